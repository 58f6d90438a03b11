/*
 * Walks each sign-in flow one screen at a time. After a click, next() takes the intent the screen
 * started and checks its target class, and that intent is used to build the next screen.
 * assertHome then waits for MainActivity, builds it, and checks that the cached account and the
 * user id in Preferences belong to the expected player. Error paths read the message of the latest
 * dialog. Google and Facebook answers are fed in with receiveResult and extras. The custom-login
 * test also stops and restarts the backend part way through, to make one request fail.
 */
package se.dornemex.battlewords.signin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.CreateCustomAccountActivity;
import se.dornemex.battlewords.backend.BackendStandIn;
import se.dornemex.battlewords.activity.CreateDisplayNameActivity;
import se.dornemex.battlewords.activity.LoginActivity;
import se.dornemex.battlewords.activity.LoginCustomAccountActivity;
import se.dornemex.battlewords.activity.SettingsActivity;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.server.AccountManager;

/** Creating an account, logging in, Google and Facebook sign-in, signing out; with their error paths. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void createCustomAccountRefusesShortNameThenLandsHome() {
        // Builds the login screen as the starting point of the flow.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.custom_create).performClick();
        CreateCustomAccountActivity create = Robolectric.buildActivity(CreateCustomAccountActivity.class,
                next(login, CreateCustomAccountActivity.class)).setup().get();
        // The two-letter name "ab" is too short, so saving must show the username-length error.
        fill(create, R.id.etUsername, "ab");
        fill(create, R.id.etPassword, "secret");
        fill(create, R.id.etEmail, "ann@example.com");
        create.findViewById(R.id.btnSave).performClick();
        // The error is checked without waiting, so this validation must happen on the main thread
        // during the click.
        assertEquals(create.getString(R.string.description_user_username_too_long_or_short_error), dialogMessage());
        // Only the username is changed; the password and email typed earlier are reused.
        fill(create, R.id.etUsername, "Ann");
        create.findViewById(R.id.btnSave).performClick();
        assertHome(create, "Ann");
    }

    @Test
    public void customLoginRefusesWrongPasswordThenLandsHome() throws Exception {
        // Bob is created on the backend directly, before any screen asks for him.
        AppTestSupport.players()
                .createAccountWithCustomToken("Bob", "secret", "bob@example.com").execute();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.custom_login).performClick();
        final LoginCustomAccountActivity custom = Robolectric.buildActivity(LoginCustomAccountActivity.class,
                next(login, LoginCustomAccountActivity.class)).setup().get();
        fill(custom, R.id.etUsername, "Bob");
        fill(custom, R.id.etPassword, "wrong");
        custom.findViewById(R.id.btnSave).performClick();
        // btnSave becoming enabled again marks the end of the failed attempt; only then is the
        // dialog read.
        AppTestSupport.waitUntil(() -> custom.findViewById(R.id.btnSave).isEnabled());
        assertEquals(custom.getString(R.string.could_not_find_account_with_username_and_password), dialogMessage());
        // The password goes in the request body, not in the URL.
        assertFalse(AppTestSupport.players().getCustomToken("Bob", "secret").buildHttpRequestUrl().build().contains("secret"));
        assertFalse(AppTestSupport.players().createAccountWithCustomToken("Bob", "secret", "b@example.com").buildHttpRequestUrl().build().contains("secret"));

        // The server goes away after the token: the player download fails and the user may try again.
        fill(custom, R.id.etPassword, "secret");
        // Counting the AsyncTask pool's completed tasks lets the test see when the token request
        // has finished, without hooks in the app.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Taken before the click, so the loop below waits for a new task to complete.
        long done = pool.getCompletedTaskCount();
        custom.findViewById(R.id.btnSave).performClick();
        while (pool.getCompletedTaskCount() == done || pool.getActiveCount() > 0) Thread.sleep(10);   // the token is in
        // With the backend stopped after the token, the next request (the player download) fails.
        BackendStandIn.stop();
        // The screen re-enables btnSave after the failure, so the user may try again.
        AppTestSupport.waitUntil(() -> custom.findViewById(R.id.btnSave).isEnabled());
        AppTestSupport.startBackend();
        // The retry needs Bob on the restarted backend, so he is created again before the same
        // password is sent.
        AppTestSupport.players().createAccountWithCustomToken("Bob", "secret", "bob@example.com").execute();
        custom.findViewById(R.id.btnSave).performClick();
        assertHome(custom, "Bob");
    }

    @Test
    public void googleNewPlayerPicksFreeDisplayNameThenLandsHome() throws Exception {
        // A player named "Taken" already exists; the lower-case "taken" typed below must still be
        // refused, so the name check ignores case.
        AppTestSupport.newPlayer("custom:taken", "Taken");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.google_login).performClick();
        Intent picker = shadowOf(login).getNextStartedActivity();
        // The picker's intent is answered with RESULT_OK and the extra "id" set to "cay".
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("id", "cay"));
        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        final CreateDisplayNameActivity name = Robolectric.buildActivity(CreateDisplayNameActivity.class,
                next(login, CreateDisplayNameActivity.class)).setup().get();
        fill(name, R.id.etDisplayName, "taken");
        name.findViewById(R.id.btnSave).performClick();
        // The taken-name check runs in the background, so the test polls until the dialog shows
        // that error.
        AppTestSupport.waitUntil(() -> name.getString(R.string.description_user_display_name_taken_error).equals(dialogMessage()));
        fill(name, R.id.etDisplayName, "Cay");
        name.findViewById(R.id.btnSave).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(name).peekNextStartedActivity() != null);
        // MainActivity is built from the intent the name screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(name, MainActivity.class)).setup().get();
        assertHome(Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get(), "Cay");   // no account yet: the login screen fetches it
    }

    @Test
    public void facebookKnownPlayerLandsHome() throws Exception {
        // The player's id is "facebook.com-" followed by the token "fbtoken" given below, so that
        // token maps to this known player.
        AppTestSupport.newPlayer("facebook.com-fbtoken", "Dee");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_login).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivity();
        // Answering the intent the Facebook button started delivers its request code, so the login
        // callback gets the token and signs Dee in.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra("token", "fbtoken"));
        assertHome(login, "Dee");
    }

    @Test
    public void signOutFromSettingsClearsAccountAndOpensLogin() throws Exception {
        AppTestSupport.signIn(AppTestSupport.newPlayer("custom:eve", "Eve"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        main.findViewById(R.id.menu_settings).performClick();
        Intent settingsIntent = next(main, SettingsActivity.class);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.btnSignOut).performClick();
        // Signing out finishes the settings screen with result code 6666, and the main screen must
        // act on it.
        assertEquals(6666, shadowOf(settings).getResultCode());
        // Robolectric does not pass the result on by itself, so it is handed to the main screen by
        // hand.
        shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // The main screen starts the login screen and then finishes.
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(AccountManager.getCachedAccount());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The stored user id is cleared to an empty string.
        assertEquals("", Preferences.getUserId(main));
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue; if nothing was started,
        // reading its component throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogMessage() {
        // Returns null when no dialog has been shown, or when the latest dialog has no tvMessage
        // view.
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }

    /** The screen opened the online home, which stays: this player is stored, and its user id. */
    private static void assertHome(final Activity from, String displayName) {
        // peekNextStartedActivity does not remove the intent, so next() below can still take and
        // check it.
        AppTestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(from, MainActivity.class)).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(displayName, AccountManager.getCachedAccount().getDisplayName());
        // The user id in Preferences must equal the cached account's id, whatever id the flow
        // produced.
        assertEquals(AccountManager.getCachedAccount().getUserId(), Preferences.getUserId(main));
    }
}
