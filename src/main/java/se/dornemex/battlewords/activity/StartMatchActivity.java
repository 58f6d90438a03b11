/*
 * Builds the start-match screen: two RecyclerViews list friends and recent players copied from the
 * cached account, and tapping a row opens an options dialog whose integer result picks an invite,
 * a friend add or a friend removal. The remaining buttons open MatchTypeDialog choices that queue
 * for a random match, start a practice match or invite the computer, or they share a store link,
 * search for players or pick the match language. populateFriends refills both lists from
 * AccountManager and shows or hides each section by its count. It runs at the end of onCreate, on
 * every onResume and on each account update, so the lists follow the cached account.
 */
package se.dornemex.battlewords.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerSummary;
import com.velravik.endpoint.model.MatchQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.adapter.ItemClickSupport;
import se.dornemex.battlewords.activity.adapter.PlayerListAdapter;
import se.dornemex.battlewords.activity.custom.HeaderButton;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.dialog.MatchTypeDialog;
import se.dornemex.battlewords.visible.dialog.ChoiceListener;
import se.dornemex.battlewords.visible.dialog.MatchTypeFriendDialog;

/**
 * Screen for starting a match: friends and recent players from the cached account, plus random,
 * practice, computer and share actions. It registers itself as the match callback and reacts only
 * to match updates, match list updates and account updates.
 */
public class StartMatchActivity extends ApplicationLifecycleActivity implements MatchListener {

    /**
     * These are the lists the adapters were built with, and the click handlers index them by
     * adapter position. So they are only cleared and refilled, never reassigned.
     */
    private List<PlayerSummary> friends = new ArrayList<>();
    private List<PlayerSummary> recentPlayers = new ArrayList<>();
    private PlayerListAdapter friendsAdapter;
    private PlayerListAdapter recentPlayersAdapter;
    /**
     * Kept as a field so onResume can reset its title to the current match language, for example
     * after the language screen closes.
     */
    private HeaderButton languageButton;

    /**
     * Shows the per-player dialog and maps its result to an action. isFriend decides both the
     * label of the third option (remove or add) and whether that option calls removeFriend or
     * addFriend.
     */
    public void showMatchOptions(final PlayerSummary player, final boolean isFriend) {

        MatchTypeFriendDialog dialog = new MatchTypeFriendDialog(this, new ChoiceListener() {
            @Override
            public void onResult(Object o) {
                // The cast and the switch's unboxing assume the dialog delivers a non-null
                // Integer. Codes other than 100, 200 and 300 do nothing.
                Integer choice = (Integer)o;

                // Result codes of the options dialog
                switch(choice) {
                    // Codes 200 and 100 both invite the player in the match language saved in
                    // Preferences. They differ only in the second argument: 1 for 200 and 0 for
                    // 100.
                    case 200:
                        StartMatchActivity.this.invitePlayer(Preferences.getMatchLanguage(StartMatchActivity.this), 1, player.getUserId());
                        break;
                    case 100:
                        StartMatchActivity.this.invitePlayer(Preferences.getMatchLanguage(StartMatchActivity.this), 0, player.getUserId());
                        break;
                    // The same code 300 means remove on a friend row and add on a recent-player
                    // row, which matches the action label set on the dialog below.
                    case 300:
                        if(isFriend) {
                            StartMatchActivity.this.removeFriend(player.getUserId());
                        } else {
                            StartMatchActivity.this.addFriend(player.getUserId());
                        }
                        break;
                }
            }
        });

        // Extra option shown only for this one account
        if(player.getUserId().equals("player.one@mail.example")) {
            // no developer option exists in MatchTypeFriendDialog
        }

        // This branch must agree with the isFriend branch under code 300, or the label would offer
        // the opposite of what the choice does.
        if(isFriend) {
            dialog.setRemoveFriendAction();
        } else {
            dialog.setAddFriendAction();
        }

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_match);
        setCallback(this);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One decoration instance is shared by both lists. If the divider drawable is missing, the
        // decoration keeps its default divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.match_divider);

        if(dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
        }

        friendsAdapter = new PlayerListAdapter(friends);
        recentPlayersAdapter = new PlayerListAdapter(recentPlayers);

        RecyclerView friendsRecyclerView = findViewById(R.id.rvFriends);
        friendsRecyclerView.addItemDecoration(dividerItemDecoration);
        // Nested scrolling is turned off on both lists, so they do not take part in nested scroll
        // dispatch with a scrolling parent.
        friendsRecyclerView.setNestedScrollingEnabled(false);
        friendsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        friendsRecyclerView.setAdapter(friendsAdapter);

        RecyclerView recentPlayersRecyclerView = findViewById(R.id.rvRecentPlayers);
        recentPlayersRecyclerView.addItemDecoration(dividerItemDecoration);
        recentPlayersRecyclerView.setNestedScrollingEnabled(false);
        recentPlayersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recentPlayersRecyclerView.setAdapter(recentPlayersAdapter);

        // Friend rows open the dialog with isFriend true, and recent-player rows with false. The
        // position is used directly as an index into the matching list, so list and adapter
        // contents must stay in step.
        ItemClickSupport.of(friendsRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                StartMatchActivity.this.showMatchOptions(friends.get(position), true);
            }
        });

        ItemClickSupport.of(recentPlayersRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                StartMatchActivity.this.showMatchOptions(recentPlayers.get(position), false);
            }
        });

        int numberOfFriends = 0;
        int numberOfRecentPlayers = 0;

        // populateFriends runs again at the end of onCreate and clears both lists before adding,
        // so this first fill does not leave duplicate entries.
        if(AccountManager.getCachedAccount() != null && AccountManager.getCachedAccount().getPlayerContact() != null &&
                AccountManager.getCachedAccount().getPlayerContact().getFriends() != null) {
            friends.addAll(AccountManager.getCachedAccount().getPlayerContact().getFriends());
            numberOfFriends += friends.size();
        }
        if(AccountManager.getCachedAccount() != null && AccountManager.getCachedAccount().getPlayerContact() != null &&
                AccountManager.getCachedAccount().getPlayerContact().getRecentPlayers() != null) {
            recentPlayers.addAll(AccountManager.getCachedAccount().getPlayerContact().getRecentPlayers());
            numberOfRecentPlayers += recentPlayers.size();
        }

        // A section with no entries is hidden with GONE, so it takes no space. For example, 3
        // friends and 0 recent players shows only the friends section.
        if(numberOfFriends == 0) {
            findViewById(R.id.llFriends).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llFriends).setVisibility(View.VISIBLE);
        }
        if(numberOfRecentPlayers == 0) {
            findViewById(R.id.llRecentPlayers).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llRecentPlayers).setVisibility(View.VISIBLE);
        }

        languageButton = (HeaderButton)findViewById(R.id.btnSelectLanguage);
        languageButton.setTitleText(LanguageResources.getLanguageName(this, Preferences.getMatchLanguage(this)));

        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startLanguageSelect(new WeakReference<ApplicationLifecycleActivity>(StartMatchActivity.this));
            }
        });

        // Default share text, used when no cached account exists. The package name is appended so
        // the link points at this app's own store page.
        final String message = "Do you think you can beat me in BattleWords? Download the game here: https://play.google.com/store/apps/details?id=" + getPackageName();
        findViewById(R.id.btnShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String sMessage = message;

                // With a cached account, the text is rebuilt at click time so it includes the
                // account's current display name.
                if(AccountManager.getCachedAccount() != null) {

                    sMessage = "My name in BattleWords is '" + AccountManager.getCachedAccount().getDisplayName() + "'. Do you think you can beat me? Download the game here: https://play.google.com/store/apps/details?id=" + getPackageName();
                }

                // Any exception from starting the share, such as no app handling ACTION_SEND, is
                // logged, and the click otherwise has no effect.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, sMessage);
                    intent.setType("text/plain");
                    startActivity(intent);
                }
                catch(Exception e) {
                    Log.e("ShareApp", e.getMessage());
                }

            }
        });

        findViewById(R.id.btnRandomOpponent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For a random opponent, code 100 queues with argument 0 and code 200 with
                // argument 1. Any other code is ignored.
                MatchTypeDialog dialog = new MatchTypeDialog(StartMatchActivity.this, new ChoiceListener() {
                    @Override
                    public void onResult(Object o) {
                        Integer choice = (Integer)o;

                        switch(choice) {
                            case 100:
                                StartMatchActivity.this.queueForMatch(0);
                                break;
                            case 200:
                                StartMatchActivity.this.queueForMatch(1);
                                break;
                        }
                    }
                });

                dialog.show();
            }
        });

        findViewById(R.id.btnSearchPlayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startFindPlayer(new WeakReference<ApplicationLifecycleActivity>(StartMatchActivity.this));
            }
        });

        findViewById(R.id.btnPracticMatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Practice match: code 100 starts a match with true and code 200 with false. Both
                // then finish this screen, so it is no longer on the back stack behind the match.
                MatchTypeDialog dialog = new MatchTypeDialog(StartMatchActivity.this, new ChoiceListener() {
                    @Override
                    public void onResult(Object o) {
                        Integer choice = (Integer)o;

                        switch(choice) {
                            case 100:
                                ActivityLauncher.startMatch(new WeakReference<ApplicationLifecycleActivity>(StartMatchActivity.this), true);
                                finish();
                                break;
                            case 200:
                                ActivityLauncher.startMatch(new WeakReference<ApplicationLifecycleActivity>(StartMatchActivity.this), false);
                                finish();
                                break;
                        }
                    }
                });

                dialog.show();
            }
        });

        findViewById(R.id.btnVsComputer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Against the computer, only code 100 is handled: it invites the computer in the
                // saved match language with argument 0. hideStickyIndicator is chained on the
                // dialog before it is assigned and shown.
                MatchTypeDialog dialog = new MatchTypeDialog(StartMatchActivity.this, new ChoiceListener() {
                    @Override
                    public void onResult(Object o) {
                        Integer choice = (Integer)o;

                        switch(choice) {
                            case 100:
                                StartMatchActivity.this.inviteComputer(Preferences.getMatchLanguage(StartMatchActivity.this), 0);
                                break;
                        }
                    }
                }).hideStickyIndicator();

                dialog.show();
            }
        });

        // This call must come after the adapters are created, because populateFriends calls
        // notifyDataSetChanged on both of them.
        populateFriends();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (languageButton != null) {
            languageButton.setTitleText(LanguageResources.getLanguageName(this, Preferences.getMatchLanguage(this)));
        }

        // populateFriends clears before refilling, so calling it here after onCreate's own call
        // adds no duplicates.
        populateFriends();
    }

    @Override
    public void onMatchQueueListUpdated() {
    }

    /**
     * Reloads both lists from the cached account, then syncs section visibility and the adapters.
     * A list is cleared only when the account, its contact and that list are all non-null.
     * Otherwise its old entries stay, but its counter stays 0, so the section is hidden.
     */
    public void populateFriends() {

        Logger.logError("repopulateFriends");

        int numberOfFriends = 0;
        int numberOfRecentPlayers = 0;

        if(AccountManager.getCachedAccount() != null && AccountManager.getCachedAccount().getPlayerContact() != null &&
                AccountManager.getCachedAccount().getPlayerContact().getFriends() != null) {

            friends.clear();

            friends.addAll(AccountManager.getCachedAccount().getPlayerContact().getFriends());

            numberOfFriends += friends.size();

            Logger.logError("getFriends: " + AccountManager.getCachedAccount().getPlayerContact().getFriends().size());
        }
        if(AccountManager.getCachedAccount() != null && AccountManager.getCachedAccount().getPlayerContact() != null &&
                AccountManager.getCachedAccount().getPlayerContact().getRecentPlayers() != null) {

            recentPlayers.clear();

            recentPlayers.addAll(AccountManager.getCachedAccount().getPlayerContact().getRecentPlayers());

            numberOfRecentPlayers += recentPlayers.size();

            Logger.logError("getFriends: " + AccountManager.getCachedAccount().getPlayerContact().getRecentPlayers().size());
        }

        if(numberOfFriends == 0) {
            Logger.logError("numberOfFriends == 0");

            findViewById(R.id.llFriends).setVisibility(View.GONE);
        } else {
            Logger.logError("numberOfFriends != 0");

            findViewById(R.id.llFriends).setVisibility(View.VISIBLE);
        }
        if(numberOfRecentPlayers == 0) {

            findViewById(R.id.llRecentPlayers).setVisibility(View.GONE);

            Logger.logError("numberOfRecentPlayers == 0");
        } else {
            findViewById(R.id.llRecentPlayers).setVisibility(View.VISIBLE);

            Logger.logError("numberOfRecentPlayers != 0");
        }

        // Both adapters are notified on every call, even if neither list changed.
        friendsAdapter.notifyDataSetChanged();
        recentPlayersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCouldNotLogin() {

    }

    @Override
    public void onMatchListUpdated() {

    }

    @Override
    public void onChatMessage() {

    }

    /**
     * Match updates only show a toast, since this screen shows no match data.
     */
    @Override
    public void onMatchUpdated(Match match) {

        AppUtils.showMatchUpdatedToast(this);
    }

    /**
     * This reads AccountManager.getCachedAccount(), not the player argument, so new friends or
     * recent players appear only once the cache already holds them.
     */
    @Override
    public void onAccountUpdated(Player player) {

        populateFriends();
    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {

    }

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {

        // Same toast as onMatchUpdated; the matchId is not used.
        AppUtils.showMatchUpdatedToast(this);
    }
}
