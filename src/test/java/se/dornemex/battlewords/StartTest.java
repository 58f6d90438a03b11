/*
 * Tests the app's entry path. A fresh MainActivity hands off to LoginActivity and finishes itself,
 * and the login screen lists its sign-in choices. The offline choice opens MainOfflineActivity,
 * where online-only menu items raise a toast instead of opening anything. Each test starts from
 * the backend set up in setUp.
 */
package se.dornemex.battlewords;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import se.dornemex.battlewords.activity.LoginActivity;

/** Starting the app, and playing offline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void freshStartLandsOnLogin() {
        // Robolectric's setup() runs the activity through create, start and resume, so a redirect
        // made in any of those steps is already recorded on its shadow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows MainActivity removed itself rather than staying under the login
        // screen.
        assertTrue(main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(AppTestSupport.texts(login.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Google", "Facebook", "Log in", "Create account", "Play offline")));
    }

    @Test
    public void playOfflineOpensOfflineHomeWithOnlineOnlyButtons() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.offline_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainOfflineActivity.class.getName(), next.getComponent().getClassName());
        MainOfflineActivity offline = Robolectric.buildActivity(MainOfflineActivity.class, next).setup().get();
        offline.findViewById(R.id.menu_chat).performClick();
        assertEquals(offline.getString(R.string.error_only_online), toastText());
        // Clearing the recorded toasts makes the non-null check below pass only on a toast raised
        // by the leaderboard click, not on the one left by the chat click.
        ShadowToast.reset();
        offline.findViewById(R.id.menu_leaderboard).performClick();
        assertNotNull(ShadowToast.getLatestToast());
    }
}
