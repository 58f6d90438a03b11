/*
 * Covers the signed-in player's own profile and the avatar gallery under Robolectric. Each test
 * calls player() to restart the backend with the single player u1 and to get its stored record,
 * then edits that record to set stats or coins. It then logs in through LoginActivity, so that
 * AccountManager caches the account the server returns. Each screen is built from the intent the
 * previous one started. Assertions compare what is shown with both the cached account and the
 * backend record.
 */
package se.dornemex.battlewords.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.widget.GridView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.AvatarSelectActivity;
import se.dornemex.battlewords.activity.LoginActivity;
import se.dornemex.battlewords.activity.ProfileActivity;
import se.dornemex.battlewords.backend.BackendStandIn;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;

/** The own profile, and choosing and unlocking avatars. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {

    /** A fresh backend with the level 1 player u1 (normal avatars up to 8 * 1 + 30 = 38 unlocked); its state, to arrange. */
    private JsonObject player() throws Exception {
        // Restarting here gives each test a fresh u1, and the returned JsonObject is the record
        // that later requests read, so properties added to it before login() show up in the
        // account.
        AppTestSupport.startBackend();
        AppTestSupport.newPlayer("u1", "Tester");
        return BackendStandIn.players.get("u1");
    }

    /** Logs in through the login screen, which stores the account the server returns; the intent it starts. */
    private Intent login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Firebase sign-in with the custom token "u1" comes first, and loginToServer is then
        // called directly rather than through a click.
        FirebaseAuth.getInstance().signInWithCustomToken("u1");
        login.loginToServer();
        // The account is cached only after the server answers, so the started intent is read after
        // this wait.
        AppTestSupport.waitUntil(() -> AccountManager.getCachedAccount() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private int icon() {
        // The avatar id of the cached account, which the avatar tests watch change.
        return AccountManager.getCachedAccount().getIconId();
    }

    @Test
    public void profileShowsTheServersStats() throws Exception {
        JsonObject p = player();
        // With 3 wins, 1 loss and 4 matches, the screen is expected to show "Draws (0)".
        p.addProperty("totalWins", 3); p.addProperty("totalLosses", 1); p.addProperty("totalMatches", 4);
        // The best word and its score are expected together as "ZEBRA (42)".
        p.addProperty("inGameCurrency", 750); p.addProperty("bestWord", "ZEBRA"); p.addProperty("bestWordScore", 42);
        // The best and current win streaks, 5 and 2, are expected as "5 (2)"; the 7500 seconds are
        // compared through AppUtils.formatDuration instead of a literal.
        p.addProperty("timePlayedSeconds", 7500); p.addProperty("bestWinsInARow", 5); p.addProperty("currentWinsInARow", 2);
        // With badgeWinning true, the badge's dialog is expected to read "Unlocked".
        p.addProperty("badgeWinning", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login()).setup().get();
        main.findViewById(R.id.menu_profile).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        List<String> texts = AppTestSupport.texts(profile.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Tester", "Wins (3)", "Losses (1)", "Draws (0)",
                "750", "ZEBRA (42)", "5 (2)", AppUtils.formatDuration(7500, profile))));

        profile.findViewById(R.id.ivBadgeWinning).performClick();
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Unlocked"));
        profile.findViewById(R.id.ivAvatar).performClick();
        assertEquals(AvatarSelectActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingANormalAvatarStoresItButALockedOneCannotBeChosen() throws Exception {
        player();
        login();
        AvatarSelectActivity avatars = Robolectric.buildActivity(AvatarSelectActivity.class).setup().get();
        GridView grid = avatars.findViewById(R.id.gvAvatarGallery);
        // performItemClick takes a zero-based position, so position 4 is the fifth avatar, whose
        // id is the 5 awaited next.
        grid.performItemClick(null, 4, 4);
        AppTestSupport.waitUntil(() -> icon() == 5);
        // The choice is checked both in the cached account and in the backend record.
        assertEquals(5, BackendStandIn.players.get("u1").get("iconId").getAsInt());
        // Running the looper lets the grid redraw, so the chosen tile's CardView has the selected
        // background colour.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#59ba57"), ((CardView) grid.getChildAt(4).findViewById(R.id.cardview)).getCardBackgroundColor().getDefaultColor());

        grid.performItemClick(null, 38, 38);   // avatar 39, above the level limit
        // Nothing is expected to change, so there is no condition to wait on; drainTasks runs the
        // pending work, and then the icon is checked on both sides.
        drainTasks();
        assertEquals(5, icon());
        assertEquals(5, BackendStandIn.players.get("u1").get("iconId").getAsInt());
    }

    @Test
    public void unlockingABadgeAvatarCostsCoinsAndFailsWithoutEnough() throws Exception {
        player().addProperty("inGameCurrency", 700);
        login();
        AvatarSelectActivity avatars = Robolectric.buildActivity(AvatarSelectActivity.class).setup().get();
        // The achievements tab swaps the gallery's contents, and idling the looper lets the grid
        // show them.
        avatars.findViewById(R.id.tbAchievements).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = avatars.findViewById(R.id.gvAvatarGallery);
        int header = grid.getNumColumns();   // the header row's positions
        // The adapter item at header + 2 is first checked to be avatar 483's drawable, which
        // confirms the position arithmetic; with 4 columns, for example, that would be position 6.
        assertEquals(AvatarLoader.getAvatarResId(avatars, 483), grid.getAdapter().getItem(header + 2));
        grid.performItemClick(null, header + 2, 0);   // avatar 483
        AppTestSupport.waitUntil(() -> icon() == 483);
        // After the purchase, the coins in the cached account match those in the backend record.
        assertEquals(BackendStandIn.players.get("u1").get("inGameCurrency").getAsInt(), (int) AccountManager.getCachedAccount().getInGameCurrency());
        assertTrue(AccountManager.getCachedAccount().getUnlockedAvatars().getUnlockedAvatarsArray().contains(483));

        ShadowToast.reset();
        grid.performItemClick(null, header + 3, 0);   // avatar 484: the coins left don't cover it
        AppTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The refused unlock is reported with the error_no_connection toast, and the icon stays
        // 483.
        assertEquals(avatars.getString(R.string.error_no_connection),
                toastText());
        assertEquals(483, icon());
    }
}
