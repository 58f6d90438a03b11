/*
 * Main screen for a signed-in player, shown in one expandable list: a header with the automatch
 * queue, five match groups, and a footer. If no account is cached, onCreate only sends the player
 * to login and finishes, so the fields stay unset on that path. Otherwise the menu, list,
 * adapters, ads and push token are wired up, and the match list and queue are fetched. Fetch
 * callbacks and MatchListener events write into the MatchCategoryMap and MatchQueueList singletons
 * and then redraw through notifyMatchListChanged and refreshMatchViews. The static helper and the
 * token handler reach the activity through the inherited weak reference.
 */
package se.dornemex.battlewords;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.matchapi.model.ErrorInfo;
import com.game.matchapi.model.Match;
import com.game.matchapi.model.MatchIdResponse;
import com.game.matchapi.model.MatchIdsResponse;
import com.game.matchapi.model.MatchesResponse;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.GetMatchQueuesResponse;
import com.velravik.endpoint.model.MatchQueue;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;

import se.dornemex.battlewords.activity.ChatListActivity;
import se.dornemex.battlewords.activity.LeaderboardActivity;
import se.dornemex.battlewords.activity.LoginActivity;
import se.dornemex.battlewords.activity.ProfileActivity;
import se.dornemex.battlewords.activity.SettingsActivity;
import se.dornemex.battlewords.activity.StartMatchActivity;
import se.dornemex.battlewords.activity.adapter.ItemClickSupport;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.ServerCommands;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.gcm.MyFirebaseMessagingService;
import se.dornemex.battlewords.server.local.cache.MatchCategoryMap;
import se.dornemex.battlewords.server.local.cache.MatchQueueList;
import se.dornemex.battlewords.server.ServerCommands.PlayerFetchTask;
import se.dornemex.battlewords.server.ServerCommands.GameListFetchTask;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.adapter.MatchListAdapter;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.dialog.AppRater;

public class MainActivity extends ApplicationLifecycleActivity implements MatchListener
{

    /**
     * Expandable list whose header holds the automatch queue and whose groups come from
     * matchListAdapter.
     */
    private ExpandableListView matchListView;
    /**
     * Adapter for the queue RecyclerView, backed by the MatchQueueList singleton, which
     * fetchMatchQueue fills.
     */
    private se.dornemex.battlewords.activity.adapter.MatchListAdapter matchQueueAdapter;
    /**
     * Adapter for the grouped matches, built from the five group keys in onCreate.
     */
    private MatchListAdapter matchListAdapter;
    /**
     * Header row around the queue; refreshMatchViews shows it only while the queue has entries.
     */
    private LinearLayout matchQueueContainer;

    /**
     * Starts at creation time, so a manual refresh within 10 s of opening the screen is refused
     * the same as a repeated one.
     */
    private long lastRefreshTime = System.currentTimeMillis();
    /**
     * Time of the last badge update; 0 lets the first updateChatNotification call through.
     */
    private long lastChatNotificationTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registered before anything else, because the static helpers, the ad check and the token
        // handler all read this weak reference.
        setActivityRef(this);
        setCallback(this);

        // Without a cached account, the rest of setup is skipped, and the views and adapters below
        // are never assigned.
        if (null == AccountManager.getCachedAccount()) {
            openLogin();
        } else {
            findViewById(R.id.menu_chat).setOnClickListener(this::openChatList);
            findViewById(R.id.menu_leaderboard).setOnClickListener(this::openLeaderboard);
            findViewById(R.id.menu_profile).setOnClickListener(this::openProfile);
            findViewById(R.id.menu_settings).setOnClickListener(this::openSettings);

            // The order of these keys sets the order of the groups in the list.
            ArrayList<String> groups = new ArrayList<>();
            groups.add("OTHER_INVITATIONS");
            groups.add("MY_INVITATIONS");
            groups.add("MY_TURN");
            groups.add("OPPONENTS_TURN");
            groups.add("FINISHED");

            View headerView = getLayoutInflater().inflate(R.layout.overview_header, null);
            View footerView = getLayoutInflater().inflate(R.layout.overview_footer, null);

            // Set only on this branch; refreshMatchViews uses it without a null check.
            matchQueueContainer = (LinearLayout) headerView.findViewById(R.id.llMatch_Automatch);

            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.match_divider));

            RecyclerView matchQueue = (RecyclerView) headerView.findViewById(R.id.rvMatch_Automatch);
            matchQueue.addItemDecoration(divider);
            // Nested scrolling is turned off because the RecyclerView sits inside the list header.
            matchQueue.setNestedScrollingEnabled(false);
            matchQueue.setLayoutManager(new LinearLayoutManager(this));
            matchQueueAdapter = new se.dornemex.battlewords.activity.adapter.MatchListAdapter(MatchQueueList.getInstance());
            matchQueue.setAdapter(matchQueueAdapter);

            // A tapped queue row opens a confirm dialog and does not open the match.
            ItemClickSupport.of(matchQueue).setOnItemClickListener(this::onMatchQueueItemClick);

            matchListAdapter = new MatchListAdapter(this, groups);

            matchListView = (ExpandableListView) findViewById(R.id.elvMatchList);
            matchListView.setGroupIndicator(null);
            matchListView.setChildIndicator(null);
            matchListView.addHeaderView(headerView);
            matchListView.addFooterView(footerView);

            matchListView.setAdapter(matchListAdapter);
            matchListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true; // This way the expander cannot be collapsed
                }
            });
            // Must come after setAdapter, since the number of groups to expand is read from the
            // adapter; with five keys it expands groups 0 to 4.
            expandAllGroups();

            ((Button) headerView.findViewById(R.id.btnFindMatch)).setOnClickListener(this::startNewMatch);
            findViewById(R.id.btnMatchListRefresh).setOnClickListener(this::refreshMatchList);

            AdView mAdView = (AdView) findViewById(R.id.adView);
            // If AppUtils.isActivityActive reports true for this reference, the banner is hidden;
            // otherwise one ad request is sent.
            if (this.getActivityRef() != null && this.getActivityRef().get() != null) {
                if (AppUtils.isActivityActive(getActivityRef())) {
                    mAdView.setVisibility(View.GONE);
                } else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }

            }


            // consumeFirstRun picks the branch: when it returns true nothing happens, and on any
            // other launch the launch is counted for the rating prompt.
            if (Preferences.consumeFirstRun(this)) {
                doNothing();
            } else {
                AppRater.recordLaunch(this);
            }

            // This only sets the chat-unread flag and never clears it.
            if (Preferences.hasChatUnread(this)) {
                setChatHasUnread(Preferences.hasChatUnread(this));
            }
            // The push service is started here along with the screen; the instance-id listener
            // below is tied to this activity, so it is not called once the activity has stopped.
            startService(new Intent(this, MyFirebaseMessagingService.class));

            FirebaseInstanceId
                    .getInstance()
                    .getInstanceId()
                    .addOnSuccessListener(this, this::handleNewToken);

            updateAvatar();
            // false: this fetch is not user-triggered, so there is no spinning refresh icon to
            // stop.
            fetchMatchList(false);
            fetchMatchQueue();
            AppRater.showRatingIfDue(this);
        }
    }

    private void openChatList(View view) {
        startActivity(new Intent(this, ChatListActivity.class));
    }

    private void openLeaderboard(View view) {
        startActivity(new Intent(this, LeaderboardActivity.class));
    }

    private void openProfile(View view) {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    private void openSettings(View view) {
        // 5555 is the request code that onActivityResult checks for settings results.
        startActivityForResult(new Intent(this, SettingsActivity.class), 5555);
    }


    /**
     * getMatch can return null for a position with no entry, and then no dialog is shown.
     */
    private void onMatchQueueItemClick(RecyclerView recyclerView, int position, View v) {
        MatchQueue match  = matchQueueAdapter.getMatch(position);

        if (match != null) {
            // The lambda hands the dialog result to the static cancelQueueEntry, which decides by
            // its value whether to leave the queue.
            new AlertDialogBuilder(this, (result) -> cancelQueueEntry(match, result))
                    .setMessage(R.string.dialog_stop_waiting)
                    .setTitleText(R.string.title_automatch)
                    .showYesNo()
                    .show();

        }
    }

    /**
     * Static, so it reaches the activity only through the weak reference. Only result 100 calls
     * leaveMatchQueue with this entry's id.
     */
    private static void cancelQueueEntry(MatchQueue match, Integer result) {
        if (result == 100 && getActivityRef() != null && getActivityRef().get() != null) {
            getActivityRef().get().leaveMatchQueue(match.getId());
        }
    }

    private void startNewMatch(View view) {
        startActivity(new Intent(this, StartMatchActivity.class));
    }
    private void refreshMatchList(View view) {
        // Throttle: with lastRefreshTime 9 s ago the difference is 9000 ≤ 10000, so only the
        // too-soon toast shows; at 10.5 s the refresh goes ahead.
        if (System.currentTimeMillis() - this.lastRefreshTime <= 10000) {
            AppUtils.showToast(this, R.string.toast_matches_updating_too_soon);
            return;
        }
        AppUtils.showToast(this, R.string.match_list_updating);

        // true makes the match-list callback clear the rotation started below, on success or on
        // failure; the queue fetch never touches the animation.
        this.fetchMatchList(true);
        this.fetchMatchQueue();

        // One turn a second about the icon's centre, repeating until clearAnimation is called.
        RotateAnimation rotate = new RotateAnimation(0, 359.9f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.ivMatchListRefresh).startAnimation(rotate);
        // The timestamp is taken after the fetches are started, so the 10 s window counts from
        // this accepted refresh.
        this.lastRefreshTime = System.currentTimeMillis();
    }

    private void handleNewToken(InstanceIdResult newToken)
    {
        // The token is forwarded to setGcmRegistration only while the weak reference still points
        // to a live activity; otherwise it is dropped and logged.
        if (this.getActivityRef() != null && this.getActivityRef().get() != null) {
            String token = newToken.getToken();
            Logger.logError("newToken received");
            setGcmRegistration(token);
        } else {
            Logger.logError("newToken: weak reference is null, aborting...");
        }
    }

    private void updateAvatar() {
        // The avatar comes from the cached account; with none cached the menu image keeps its
        // layout default.
        Player profile = AccountManager.getCachedAccount();
        if (profile == null) {
            return;
        }
        ImageView iv = (ImageView) findViewById(R.id.iv_menu_avatar);
        AvatarLoader.loadAvatar(iv, profile.getIconId());
    }

    private void expandAllGroups() {
        // Guards the logged-out path, where onCreate never assigns these fields.
        if (matchListView == null || matchListAdapter == null) {
            return;
        }

        int count = this.matchListAdapter.getGroupCount();
        for (int position = 0; position < count; position++) {
            matchListView.expandGroup(position);
        }
    }

    /**
     * stopRefreshAnimation says whether this call came from the refresh button and must stop the
     * spinning icon when the request ends.
     */
    public void fetchMatchList(final boolean stopRefreshAnimation) {
        new GameListFetchTask(this).setResultCallback(new ResultCallback() {
            @Override
            public void onFailure(Object object) {
                handleMatchesError((ErrorInfo) object);
                return;
            }

            @Override
            public void onSuccess(Object object) {
                handleMatchesSuccess((MatchesResponse) object);
                return;
            }

            public void handleMatchesSuccess(MatchesResponse result) {
                if (result.getMatchList() != null) {
                    // A null list leaves the cached matches as they are, but the adapter is still
                    // notified.
                    MatchCategoryMap.getInstance().loadAll(result.getMatchList(), false);
                }

                if (stopRefreshAnimation) {
                    findViewById(R.id.ivMatchListRefresh).clearAnimation();
                }
                notifyMatchListChanged();

            }

            public void handleMatchesError(ErrorInfo error) {
                Logger.logError("Could not fetch match list...");
                if (stopRefreshAnimation) {
                    findViewById(R.id.ivMatchListRefresh).clearAnimation();
                }
                // On failure the list is still redrawn, from whatever MatchCategoryMap already
                // holds.
                notifyMatchListChanged();
            }
        });
    }

    @Override
    public void fetchMatchQueue() {
        // Fills MatchQueueList from the server; success and failure both end in refreshMatchViews,
        // so the header's visibility always follows the cached queue size.
        new PlayerFetchTask(this).setResultCallback(new ResultCallback() {
            @Override
            public void onFailure(Object object) {
                handleQueueError((com.velravik.endpoint.model.ErrorInfo) object);
                return;
            }

            @Override
            public void onSuccess(Object object) {
                handleQueueSuccess((GetMatchQueuesResponse) object);
                return;
            }

            public void handleQueueSuccess(GetMatchQueuesResponse result) {
                if (result.getQueueList() != null) {
                    MatchQueueList.getInstance().addAllMatches(result.getQueueList());
                }
                refreshMatchViews();
            }

            public void handleQueueError(com.velravik.endpoint.model.ErrorInfo error) {
                refreshMatchViews();
                Logger.logError("Could not fetch match queue list...");
                return;
            }
        });

    }

    private void updateChatNotification() {
        // Calls less than 1700 ms apart are dropped, which caps the badge work that bursts of chat
        // events can cause.
        if (System.currentTimeMillis() - this.lastChatNotificationTime < 1700) {
            // Aborting too frequent notifications.
            Logger.logError("aborting one chat notification");
            return;
        }
        this.lastChatNotificationTime = System.currentTimeMillis();

        try {
            if (getActivityRef() != null && getActivityRef().get() != null) {
                // The unread flag in Preferences decides whether the badge is shown and bounced or
                // hidden.
                if (Preferences.hasChatUnread(getActivityRef().get())) {
                    findViewById(R.id.notification_menu_chat).setVisibility(View.VISIBLE);
                    // The bounce ends about 1800 ms later (1000 ms delay + 800 ms), past the 1700
                    // ms gap, so onEnd calls back in and the badge keeps bouncing until the unread
                    // flag is cleared.
                    YoYo.with(Techniques.BounceIn)
                            .onEnd(this::onChatNotificationAnimationEnd)
                            .duration(800)
                            .delay(1000)
                            .repeat(0)
                            .playOn(findViewById(R.id.notification_menu_chat));
                } else {
                    findViewById(R.id.notification_menu_chat).setVisibility(View.GONE);
                }
            }
        } catch (Exception ignore) {
            // Any exception from the view lookup or the animation is printed and dropped, so a
            // badge failure never reaches the caller.
            ignore.printStackTrace();
        }
    }

    private void onChatNotificationAnimationEnd(Animator animator) {
        updateChatNotification();
    }

    private void refreshMatchViews() {
        // With an empty queue the whole header block is hidden, not just the rows; the adapter is
        // refreshed either way.
        if (MatchQueueList.getInstance().size() > 0) {
            matchQueueContainer.setVisibility(View.VISIBLE);
        } else {
            matchQueueContainer.setVisibility(View.GONE);
        }
        matchQueueAdapter.notifyDataSetChanged();
    }

    private void notifyMatchListChanged() {
        matchListAdapter.notifyDataSetChanged();
    }


    private void openLogin() {
        // 10000 is the request code used for each launch of the login screen from here; finish
        // removes this screen from the back stack.
        startActivityForResult(new Intent(this, LoginActivity.class), 10000);
        finish();
    }

    /** Declines an invitation, or stops waiting on one's own. */
    public void dismissMatch(final Match match) {
        new ServerCommands.BoardStateTask(this, match).setResultCallback(new ResultCallback<MatchIdResponse, ErrorInfo>() {
            @Override
            public void onSuccess(MatchIdResponse result) {
                // On success the match is dropped from the shared cache by id, and the list picks
                // this up on its next redraw.
                MatchCategoryMap.getInstance().removeMatch(match.getId());
            }

            @Override
            public void onFailure(ErrorInfo error) {
                AppUtils.showToast(MainActivity.this, R.string.error_no_connection);
            }
        });
    }

    /** Accepts an invitation. */
    public void acceptInvitation(Match match) {
        // The result goes to matchResult, which the base activity supplies.
        new ServerCommands.ChallengeTask(this, match, true).setResultCallback(matchResult);
    }

    /** Removes the finished matches from the list. */
    public void removeFinishedMatches() {
        new ServerCommands.MatchSubmitTerminateTask(this).setResultCallback(new ResultCallback<MatchIdsResponse, ErrorInfo>() {
            @Override
            public void onSuccess(MatchIdsResponse result) {
                // Each id the server returns is removed from the cache; a null list removes
                // nothing.
                if (result.getMatchList() != null)
                    for (Long id : result.getMatchList()) MatchCategoryMap.getInstance().removeMatch(id);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                AppUtils.showToast(MainActivity.this, R.string.error_no_connection);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first; super runs only when it does not handle it,
        // while the settings codes below are checked in both cases.
        if (!this.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 5555) {
            // Settings result 6666 signs out, then opens login and closes this screen.
            if (resultCode == 6666) {
                Logger.logError("LOG ME OUT!");
                AccountManager.signOut(getActivityRef());
                startActivityForResult(new Intent(this, LoginActivity.class), 10000);
                finish();
            }
            // Settings result 7777 also goes through the login screen, which builds the main
            // screen again.
            if (resultCode == 7777) {
                Logger.logError("CHANGE THEME!");
                startActivityForResult(new Intent(this, LoginActivity.class), 10000);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered again because the static reference may point to another activity after this
        // one was paused.
        setActivityRef(this);
        if (Preferences.hasChatUnread(this)) {
            setChatHasUnread(Preferences.hasChatUnread(this));
        }
        AppUtils.cancelNotifications(this);
        updateChatNotification();

        if (this.getActivityRef() == null || this.getActivityRef().get() == null) {
            Logger.logError("ABORTING ONRESUME");
            return;
        }

        // The updated flag is only reset here; the fetches below run whether it was set or not.
        if (Preferences.getMatchOrQueueUpdated(this.getActivityRef().get())) {
            Logger.logDebug("requesting a match re-update");
            Preferences.saveMatchOrQueueUpdated(this.getActivityRef().get(), false);
        }

        // Data is refreshed only for a cached account with a user id; the two redraws show cached
        // data at once, before the fetches return.
        if (AccountManager.getCachedAccount() != null && AccountManager.getCachedAccount().getUserId() != null) {
            this.fetchMatchList(false);
            this.fetchMatchQueue();
            this.notifyMatchListChanged();
            this.refreshMatchViews();
        }

    }

    @Override
    public void onMatchUpdated(Match match) {
        Logger.logError("callback_MatchUpdate");
        notifyMatchListChanged();
        refreshMatchViews();
    }

    @Override
    public void onMatchListUpdate(Long matchId) {
        Logger.logError("callback_MatchUpdate");
        notifyMatchListChanged();
        refreshMatchViews();

    }

    @Override public void onMatchQueueListUpdated()
    {
        Logger.logError("callback_MatchQueueRefresh");
        notifyMatchListChanged();
        refreshMatchViews();
    }

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {
        Logger.logError("callback_QueueUpdate");
        notifyMatchListChanged();
        refreshMatchViews();
    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {
        Logger.logError("callback_QueueUpdate");
        notifyMatchListChanged();
        refreshMatchViews();
    }

    @Override
    public void onAccountUpdated(Player player) {
        Logger.logError("callback_ProfileUpdate");
    }

    @Override
    public void onChatMessage() {
        // Goes through the same 1700 ms throttle as the animation loop, so a message that arrives
        // during a bounce may not restart it.
        updateChatNotification();
        Logger.logError("callback_ChatUpdate");
    }

    @Override
    public void onCouldNotLogin() {
        Logger.logError("callback_OnLoggedIn");
    }

    @Override
    public void onMatchListUpdated() {
        Logger.logError("callback_MatchListUpdate");
        notifyMatchListChanged();
        refreshMatchViews();
    }

    @Override
    public void onConnected(Bundle bundle) {
        //DO NOTHING!
    }

    @Override
    public void onConnectionSuspended(int i) {
        //DO NOTHING!
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        //DO NOTHING!
    }


    private void doNothing() {

    }
}
