/*
 * Lists every conversation the user has, newest first, and opens either a chat or the find-chat
 * screen on tap. The conversations list is shared by the ChatListAdapter and the click handler.
 * loadConversations refills it from a LogoutTask result cast to ChatList, sorts it by descending
 * timestamp and notifies the adapter, so a tapped position indexes the same order the user sees.
 * Reloads happen on resume, on account updates and on chat messages, and each one shows the loader
 * until its callback returns. Opening the screen also clears the unread-chat preference flag.
 */
package se.dornemex.battlewords.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;
import com.app.chatendpoint.model.Chat;
import com.app.chatendpoint.model.ChatList;
import com.app.chatendpoint.model.ErrorInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.adapter.ChatListAdapter;
import se.dornemex.battlewords.activity.adapter.ItemClickSupport;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.ServerCommands.LogoutTask;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.progress.AnimationBalls;

/**
 * Shows all players that the user has active chat conversations with.
 *
 */
public class ChatListActivity extends ApplicationLifecycleActivity implements MatchListener {

    /** ------------------ Styling ------------------ */

    private ChatListAdapter adapter;

    /** ------------------ Animations ------------------ */

    private AnimationBalls loader;

    /** ------------------ Data ------------------ */

    private List<Chat> conversations = new ArrayList<Chat>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {finish();}
        });

        // Spinning balls animation
        loader = (AnimationBalls) findViewById(R.id.pbLoader);

        findViewById(R.id.btnNewChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startFindChat(new WeakReference<>(ChatListActivity.this));
            }
        });

        // Layout manager for recycler view
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rvChatList);

        // Divider settings
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider drawable replaces the decoration's default divider between rows.
        itemDecoration.setDrawable(this.getResources().getDrawable(R.drawable.match_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The same conversations list that loadConversations later refills is handed to the
        // adapter, and the click handler indexes into it as well.
        adapter = new ChatListAdapter(conversations);
        mRecyclerView.setAdapter(adapter);

        ItemClickSupport.of(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The position indexes conversations directly, so it relies on the list
                        // still being in the sorted order last shown to the adapter.
                        ActivityLauncher.startChat(
                                new WeakReference<>(ChatListActivity.this)
                                , getOpponentId(conversations.get(position)), getOpponentName(conversations.get(position)));
                    }
                }
        );

        // Opening the list counts as having seen the chats, so the unread flag is cleared at
        // creation rather than after a successful load.
        Preferences.setChatHasUnread(this, false);
    }

    /**
     * The cached account's user id decides which side of the chat is the user, compared ignoring
     * case. If player 1 is the user, the opponent is player 2; otherwise it is player 1. For
     * example, P1 id "abc" with own id "ABC" returns P2's name.
     */
    private String getOpponentName(Chat conversation){
        if (conversation.getP1Id().equalsIgnoreCase(
                AccountManager.getCachedAccount().getUserId())){
            return conversation.getP2DisplayName();
        }
        else return conversation.getP1DisplayName();
    }

    /**
     * Uses the same rule as getOpponentName and returns the id that ActivityLauncher.startChat
     * receives as the chat partner.
     */
    private String getOpponentId(Chat conversation){
        if (conversation.getP1Id().equalsIgnoreCase(
                AccountManager.getCachedAccount().getUserId())){
            return conversation.getP2Id();
        }
        else return conversation.getP1Id();
    }

    @Override
    public void onMatchQueueListUpdated() {

    }

    @Override
    public void onResume(){
        super.onResume();
        // Loading in onResume fetches the list on first display and again whenever the user comes
        // back from a chat.
        loadConversations();
    }

    @Override
    public void onAccountUpdated(Player account) {
        loadConversations();
    }

    @Override
    public void onChatMessage() {
        loadConversations();
    }

    private void loadConversations(){
        showLoader();

        new LogoutTask(this).setResultCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((ChatList) result);
            }

            public void handleResult(ChatList chatList){
                // The reply replaces the whole list, so repeated reloads never duplicate
                // conversations.
                conversations.clear();
                conversations.addAll(chatList.getChatList());
                Collections.sort(conversations, new ConversationComparator());
                adapter.notifyDataSetChanged();

                // The llFriends section is shown only when at least one conversation came back.
                // Otherwise it is set to GONE, so it takes no space when empty.
                if (chatList.getChatList().size() > 0){
                    findViewById(R.id.llFriends).setVisibility(View.VISIBLE);
                }
                else {
                    findViewById(R.id.llFriends).setVisibility(View.GONE);
                }

                hideLoader();
            }

            @Override
            public void onFailure(Object errorInfo) {
                handleError((ErrorInfo)errorInfo);
            }

            // Failures are only logged, and the list already on screen stays as it was.
            public void handleError(ErrorInfo errorInfo){
                Logger.logDebug("Error getting chat conversation");

                hideLoader();
            }
        });
    }

    @Override
    public void onCouldNotLogin() {}

    @Override
    public void onMatchListUpdate(Long matchId) {}

    @Override
    public void onMatchQueueRemoved(Long queueId) {}

    @Override
    public void onMatchListUpdated() {}

    @Override
    public void onMatchUpdated(Match match) {

    }

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {

    }

    private void showLoader(){
        loader.startBallAnimations();
    }

    private void hideLoader(){
        loader.hideBalls();
    }

    /**
     * This is a raw Comparator whose compare casts both arguments to Chat, so the sorted list must
     * hold only Chat objects.
     */
    private class ConversationComparator implements Comparator{
        @Override
        public int compare(Object conversation1, Object conversation2) {
            return compareConversations((Chat)conversation1, (Chat)conversation2);
        }

        public int compareConversations(Chat conversation1, Chat conversation2) {
            // The arguments are compared in reverse order, which gives descending timestamps: the
            // conversation with the later timestamp sorts first.
            return (conversation2.getTimestamp().compareTo(conversation1.getTimestamp()));
        }
    }
}
