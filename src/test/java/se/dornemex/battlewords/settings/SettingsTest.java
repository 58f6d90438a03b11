/*
 * Checks three things: that choices made on SettingsActivity are read back by a later
 * OfflineSettingsActivity and by SoundManager, that a blocked player can be listed and unblocked,
 * and that purchase results without a valid signature grant nothing. Each test starts the backend
 * in setUp and builds screens through Robolectric. The blocking and purchase tests sign a player
 * in first. They check state shared outside the screens: AccountManager's cached account,
 * Preferences and the backend's player data. The sound check reaches SoundManager's private sound
 * pool through reflection to observe playback.
 */
package se.dornemex.battlewords.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.game.endpoint.model.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.Collections;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.OfflineSettingsActivity;
import se.dornemex.battlewords.activity.SettingsActivity;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.utility.sound.SoundManager;
import se.dornemex.visible.custom.CheckButton;

/** Settings kept and sounds following them, blocked players, and purchases. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    /**
     * Returns the spinner's selected index, where 0 is the first entry.
     */
    private static int selected(Activity activity, int spinnerId) {
        return ((Spinner) activity.findViewById(spinnerId)).getSelectedItemPosition();
    }

    @Test
    public void settingsAreKeptAcrossRestartsAndSoundsFollowThem() throws Exception {
        // The controller is kept so that the screen can be paused, stopped and destroyed later,
        // before another screen reads the settings.
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = first.get();
        // One click unchecks the score sound; cbSoundIncorrect is left alone and is expected to
        // still be checked afterwards.
        settings.findViewById(R.id.cbSoundScore).performClick();
        SeekBar volume = settings.findViewById(R.id.sbVolume);
        volume.setProgress(40);
        // setProgress does not call onStopTrackingTouch, the callback that ends a user drag, so
        // the test calls it by hand with the bar.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        ((Spinner) settings.findViewById(R.id.spinnerTouchSpacing)).setSelection(3);
        ((Spinner) settings.findViewById(R.id.spinnerPracticeMatchDuration)).setSelection(0);
        ((Spinner) settings.findViewById(R.id.spinnerAnimations)).setSelection(2);
        // Spinner selection callbacks are posted to the main looper, and idling lets them run
        // before the screen is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();

        // A different screen with fresh views, so every value it shows must come from what was
        // stored.
        OfflineSettingsActivity offline = Robolectric.buildActivity(OfflineSettingsActivity.class).setup().get();
        assertFalse(((CheckButton) offline.findViewById(R.id.cbSoundScore)).getChecked());
        assertTrue(((CheckButton) offline.findViewById(R.id.cbSoundIncorrect)).getChecked());
        assertEquals(40, ((SeekBar) offline.findViewById(R.id.sbVolume)).getProgress());
        assertEquals(3, selected(offline, R.id.spinnerTouchSpacing));
        assertEquals(0, selected(offline, R.id.spinnerPracticeMatchDuration));
        assertEquals(2, selected(offline, R.id.spinnerAnimations));

        SoundManager sounds = new SoundManager(offline);
        // Reflection reads the private field soundPool; renaming that field in SoundManager breaks
        // this test.
        Field poolField = SoundManager.class.getDeclaredField("soundPool");
        poolField.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) poolField.get(sounds));
        // Reports every effect's resource as loaded successfully, so the pool treats each sound as
        // ready before any is played.
        for (SoundManager.SoundEffect effect : SoundManager.SoundEffect.values()) pool.notifyResourceLoaded(effect.resId, true);
        sounds.playSound(offline, SoundManager.SoundEffect.Correct, 0f);
        sounds.playSound(offline, SoundManager.SoundEffect.Incorrect, 0f);
        // With the score sound turned off, answer_correct is never played.
        assertFalse(pool.wasResourcePlayed(R.raw.answer_correct));
        // Volume 40 on the bar comes out as a left volume of 40 / 100 = 0.4 for the
        // incorrect-answer sound.
        assertEquals(0.4f, pool.getResourcePlaybacks(R.raw.answer_incorrect).get(0).leftVolume, 0.001f);
    }

    @Test
    public void blockedPlayerIsListedAndUnblocked() throws Exception {
        Player bob = AppTestSupport.newPlayer("uid-bob", "Bob");
        AppTestSupport.newPlayer("uid-alice", "Alice");
        // Blocks Bob as uid-alice on the backend and signs in with the player it returns, so the
        // cached account already lists Bob.
        AppTestSupport.signIn(players().addPlayerBlock(bob.getUserId(), "uid-alice").execute().getPlayer());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LinearLayout list = settings.findViewById(R.id.blockedPlayersList);
        // The list holds exactly one text, Bob's display name.
        assertEquals(Collections.singletonList("Bob"), AppTestSupport.texts(list));
        list.getChildAt(0).findViewById(R.id.btnPlayerOption).performClick();
        // The row disappears at once, before the backend has answered.
        assertEquals(0, list.getChildCount());
        // A null list and an empty list both count as no blocked players.
        AppTestSupport.waitUntil(() -> AccountManager.getCachedAccount().getPlayerContact().getBannedPlayers() == null
                || AccountManager.getCachedAccount().getPlayerContact().getBannedPlayers().isEmpty());
    }

    @Test
    public void purchasesAnswerUnpaidAndGrantNothing() throws Exception {
        AppTestSupport.signIn(AppTestSupport.newPlayer("uid-alice", "Alice"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnPurchaseCoins).performClick();
        settings.findViewById(R.id.btnPurchaseAdFree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking both purchase buttons alone changes nothing: the ads flag stays false and the
        // ad-free row stays visible.
        assertFalse(Preferences.getAdsEnabled(settings));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llPurchaseAdFree).getVisibility());
        // Each product's result is handed straight to onActivityResult with RESULT_OK, response
        // code 0, and JSON naming the product with token "t". The signature does not match the
        // data, so neither product may be granted.
        for (String product : new String[]{"ad_free_upgrade", "purchase_coins_1500"})   // a result with a made-up signature
            settings.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + product + "\",\"purchaseToken\":\"t\"}")
                    .putExtra("INAPP_DATA_SIGNATURE", "made-up"));
        drainTasks();
        assertFalse(Preferences.getAdsEnabled(settings));
        // The player's currency is read back from the backend and must still be 0 coins.
        assertEquals(0, players().getPlayerAccount("uid-alice").execute().getPlayer().getInGameCurrency().intValue());

        // Storing the flag as true and building a new screen shows that the ad-free row does hide
        // once the flag is set.
        Preferences.saveAdsEnabled(settings, true);
        SettingsActivity upgraded = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, upgraded.findViewById(R.id.llPurchaseAdFree).getVisibility());
    }
}
