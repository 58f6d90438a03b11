/*
 * Lets the player type a display name and shows the single player returned by the server in a
 * list, or an error dialog when the lookup fails. A button click passes the text field's contents
 * to searchPlayers. That method ignores names under three characters, shows a waiting dialog and
 * starts a FriendRemoveTask with the name. The task's callback either replaces searchResults with
 * the returned player or clears it. Either way it notifies the adapter built over that same list
 * in onCreate and toggles the llFriends section.
 */
package se.dornemex.battlewords.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.game.endpoint.model.GameError;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerResponse;
import com.game.matchapi.model.Match;
import com.velravik.endpoint.model.MatchQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.ServerCommands.FriendRemoveTask;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.visible.adapter.PlayerListAdapter;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.dialog.MessageDialog;

public class FindPlayerActivity extends ApplicationLifecycleActivity implements MatchListener {

    /**
     * Backing list of searchResultsAdapter, changed in place so the adapter keeps referring to it;
     * it holds at most one player after a search.
     */
    private ArrayList<Player> searchResults = new ArrayList<>();
    private PlayerListAdapter searchResultsAdapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_player);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        ListView lvFriends = (ListView) findViewById(R.id.lvFriends);
        searchResultsAdapter = new PlayerListAdapter(new WeakReference(this), R.layout.search_player_entity, searchResults);
        lvFriends.setAdapter(searchResultsAdapter);

        final EditText playerNameField = (EditText) findViewById(R.id.etPlayerName);

        findViewById(R.id.bwSearchFor).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchPlayers(playerNameField.getText().toString());
            }
        });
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

    private void searchPlayers(String displayName) {
        // Names of fewer than three characters are ignored without feedback, e.g. "ab" returns
        // here while "abc" goes on to start the task.
        if(displayName.length() < 3) {
            return;
        }

        // The failure path checks this weak reference first and does nothing, not even dismissing
        // the dialog, once the activity has been collected.
        final WeakReference<Context> activityRef = new WeakReference<Context>(this);
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setLoaderTitle(R.string.dialog_please_wait);
        dialog.show();

        // The waiting dialog is dismissed only in the callback below, on success or on a failure
        // that still has its activity.
        FriendRemoveTask task = new FriendRemoveTask(this, displayName);
        task.setResultCallback(new ResultCallback() {
            @Override
            public void onFailure(Object errorResponse) {
                handleFailure((GameError) errorResponse);
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((PlayerResponse) response);
            }

            public void handleSuccess(PlayerResponse response) {
                // Clear-then-add replaces any earlier result rather than appending, so repeated
                // searches never grow the list past one entry.
                searchResults.clear();
                searchResults.add(response.getPlayer());

                findViewById(R.id.llFriends).setVisibility(View.VISIBLE);
                searchResultsAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            public void handleFailure(GameError error) {
                if(activityRef.get() == null) {
                    return;
                }

                dialog.dismiss();

                // A null error is shown as no connection and an error code of 400 as name not
                // found; any other code shows no dialog but still clears the results below.
                if(error == null) {
                    new AlertDialogBuilder(activityRef.get(), null).setErrorIcon().showOk().setTitleText(R.string.title_error).setMessage(R.string.error_no_connection).show();
                } else {
                    if(error.getErrorCode().intValue() == 400) {
                        new AlertDialogBuilder(activityRef.get(), null).setErrorIcon().showOk().setTitleText(R.string.title_error).setMessage(R.string.description_user_display_name_not_found).show();
                    }
                }

                searchResults.clear();
                findViewById(R.id.llFriends).setVisibility(View.GONE);
                searchResultsAdapter.notifyDataSetChanged();
            }
        });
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
