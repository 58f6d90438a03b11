/*
 * Server work follows one pattern: a public method starts a ServerCommands task and attaches a
 * ResultCallback, whose onSuccess first files the result in a shared cache (MatchCategoryMap,
 * MatchQueueList or AccountManager) and only then tells the screen's MatchListener, while each
 * failure path shown here ends in the no-connection toast. Broadcasts take the same route in
 * reverse: the receiver, live from onCreate to onDestroy, either calls the listener at once or
 * starts a task whose result goes through matchResult or playerResult. The static activity
 * reference is shared by all screens and points at whichever one last ran onCreate, onStart or
 * onResume.
 */
package se.dornemex.battlewords.interfacez;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerResponse;
import com.game.matchapi.model.Match;
import com.game.matchapi.model.MatchResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velravik.endpoint.model.InsertMatchQueueResponse;
import com.velravik.endpoint.model.RemoveMatchQueueResponse;

import java.lang.ref.WeakReference;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.ServerCommands;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.local.cache.MatchCategoryMap;
import se.dornemex.battlewords.server.local.cache.MatchQueueList;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.visible.adapter.CardAdapter;
import se.dornemex.battlewords.visible.adapter.ImageCardAdapter;

/**
 * Base of every screen: applies the saved theme, keeps the shared reference to the current
 * activity, hands the app's broadcasts to the screen's MatchListener, owns the billing processor
 * and starts the server tasks the screens ask for.
 */
public class ApplicationLifecycleActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Weak, so a finished screen can still be collected; get() then returns null, and the field
     * itself is null until the first onCreate.
     */
    private static WeakReference<ApplicationLifecycleActivity> activityRef;

    /**
     * Created in onCreate and released in onDestroy, so it is usable only between the two.
     */
    public BillingProcessor billingProcessor;

    /**
     * When null, the result callbacks skip the screen update but still update the caches.
     */
    private MatchListener callback;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked before the switch, so without a listener the ACHIEVEMENT toast and the
            // account fetch are skipped too; actions not listed below are ignored.
            if (callback == null || intent.getAction() == null) return;
            switch (intent.getAction()) {
                case "COULD_NOT_LOGIN": callback.onCouldNotLogin(); break;
                case "MATCH_QUEUE_LIST_UPDATED": callback.onMatchQueueListUpdated(); break;
                // A broadcast without the matchId extra reports match id 0.
                case "SERVICE_MATCH_LIST_UPDATE": callback.onMatchListUpdate(intent.getLongExtra("matchId", 0)); break;
                case "PLAYER_ACCOUNT_UPDATED":
                    // A push (CATEGORY_DEFAULT) fetches the account; storing it sends the CATEGORY_PLAYER one.
                    if (intent.hasCategory("CATEGORY_PLAYER")) callback.onAccountUpdated(AccountManager.getCachedAccount());
                    else new ServerCommands.SignOutTask(ApplicationLifecycleActivity.this).setResultCallback(playerResult);
                    break;
                // The id arrives as a string extra and is parsed here; Long.valueOf throws
                // NumberFormatException if it is missing or not a decimal number.
                case "MATCH_UPDATE": loadMatch(Long.valueOf(intent.getStringExtra("match_id"))); break;
                case "CHATMESSAGE": callback.onChatMessage(); break;
                case "ACHIEVEMENT": AppUtils.showAchievementToast(getActivityRef()); break;
            }
        }
    };

    /**
     * Returns null before any screen has run onCreate.
     */
    public static WeakReference<ApplicationLifecycleActivity> getActivityRef() {
        return activityRef;
    }

    /**
     * The cast throws ClassCastException for an activity that does not extend this class.
     */
    public static void setActivityRef(Activity activity) {
        activityRef = new WeakReference<>((ApplicationLifecycleActivity) activity);
    }

    /**
     * Replaces the listener chosen in onCreate; passing null makes this screen ignore broadcasts.
     */
    public void setCallback(MatchListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme goes on before super.onCreate so the window and every view inflated later use
        // it.
        setTheme(Preferences.getAppTheme(this));
        super.onCreate(savedInstanceState);
        setActivityRef(this);
        // A screen that implements MatchListener becomes its own listener; any other screen needs
        // setCallback.
        if (this instanceof MatchListener) callback = (MatchListener) this;
        billingProcessor = new BillingProcessor(this, getString(R.string.billing_license_key), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // Only these two product ids are acted on; any other purchase is ignored.
                if ("ad_free_upgrade".equals(productId)) Preferences.saveAdsEnabled(ApplicationLifecycleActivity.this, true);
                // The task's PlayerResponse goes to playerResult, which stores the returned
                // account.
                if ("purchase_coins_1500".equals(productId)) new ServerCommands.GameResignTask(ApplicationLifecycleActivity.this, 1500).setResultCallback(playerResult);
            }

            @Override public void onPurchaseHistoryRestored() {}

            @Override public void onBillingError(int errorCode, Throwable error) {}

            @Override public void onBillingInitialized() {}
        });
        IntentFilter filter = new IntentFilter();
        // Must stay in step with the switch in receiver: an action missing here never arrives, and
        // one missing there is dropped.
        for (String action : new String[]{"COULD_NOT_LOGIN", "MATCH_QUEUE_LIST_UPDATED", "SERVICE_MATCH_LIST_UPDATE",
                "PLAYER_ACCOUNT_UPDATED", "MATCH_UPDATE", "CHATMESSAGE", "ACHIEVEMENT"})
            filter.addAction(action);
        // An intent matches only if each of its categories is in the filter, so these let through
        // broadcasts with no category, CATEGORY_DEFAULT or CATEGORY_PLAYER; the receiver tells the
        // last apart with hasCategory.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory("CATEGORY_PLAYER");   // Broadcasts.sendPlayerAccountUpdated's category
        // Registered here and unregistered only in onDestroy, so a stopped screen behind the
        // current one keeps receiving, and each live screen handles each broadcast itself.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set again on start and resume so that returning to an older screen makes it the shared
        // reference once more.
        setActivityRef(this);
        ActivityTracker.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActivityRef(this);
    }

    @Override
    protected void onStop() {
        // ActivityTracker holds only started screens: added in onStart, removed here.
        ActivityTracker.removeActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the system would still hold the
        // receiver and, through it, this screen.
        unregisterReceiver(receiver);
        billingProcessor.release();
        super.onDestroy();
    }

    /**
     * The GoogleApiClient callbacks are accepted and ignored.
     */
    @Override public void onConnected(Bundle bundle) {}

    @Override public void onConnectionSuspended(int i) {}

    @Override public void onConnectionFailed(ConnectionResult connectionResult) {}

    /** Hooks the screens override. */
    public void fetchMatchQueue() {}

    public void loginToServer() {}

    public void ensureSignedIn() {}

    /** A pushed match update: the match is fetched, filed and handed to the screen. */
    private void loadMatch(Long matchId) {
        // The task's MatchResponse goes through matchResult, so a pushed update is filed before
        // the screen sees it.
        new ServerCommands.GameLoadTask(this, matchId).setResultCallback(matchResult);
    }

    /** Handles a match the server returns: filed in the match list and handed to the screen. */
    protected final ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo> matchResult =
            new ResultCallback<MatchResponse, com.game.matchapi.model.ErrorInfo>() {
        @Override
        public void onSuccess(MatchResponse result) {
            // Filed before the listener call, so a screen that rereads MatchCategoryMap in
            // onMatchUpdated already sees the new state.
            MatchCategoryMap.getInstance().applyUpdate(result.getMatch());
            if (callback != null) callback.onMatchUpdated(result.getMatch());
        }

        @Override
        public void onFailure(com.game.matchapi.model.ErrorInfo error) {
            AppUtils.showToast(ApplicationLifecycleActivity.this, R.string.error_no_connection);
        }
    };

    /** Stores the account the server returns; the broadcast tells the screens. */
    private final ResultCallback<PlayerResponse, com.game.endpoint.model.GameError> playerResult =
            new ResultCallback<PlayerResponse, com.game.endpoint.model.GameError>() {
        @Override
        public void onSuccess(PlayerResponse result) {
            // Uses the shared reference, which may be a later screen than the one that started the
            // task.
            AccountManager.setPlayerAccount(getActivityRef(), result.getPlayer());
        }

        @Override
        public void onFailure(com.game.endpoint.model.GameError error) {
            AppUtils.showToast(ApplicationLifecycleActivity.this, R.string.error_no_connection);
        }
    };

    /** Joins the automatch queue of the match language. */
    public void queueForMatch(int matchType) {
        // The language comes from the saved match preference, not from an argument as in
        // inviteComputer and invitePlayer.
        new ServerCommands.MoveSubmitTask(this, Preferences.getMatchLanguage(this), matchType).setResultCallback(
                new ResultCallback<InsertMatchQueueResponse, com.velravik.endpoint.model.ErrorInfo>() {
            @Override
            public void onSuccess(InsertMatchQueueResponse result) {
                // The queue entry joins the shared list before the listener hears of it.
                MatchQueueList.getInstance().addMatch(result.getQueue());
                if (callback != null) callback.onMatchQueueUpdated(result.getQueue());
            }

            @Override
            public void onFailure(com.velravik.endpoint.model.ErrorInfo error) {
                AppUtils.showToast(ApplicationLifecycleActivity.this, R.string.error_no_connection);
            }
        });
    }

    /** Leaves the automatch queue entry with this id. */
    public void leaveMatchQueue(final Long queueId) {
        new ServerCommands.GameFetchTask(this, queueId).setResultCallback(
                new ResultCallback<RemoveMatchQueueResponse, com.velravik.endpoint.model.ErrorInfo>() {
            @Override
            public void onSuccess(RemoveMatchQueueResponse result) {
                // Removes by the queueId passed in, captured as final, not by anything read from
                // the response.
                MatchQueueList.getInstance().removeMatch(queueId);
                if (callback != null) callback.onMatchQueueRemoved(queueId);
            }

            @Override
            public void onFailure(com.velravik.endpoint.model.ErrorInfo error) {
                AppUtils.showToast(ApplicationLifecycleActivity.this, R.string.error_no_connection);
            }
        });
    }

    /** Starts a match against the computer. */
    public void inviteComputer(Integer language, Integer matchType) {
        // Both invite methods and resignMatch report through matchResult, so the returned match is
        // filed and handed on like a pushed one.
        new ServerCommands.ScoreSubmitTask(this, language, matchType).setResultCallback(matchResult);
    }

    /** Invites a player (by user id) to a match. */
    public void invitePlayer(Integer language, Integer matchType, String opponentId) {
        new ServerCommands.ScoreSubmitWithNameTask(this, language, matchType, opponentId).setResultCallback(matchResult);
    }

    public void resignMatch(Match match) {
        new ServerCommands.GameLeaveTask(this, match.getId()).setResultCallback(matchResult);
    }

    public void addFriend(String userId) {
        // The friend, block, feedback and avatar calls all answer with a PlayerResponse that
        // playerResult stores as the account.
        new ServerCommands.FriendAddTask(this, userId).setResultCallback(playerResult);
    }

    public void removeFriend(String userId) {
        new ServerCommands.GameJoinTask(this, userId).setResultCallback(playerResult);
    }

    public void blockPlayer(String userId) {
        new ServerCommands.UserLookupTask(this, userId).setResultCallback(playerResult);
    }

    public void unblockPlayer(String userId) {
        new ServerCommands.UserSearchTask(this, userId).setResultCallback(playerResult);
    }

    public void sendFeedback(String message) {
        new ServerCommands.GameRematchTask(this, message).setResultCallback(playerResult);
    }

    /** Chooses a normal avatar; one above the player's level limit stays locked. */
    public void selectAvatar(final int iconId, final CardAdapter adapter) {
        // An id over the limit returns without a request or any change on screen.
        if (!AppUtils.isWithinLimit(iconId)) return;
        new ServerCommands.GameStatusTask(this, iconId).setResultCallback(new ResultCallback<PlayerResponse, com.game.endpoint.model.GameError>() {
            @Override
            public void onSuccess(PlayerResponse result) {
                // The account is stored first; the adapter changes only on success, so a failure
                // keeps the old selection.
                playerResult.onSuccess(result);
                // The icon id doubles as the adapter position.
                adapter.setSelectedPosition(iconId);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(com.game.endpoint.model.GameError error) {
                playerResult.onFailure(error);
            }
        });
    }

    /** Unlocks a badge avatar with coins, then chooses it; an unlocked one is chosen at once. */
    public void purchaseAvatar(final int iconId, final ImageCardAdapter adapter) {
        // A null account or unlock list counts as locked, so the purchase request goes out.
        Player player = AccountManager.getCachedAccount();
        if (player != null && player.getUnlockedAvatars() != null
                && player.getUnlockedAvatars().getUnlockedAvatarsArray().contains(iconId)) {
            chooseBadgeAvatar(iconId, adapter);
            return;
        }
        new ServerCommands.GameDeleteTask(this, iconId).setResultCallback(new ResultCallback<PlayerResponse, com.game.endpoint.model.GameError>() {
            @Override
            public void onSuccess(PlayerResponse result) {
                playerResult.onSuccess(result);
                // Choosing waits for the unlock to succeed; a failed purchase only shows the
                // toast.
                chooseBadgeAvatar(iconId, adapter);
            }

            @Override
            public void onFailure(com.game.endpoint.model.GameError error) {
                playerResult.onFailure(error);
            }
        });
    }

    private void chooseBadgeAvatar(int iconId, ImageCardAdapter adapter) {
        // The adapter changes at once, before the server answers this request.
        new ServerCommands.GameStatusTask(this, iconId).setResultCallback(playerResult);
        adapter.setSelectedId(iconId);
        adapter.notifyDataSetChanged();
    }

    /** Sends the push token to the server once an account is stored. */
    public void setGcmRegistration(String token) {
        // Stored even when no account is cached; in that case no request is sent here.
        AccountManager.setGcmToken(token);
        if (AccountManager.getCachedAccount() != null) new ServerCommands.NameCheckTask(token).setResultCallback(playerResult);
    }

    public void setChatHasUnread(boolean hasUnread) {
        Preferences.setChatHasUnread(this, hasUnread);
    }

    /**
     * The listener is ignored and not kept.
     */
    public void setEventListener(ServerEventListener listener) {}
}
