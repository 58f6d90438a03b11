/*
 * Static helpers that each open one screen on behalf of a caller held by a WeakReference. Every
 * method first checks that the reference and the activity it points to are both non-null. If
 * either is null, it logs a debug line and returns without starting anything. Otherwise it builds
 * an explicit Intent for the target activity class, adds its arguments as extras under fixed
 * string keys, and calls startActivity on that activity. The target screens must read the extras
 * back under those same keys. Nothing is kept between calls.
 */
package se.dornemex.battlewords.navigation;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.game.endpoint.model.Player;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import se.dornemex.battlewords.game.GameState;
import se.dornemex.battlewords.activity.AvatarSelectActivity;
import se.dornemex.battlewords.activity.ChatActivity;
import se.dornemex.battlewords.activity.ContactActivity;
import se.dornemex.battlewords.activity.ContactActivityLogin;
import se.dornemex.battlewords.activity.FindChatActivity;
import se.dornemex.battlewords.activity.FindPlayerActivity;
import se.dornemex.battlewords.activity.LanguageSelectActivity;
import se.dornemex.battlewords.activity.MatchActivity;
import se.dornemex.battlewords.activity.OfflineProfileActivity;
import se.dornemex.battlewords.activity.ProfileRemoteActivity;
import se.dornemex.battlewords.activity.ScoreActivity;
import se.dornemex.battlewords.activity.ScorePracticeActivity;
import se.dornemex.battlewords.activity.ScorePracticeStickyActivity;
import se.dornemex.battlewords.activity.ScoreWordListActivity;
import se.dornemex.battlewords.activity.ScoreWordListStickyActivity;
import se.dornemex.battlewords.activity.TabbedTutorialActivity;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.utility.log.Logger;

public class ActivityLauncher {

    /**
     * The stats arrive here already as a JSON string, unlike the practice methods, which turn a
     * GameState into JSON themselves. seed and gameLanguage are boxed Long and Integer values.
     * Java therefore picks the Serializable overload of putExtra, so a null is stored as null and
     * does not fail on unboxing.
     */
    public static void startScoreWordListSticky(WeakReference<ApplicationLifecycleActivity> activityWeakReference, String statsAsGson, Long seed, Integer gameLanguage, String myUserName) {
        // If the caller has been destroyed and collected, the reference is cleared, and the launch
        // is skipped rather than given a null Context.
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ScoreWordListStickyActivity.class);
        intent.putExtra("statsData", statsAsGson);
        intent.putExtra("seed", seed);
        intent.putExtra("matchLanguage", gameLanguage);
        intent.putExtra("playerName", myUserName);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * This uses the same statsData and playerName keys as the sticky version, but sends no seed or
     * matchLanguage.
     */
    public static void startScoreWordList(WeakReference<ApplicationLifecycleActivity> activityWeakReference, String statsAsGson, String myUserName) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ScoreWordListActivity.class);
        intent.putExtra("statsData", statsAsGson);
        intent.putExtra("playerName", myUserName);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Here gameLanguage is a primitive int, so it is stored as an int extra. In
     * startScoreWordListSticky it is an Integer that may be null.
     */
    public static void startScorePracticeSticky(WeakReference<ApplicationLifecycleActivity> activityWeakReference, GameState state, boolean typeNormal, Long seed, int gameLanguage) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ScorePracticeStickyActivity.class);
        // The whole GameState is sent as JSON under statsData, and playerScore is also sent on its
        // own. state must not be null, because getPenalties (the summed word values) is called on it.
        String statsAsGson = new Gson().toJson(state, GameState.class);
        intent.putExtra("statsData", statsAsGson);
        intent.putExtra("typeNormal", typeNormal);
        intent.putExtra("playerScore", state.getPenalties());
        intent.putExtra("seed", seed);
        intent.putExtra("matchLanguage", gameLanguage);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * The same serialisation as startScorePracticeSticky, without the seed and language extras.
     * state must not be null here either, because getPenalties is called on it.
     */
    public static void startScorePractice(WeakReference<ApplicationLifecycleActivity> activityWeakReference, GameState state, boolean typeNormal) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ScorePracticeActivity.class);
        String statsAsGson = new Gson().toJson(state, GameState.class);
        intent.putExtra("statsData", statsAsGson);
        intent.putExtra("typeNormal", typeNormal);
        intent.putExtra("playerScore", state.getPenalties());
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * The other player is passed under foreignId and foreignDisplayName, not under playerId as the
     * profile screens use.
     */
    public static void startChat(WeakReference<ApplicationLifecycleActivity> activityWeakReference, String playerId, String playerName) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ChatActivity.class);
        intent.putExtra("foreignId", playerId);
        intent.putExtra("foreignDisplayName", playerName);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * This takes a WeakReference<AppCompatActivity> rather than ApplicationLifecycleActivity.
     * Because generics are invariant, it accepts only a reference declared with exactly that type.
     */
    public static void startContactLogin(WeakReference<AppCompatActivity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ContactActivityLogin.class);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Opens the avatar screen with no extras.
     */
    public static void startAvatarSelect(WeakReference<ApplicationLifecycleActivity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), AvatarSelectActivity.class);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Opens the chat search screen with no extras.
     */
    public static void startFindChat(WeakReference<ApplicationLifecycleActivity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), FindChatActivity.class);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * The wildcard lets a WeakReference to any AppCompatActivity subclass be passed, which the
     * methods with an exact type argument do not allow.
     */
    public static void startLanguageSelect(WeakReference<? extends AppCompatActivity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), LanguageSelectActivity.class);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Opens the player search screen with no extras.
     */
    public static void startFindPlayer(WeakReference<ApplicationLifecycleActivity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), FindPlayerActivity.class);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Opens the same TabbedTutorialActivity as startTabbedTutorialFromActivity. The two differ
     * only in the type of reference they accept.
     */
    public static void startTabbedTutorial(WeakReference<ApplicationLifecycleActivity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), TabbedTutorialActivity.class);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Opens the contact screen with no extras. startContactLogin opens ContactActivityLogin
     * instead.
     */
    public static void startContact(WeakReference<ApplicationLifecycleActivity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ContactActivity.class);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Only the match id is sent. It is a boxed Long, so it goes in as a Serializable, and null is
     * kept as null.
     */
    public static void startScore(WeakReference<ApplicationLifecycleActivity> activityWeakReference, Long matchId) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ScoreActivity.class);
        intent.putExtra("matchId", matchId);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Opens MatchActivity with matchLive false and no matchId. startLiveMatch opens the same
     * activity with matchLive true and an id, so the flag is what tells the two cases apart.
     */
    public static void startMatch(WeakReference<ApplicationLifecycleActivity> activityWeakReference, boolean typeNormal) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), MatchActivity.class);
        intent.putExtra("typeNormal", typeNormal);
        intent.putExtra("matchLive", false);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Like startMatch, but sends matchId as a boxed Long together with matchLive true.
     */
    public static void startLiveMatch(WeakReference<ApplicationLifecycleActivity> activityWeakReference, Long matchId, boolean typeNormal) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), MatchActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("typeNormal", typeNormal);
        intent.putExtra("matchLive", true);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * remotePlayer must not be null. Only its user id is passed, under the same playerId key that
     * startProfileRemoteById uses, so the profile screen sees the same input from both methods.
     */
    public static void startProfileRemote(WeakReference<ApplicationLifecycleActivity> activityWeakReference, Player remotePlayer) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ProfileRemoteActivity.class);
        intent.putExtra("playerId", remotePlayer.getUserId());
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Use this when only the id string is known and no Player object is at hand.
     */
    public static void startProfileRemoteById(WeakReference<ApplicationLifecycleActivity> activityWeakReference, String playerId) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), ProfileRemoteActivity.class);
        intent.putExtra("playerId", playerId);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Accepts a WeakReference<AppCompatActivity> for callers that are not held as
     * ApplicationLifecycleActivity. Otherwise it is the same as startTabbedTutorial.
     */
    public static void startTabbedTutorialFromActivity(WeakReference<AppCompatActivity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), TabbedTutorialActivity.class);
        activityWeakReference.get().startActivity(intent);
    }

    /**
     * Opens the offline profile screen with no extras.
     */
    public static void startOfflineProfile(WeakReference<ApplicationLifecycleActivity> activityWeakReference) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Intent intent = new Intent(activityWeakReference.get(), OfflineProfileActivity.class);
        activityWeakReference.get().startActivity(intent);
    }
}
