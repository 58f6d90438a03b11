/*
 * Shows two tappable lists, friends and recent players, taken from the player contact of the
 * cached account, and opens a chat with whichever player is tapped. All of the work happens once
 * in onCreate. Each list is copied into a field and bound to its own adapter and click handler.
 * Both lists are then counted to decide which sections and the empty-chat notice stay visible. The
 * click handlers read the same field lists the adapters were built from, so a row position indexes
 * both.
 */
package se.dornemex.battlewords.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerSummary;
import com.game.matchapi.model.Match;
import com.velravik.endpoint.model.MatchQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.adapter.ItemClickSupport;
import se.dornemex.battlewords.activity.adapter.PlayerListAdapter;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.utility.log.Logger;

public class FindChatActivity extends ApplicationLifecycleActivity implements MatchListener {

    /**
     * Own copy of the account's friends, filled once in onCreate and shared by friendsAdapter and
     * the friends click handler so their positions line up.
     */
    private List<PlayerSummary> friends = new ArrayList<>();
    private PlayerListAdapter friendsAdapter;
    private List<PlayerSummary> recentPlayers = new ArrayList<>();
    private PlayerListAdapter recentPlayersAdapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_chat);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Without a cached account or a player contact there is nothing to list, so only the
        // empty-chat text is shown and the method returns before any list is wired; the two
        // section containers then keep whatever visibility the layout gives them.
        if(AccountManager.getCachedAccount() == null) {
            showEmptyChat();
            return;
        }

        if(AccountManager.getCachedAccount().getPlayerContact() == null) {
            showEmptyChat();
            return;
        }

        // A count stays at zero when its list is null, so a missing list and an empty list both
        // end up hiding their section below.
        int numberOfFriends = 0;
        int numberOfRecentPlayers = 0;

        if(AccountManager.getCachedAccount().getPlayerContact() != null && AccountManager.getCachedAccount().getPlayerContact().getFriends() != null) {

            // addAll copies the entries into this activity's own list, so later changes to the
            // contact's list are not seen by the adapter.
            friends.addAll(AccountManager.getCachedAccount().getPlayerContact().getFriends());
            numberOfFriends+= friends.size();

            RecyclerView recyclerViewFriends = (RecyclerView) findViewById(R.id.rvFriends);

            // Each list gets its own decoration instance that draws the match_divider drawable
            // between vertical rows.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.match_divider));
            recyclerViewFriends.addItemDecoration(dividerItemDecoration);

            // The list does not take part in nested scrolling with an enclosing scrolling parent.
            recyclerViewFriends.setNestedScrollingEnabled(false);
            recyclerViewFriends.setLayoutManager(new LinearLayoutManager(this));
            friendsAdapter = new PlayerListAdapter(friends);
            recyclerViewFriends.setAdapter(friendsAdapter);
            ItemClickSupport.of(recyclerViewFriends).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The adapter row position is used directly as an index, which holds because
                    // friends is the adapter's backing list and is not changed after onCreate.
                    PlayerSummary player = friends.get(position);
                    // The activity is handed over through a WeakReference, and the chat is keyed
                    // by the tapped player's user id with the display name passed alongside.
                    ActivityLauncher.startChat(new WeakReference<ApplicationLifecycleActivity>(FindChatActivity.this), player.getUserId(), player.getDisplayName());
                }
            });
        }

        // Same wiring as the friends list, for rvRecentPlayers.
        if(AccountManager.getCachedAccount().getPlayerContact() != null && AccountManager.getCachedAccount().getPlayerContact().getRecentPlayers() != null) {
            // Uses the same copy-then-count pattern as friends; numberOfRecentPlayers is the only
            // input to the recent section's visibility below.
            recentPlayers.addAll(AccountManager.getCachedAccount().getPlayerContact().getRecentPlayers());
            numberOfRecentPlayers+= recentPlayers.size();

            RecyclerView recyclerViewRecentPlayers = (RecyclerView) findViewById(R.id.rvRecentPlayers);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.match_divider));
            recyclerViewRecentPlayers.addItemDecoration(dividerItemDecoration);

            recyclerViewRecentPlayers.setNestedScrollingEnabled(false);
            recyclerViewRecentPlayers.setLayoutManager(new LinearLayoutManager(this));
            recentPlayersAdapter = new PlayerListAdapter(recentPlayers);
            recyclerViewRecentPlayers.setAdapter(recentPlayersAdapter);
            ItemClickSupport.of(recyclerViewRecentPlayers).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // Indexes recentPlayers, the backing list of recentPlayersAdapter, just as the
                    // friends handler indexes friends.
                    PlayerSummary player = recentPlayers.get(position);
                    ActivityLauncher.startChat(new WeakReference<ApplicationLifecycleActivity>(FindChatActivity.this), player.getUserId(), player.getDisplayName());
                }
            });
        }

        // Each section is shown only if its list had at least one entry, e.g. 2 friends and 0
        // recent players shows llFriends and hides llRecentPlayers.
        if(numberOfFriends == 0) {
            Logger.logError("1 numberOfFriends == 0");
            findViewById(R.id.llFriends).setVisibility(View.GONE);
        } else {
            Logger.logError("1 numberOfFriends != 0");
            findViewById(R.id.llFriends).setVisibility(View.VISIBLE);
        }

        if(numberOfRecentPlayers == 0) {
            findViewById(R.id.llRecentPlayers).setVisibility(View.GONE);
            Logger.logError("1 numberOfRecentPlayers == 0");
        } else {
            findViewById(R.id.llRecentPlayers).setVisibility(View.VISIBLE);
            Logger.logError("1 numberOfRecentPlayers != 0");
        }

        // The empty-chat text appears only when both counts are zero; with 2 + 0 = 2 it is hidden.
        if(numberOfFriends + numberOfRecentPlayers == 0) {
            showEmptyChat();
        } else {
            hideEmptyChat();
        }
    }

    @Override
    public void onMatchUpdated(Match match) {

    }

    @Override
    public void onAccountUpdated(Player accountModel) {

    }

    @Override
    public void onMatchQueueListUpdated() {

    }

    private void showEmptyChat() {
        findViewById(R.id.tvEmptyChat).setVisibility(View.VISIBLE);
    }

    private void hideEmptyChat() {
        findViewById(R.id.tvEmptyChat).setVisibility(View.GONE);
    }


    @Override
    public void onMatchQueueUpdated(MatchQueue newMatchQueue) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {

    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {

    }

    @Override
    public void onChatMessage() {

    }

    @Override
    public void onCouldNotLogin() {

    }

    @Override
    public void onMatchListUpdated() {

    }
}
