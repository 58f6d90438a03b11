/*
 * Shows a leaderboard with a three-place podium header above a list of the remaining ranks,
 * switchable between global and friends scope and between daily, weekly and all-time periods.
 * showGlobal or showFriends fills the leaderboards map with the three period lists, read from
 * MatchListCache or, when the cache reports them stale, fetched from the server and stored back,
 * and then calls showDaily. Each period method clears the shared entries list that the adapter
 * renders and passes its list to showLeaderboard, which sorts it, sends the top three to
 * showTopThree and appends the rest to entries.
 */
package se.dornemex.battlewords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.api.challenge.dto.ChallengeResponse;
import com.alrario.endpoint.model.ErrorDetail;
import com.alrario.endpoint.model.FriendsLeaderboardResult;
import com.alrario.endpoint.model.LeaderboardResult;
import com.alrario.endpoint.model.LeaderboardEntry;
import com.game.endpoint.model.PlayerSummary;
import com.api.login.dto.LoginResponse;
import com.api.validity.dto.ValidityResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.ServerEventListener;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.local.MatchListCache;
import se.dornemex.battlewords.server.ServerCommands.FriendsSyncTask;
import se.dornemex.battlewords.server.ServerCommands.HistoryFetchTask;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.adapter.LeaderboardAdapter;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;
import se.dornemex.battlewords.visible.progress.AnimationBalls;

/**
 * Every ServerEventListener callback here has an empty body, so server events do not change this
 * screen.
 */
public class LeaderboardActivity extends ApplicationLifecycleActivity implements ServerEventListener {

    // Sorts entries by score, highest first
    private class ScoreComparator implements Comparator<LeaderboardEntry> {

        private ScoreComparator() {
        }

        /**
         * Swapping the operands of compareTo puts larger scores first: comparing an entry scored
         * 40 with one scored 90 evaluates 90 compared to 40, which is positive, so the 40 entry
         * sorts after the 90 one.
         */
        public int compareScores(LeaderboardEntry leaderboardEntry, LeaderboardEntry anotherLeaderboardEntry) {
            return anotherLeaderboardEntry.getScore().compareTo(leaderboardEntry.getScore());
        }

        @Override
        public int compare(LeaderboardEntry o1, LeaderboardEntry o2) {
            return compareScores(o1, o2);
        }
    }

    private TextView txtNoScoreYet;
    private AnimationBalls loader;
    private View headerView;
    private Button btnDaily;
    private Button btnWeekly;
    private Button btnAllTime;
    private Button btnFriends;
    private Button btnGlobal;
    private LeaderboardAdapter adapter;
    /**
     * The field is never reassigned; it is cleared and refilled in place, then the adapter is
     * notified.
     */
    private ArrayList<LeaderboardEntry> entries = new ArrayList<>();
    /**
     * Keys "day", "week" and "all" hold the lists of the current scope; each scope load overwrites
     * all three, and a key stays absent until some load has put it there.
     */
    private HashMap<String, List<LeaderboardEntry>> leaderboards = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without a cached account only the back button is wired and nothing loads, so the other
        // view fields stay null.
        if (AccountManager.getCachedAccount() != null) {
            this.loader = (AnimationBalls) findViewById(R.id.pbLoader);
            this.btnDaily = (Button) findViewById(R.id.btnDaily);
            this.btnWeekly = (Button) findViewById(R.id.btnWeekly);
            // The all-time button is the view with id btnMonthly.
            this.btnAllTime = (Button) findViewById(R.id.btnMonthly);
            this.btnFriends = (Button) findViewById(R.id.btnFriends);
            this.btnGlobal = (Button) findViewById(R.id.btnGlobal);
            this.btnDaily.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showDaily();
                }
            });
            this.btnWeekly.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showWeekly();
                }
            });
            this.btnAllTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showAllTime();
                }
            });
            this.btnFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFriends();
                }
            });
            this.btnGlobal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGlobal();
                }
            });
            ListView listView = (ListView) findViewById(R.id.listViewLeaderboard);
            // Inflated against the list but not attached; addHeaderView then puts the podium and
            // the no-score text above the rows, scrolling with them.
            this.headerView = getLayoutInflater().inflate(R.layout.leaderboard_header, listView, false);
            this.txtNoScoreYet = (TextView) this.headerView.findViewById(R.id.txtNoScoreYet);
            listView.setDividerHeight(0);
            listView.addHeaderView(this.headerView);
            this.adapter = new LeaderboardAdapter(new WeakReference(this), R.layout.leaderboard_entry, this.entries);
            listView.setAdapter(this.adapter);
            // The global scope is the starting view, and loading it ends in the daily period.
            showGlobal();
        }
    }

    /**
     * Fills the three podium slots from entries that may each be null. A non-null entry sets
     * avatar, name, score, a match-type badge and a tap handler that opens that player's profile;
     * a null entry clears the handler and hides the slot. The header views are looked up again on
     * each call.
     */
    private void showTopThree(LeaderboardEntry firstPlace, LeaderboardEntry secondPlace, LeaderboardEntry thirdPlace) {
        LinearLayout llPlayerOne = (LinearLayout) this.headerView.findViewById(R.id.llPlayerOne);
        LinearLayout llPlayerTwo = (LinearLayout) this.headerView.findViewById(R.id.llPlayerTwo);
        LinearLayout llPlayerThree = (LinearLayout) this.headerView.findViewById(R.id.llPlayerThree);
        TextView txtPlayerOne = (TextView) this.headerView.findViewById(R.id.txtPlayerOne);
        TextView txtPlayerTwo = (TextView) this.headerView.findViewById(R.id.txtPlayerTwo);
        TextView txtPlayerThree = (TextView) this.headerView.findViewById(R.id.txtPlayerThree);
        TextView txtScoreOne = (TextView) this.headerView.findViewById(R.id.txtScoreOne);
        TextView txtScoreTwo = (TextView) this.headerView.findViewById(R.id.txtScoreTwo);
        TextView txtScoreThree = (TextView) this.headerView.findViewById(R.id.txtScoreThree);
        ImageView ivPlayerOneIcon = (ImageView) this.headerView.findViewById(R.id.ivPlayerOneIcon);
        ImageView ivPlayerTwoIcon = (ImageView) this.headerView.findViewById(R.id.ivPlayerTwoIcon);
        ImageView ivPlayerThreeIcon = (ImageView) this.headerView.findViewById(R.id.ivPlayerThreeIcon);
        View ivMatchTypeOne = this.headerView.findViewById(R.id.ivMatchTypeOne);
        View ivMatchTypeTwo = this.headerView.findViewById(R.id.ivMatchTypeTwo);
        View ivMatchTypeThree = this.headerView.findViewById(R.id.ivMatchTypeThree);
        if (firstPlace != null) {
            AvatarLoader.loadAvatar(ivPlayerOneIcon, firstPlace.getIconId());
            txtPlayerOne.setText(firstPlace.getDisplayName());
            // %s prints the score's string form, so a null score would show as "null".
            txtScoreOne.setText(String.format("%s", firstPlace.getScore()));
            llPlayerOne.setVisibility(View.VISIBLE);
            // Only match types 0 and 1 pick a badge; any other value leaves whatever background
            // the badge already had.
            switch (firstPlace.getMatchType()) {
                case 0:
                    ivMatchTypeOne.setBackgroundResource(R.drawable.match_type_circle_normal);
                    break;
                case 1:
                    ivMatchTypeOne.setBackgroundResource(R.drawable.match_type_circle_sticky);
                    break;
            }
            llPlayerOne.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Tapping your own podium entry does nothing, and the id comparison ignores
                    // case. AccountManager.getCachedAccount() must still be set when the tap happens.
                    if (!AccountManager.getCachedAccount().getUserId().equalsIgnoreCase(firstPlace.getUserId())) {
                        ActivityLauncher.startProfileRemoteById(new WeakReference<>(LeaderboardActivity.this), firstPlace.getUserId());
                    }
                }
            });
        } else {
            // Clearing the handler leaves no listener bound to an entry from an earlier draw.
            llPlayerOne.setOnClickListener(null);
            // INVISIBLE keeps the slot's space so the other podium places don't
            // shift.
            llPlayerOne.setVisibility(View.INVISIBLE);
        }
        if (secondPlace != null) {
            AvatarLoader.loadAvatar(ivPlayerTwoIcon, secondPlace.getIconId());
            txtPlayerTwo.setText(secondPlace.getDisplayName());
            txtScoreTwo.setText(String.format("%s", secondPlace.getScore()));
            llPlayerTwo.setVisibility(View.VISIBLE);
            switch (secondPlace.getMatchType()) {
                case 0:
                    ivMatchTypeTwo.setBackgroundResource(R.drawable.match_type_circle_normal);
                    break;
                case 1:
                    ivMatchTypeTwo.setBackgroundResource(R.drawable.match_type_circle_sticky);
                    break;
            }
            llPlayerTwo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!AccountManager.getCachedAccount().getUserId().equalsIgnoreCase(secondPlace.getUserId())) {
                        ActivityLauncher.startProfileRemoteById(new WeakReference<>(LeaderboardActivity.this), secondPlace.getUserId());
                    }
                }
            });
        } else {
            llPlayerTwo.setOnClickListener(null);
            llPlayerTwo.setVisibility(View.INVISIBLE);
        }
        if (thirdPlace != null) {
            AvatarLoader.loadAvatar(ivPlayerThreeIcon, thirdPlace.getIconId());
            txtPlayerThree.setText(thirdPlace.getDisplayName());
            txtScoreThree.setText(String.format("%s", thirdPlace.getScore()));
            llPlayerThree.setVisibility(View.VISIBLE);
            switch (thirdPlace.getMatchType()) {
                case 0:
                    ivMatchTypeThree.setBackgroundResource(R.drawable.match_type_circle_normal);
                    break;
                case 1:
                    ivMatchTypeThree.setBackgroundResource(R.drawable.match_type_circle_sticky);
                    break;
            }
            llPlayerThree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!AccountManager.getCachedAccount().getUserId().equalsIgnoreCase(thirdPlace.getUserId())) {
                        ActivityLauncher.startProfileRemoteById(new WeakReference<>(LeaderboardActivity.this), thirdPlace.getUserId());
                    }
                }
            });
            // Returning skips the two hiding lines below, which run only when thirdPlace is null.
            return;
        }
        llPlayerThree.setOnClickListener(null);
        llPlayerThree.setVisibility(View.INVISIBLE);
    }

    /**
     * Callers clear entries first, since this method only appends. The list is sorted in place by
     * score, highest first; indexes 0 to 2 go to the podium and index 3 onward to the rows.
     * Example: scores 5, 30, 12, 8 sort to 30, 12, 8, 5, so 30, 12 and 8 fill the podium and the
     * rows show only 5.
     */
    private void showLeaderboard(List<LeaderboardEntry> leaderboardList) {
        this.txtNoScoreYet.setVisibility(View.GONE);
        LeaderboardEntry firstPlace = null;
        LeaderboardEntry secondPlace = null;
        LeaderboardEntry thirdPlace = null;
        // A null list hides the podium and shows the no-score text; an empty non-null list also
        // hides the podium but keeps that text hidden.
        if (leaderboardList == null) {
            this.txtNoScoreYet.setVisibility(View.VISIBLE);
            showTopThree(null, null, null);
            this.adapter.notifyDataSetChanged();
            return;
        }
        // The stored list itself is reordered, so the map keeps the sorted order.
        Collections.sort(leaderboardList, new ScoreComparator());
        // A slot is filled only when the list reaches its index, so a two-entry list leaves
        // thirdPlace null and that slot hidden.
        if (leaderboardList.size() > 0) {
            firstPlace = leaderboardList.get(0);
        }
        if (leaderboardList.size() > 1) {
            secondPlace = leaderboardList.get(1);
        }
        if (leaderboardList.size() > 2) {
            thirdPlace = leaderboardList.get(2);
        }
        showTopThree(firstPlace, secondPlace, thirdPlace);
        // The top three are shown in the header, the rest go to the list
        if (leaderboardList.size() > 3) {
            for (int i = 3; i < leaderboardList.size(); i++) {
                this.entries.add(leaderboardList.get(i));
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Clears the rows, draws the "day" list when that key exists and disables only the daily
     * button to mark the active period. With the key absent the rows stay empty while the podium
     * and no-score text keep what the last draw left.
     */
    private void showDaily() {
        this.entries.clear();
        if (this.leaderboards.containsKey("day")) {
            showLeaderboard(this.leaderboards.get("day"));
        }
        this.btnDaily.setEnabled(false);
        this.btnWeekly.setEnabled(true);
        this.btnAllTime.setEnabled(true);
    }

    /**
     * Same steps as showDaily for the "week" key and the weekly button.
     */
    private void showWeekly() {
        this.entries.clear();
        if (this.leaderboards.containsKey("week")) {
            showLeaderboard(this.leaderboards.get("week"));
        }
        this.btnDaily.setEnabled(true);
        this.btnWeekly.setEnabled(false);
        this.btnAllTime.setEnabled(true);
    }

    /**
     * Same steps for the "all" key and the button found by the btnMonthly id.
     */
    private void showAllTime() {
        this.entries.clear();
        if (this.leaderboards.containsKey("all")) {
            showLeaderboard(this.leaderboards.get("all"));
        }
        this.btnDaily.setEnabled(true);
        this.btnWeekly.setEnabled(true);
        this.btnAllTime.setEnabled(false);
    }

    /**
     * With no cached account nothing happens; a missing contact or friend list only shows an error
     * dialog. Otherwise the scope buttons switch, the ids of the player and each friend are
     * collected, and the three friends lists are read from the cache or fetched when stale, ending
     * in showDaily.
     */
    private void showFriends() {
        if (AccountManager.getCachedAccount() != null) {
            if (AccountManager.getCachedAccount().getPlayerContact() == null) {
                new AlertDialogBuilder(this, null).setTitleText(R.string.title_error).setMessage(R.string.leaderboard_no_friends).showOk().show();
            } else if (AccountManager.getCachedAccount().getPlayerContact().getFriends() == null) {
                new AlertDialogBuilder(this, null).setTitleText(R.string.title_error).setMessage(R.string.leaderboard_no_friends).showOk().show();
            } else {
                this.btnFriends.setEnabled(false);
                this.btnGlobal.setEnabled(true);
                List<String> friendsList = new ArrayList();
                // The player's own id goes first, so the request covers the player's scores along
                // with the friends'.
                friendsList.add(AccountManager.getCachedAccount().getUserId());
                for (PlayerSummary friendStatus : AccountManager.getCachedAccount().getPlayerContact().getFriends()) {
                    friendsList.add(friendStatus.getUserId());
                }
                // Cached lists are used until the cache reports them as stale
                if (MatchListCache.getInstance().isFriendsStale()) {
                    showLoader();
                    // The task takes the id list and the match language from Preferences; its
                    // callback delivers an Object, cast below to the expected result or error
                    // type.
                    new FriendsSyncTask(this, friendsList, Preferences.getMatchLanguage(this)).setResultCallback(new ResultCallback() {

                        @Override
                        public void onFailure(Object response) {
                            handleFailure((ErrorDetail) response);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            handleSuccess((FriendsLeaderboardResult) response);
                        }

                        public void handleFailure(ErrorDetail error) {
                            // Only the loader stops; the map and rows keep the previous scope's
                            // data.
                            LeaderboardActivity.this.hideLoader();
                            Logger.logDebug("Could not fetch friends leaderboard...");
                        }

                        public void handleSuccess(FriendsLeaderboardResult leaderboard) {
                            // The map is filled before showDaily reads it, and the cache copy lets
                            // later visits skip the fetch until the cache reports stale again.
                            LeaderboardActivity.this.leaderboards.put("all", leaderboard.getAlltime());
                            LeaderboardActivity.this.leaderboards.put("week", leaderboard.getWeekly());
                            LeaderboardActivity.this.leaderboards.put("day", leaderboard.getDaily());
                            MatchListCache.getInstance().storeFriends(leaderboard.getDaily(), leaderboard.getWeekly(), leaderboard.getAlltime());
                            LeaderboardActivity.this.showDaily();
                            LeaderboardActivity.this.hideLoader();
                        }
                    });
                    // Returning skips the cache reads below; the screen updates later from the
                    // callback.
                    return;
                }
                // Cached path: lists come straight from MatchListCache with no loader and are
                // drawn at once.
                this.leaderboards.put("all", MatchListCache.getInstance().getFriendsAllTime());
                this.leaderboards.put("week", MatchListCache.getInstance().getFriendsWeekly());
                this.leaderboards.put("day", MatchListCache.getInstance().getFriendsDaily());
                showDaily();
            }
        }
    }

    /**
     * Global counterpart of showFriends without the account checks: marks global active, then
     * reads the cache or, when stale, runs HistoryFetchTask with the match language and stores the
     * result through storeGlobal. Each successful load ends in showDaily, so a scope switch resets
     * the period to daily.
     */
    private void showGlobal() {
        this.btnFriends.setEnabled(true);
        this.btnGlobal.setEnabled(false);
        if (MatchListCache.getInstance().isGlobalStale()) {
            showLoader();
            new HistoryFetchTask(this, Preferences.getMatchLanguage(this)).setResultCallback(new ResultCallback() {

                @Override
                public void onFailure(Object response) {
                    handleFailure((ErrorDetail) response);
                }

                @Override
                public void onSuccess(Object response) {
                    handleSuccess((LeaderboardResult) response);
                }

                public void handleFailure(ErrorDetail error) {
                    LeaderboardActivity.this.hideLoader();
                    Logger.logDebug("Could not fetch leaderboard...");
                }

                public void handleSuccess(LeaderboardResult leaderboard) {
                    LeaderboardActivity.this.leaderboards.put("all", leaderboard.getAlltime());
                    LeaderboardActivity.this.leaderboards.put("week", leaderboard.getWeekly());
                    LeaderboardActivity.this.leaderboards.put("day", leaderboard.getDaily());
                    MatchListCache.getInstance().storeGlobal(leaderboard.getDaily(), leaderboard.getWeekly(), leaderboard.getAlltime());
                    LeaderboardActivity.this.showDaily();
                    LeaderboardActivity.this.hideLoader();
                }
            });
            return;
        }
        this.leaderboards.put("all", MatchListCache.getInstance().getGlobalAllTime());
        this.leaderboards.put("week", MatchListCache.getInstance().getGlobalWeekly());
        this.leaderboards.put("day", MatchListCache.getInstance().getGlobalDaily());
        showDaily();
    }

    /**
     * The loader runs until the callback's success or failure path calls hideLoader.
     */
    private void showLoader() {
        this.loader.startBallAnimations();
    }

    private void hideLoader() {
        this.loader.hideBalls();
    }

    @Override
    public void onLoginResponse(LoginResponse loginResponse) {
    }

    @Override
    public void onServerVersion(Long version) {
    }

    @Override
    public void onRequiredVersion(Long version) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReconnecting() {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onValidityResponse(ValidityResponse validityResponse) {
    }

    @Override
    public void onChallengeResponse(ChallengeResponse response) {
    }
}
