/*
 * Shows the conversation with one remote player, whose id and display name arrive as the intent
 * extras foreignId and foreignDisplayName; the screen closes at once if either is absent. Loading
 * goes through TokenRefreshTask and sending through ProfileUpdateTask. Both results are cast to
 * ChatResult and handled the same way: the adapter's chat is replaced and the shared messages list
 * is refilled in place. The spinning-ball loader is started before each request and hidden in both
 * the success and failure callbacks. Loads run on create, on resume and whenever onChatMessage
 * fires.
 */
package se.dornemex.battlewords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;
import com.app.chatendpoint.model.ChatMessage;
import com.app.chatendpoint.model.ChatResult;
import com.app.chatendpoint.model.ErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.ServerCommands.ProfileUpdateTask;
import se.dornemex.battlewords.server.ServerCommands.TokenRefreshTask;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.adapter.ChatAdapter;
import se.dornemex.battlewords.visible.dialog.ToastMessage;
import se.dornemex.battlewords.visible.progress.AnimationBalls;

/**
 * This activity presents all messages exchanged with a specific remote player in a list of
 * chat items.
 *
 */
public class ChatActivity extends ApplicationLifecycleActivity implements MatchListener {

    /** ------------------ Styling ------------------ */

    private EditText messageInput;
    /**
     * Receives both the chat object, through setChat, and the messages list; both are refreshed
     * together after every server reply.
     */
    private ChatAdapter adapter;
    /**
     * Changed only by the two result handlers, which clear it and add the reply's full message
     * list, so it mirrors the latest reply instead of accumulating.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    /** ------------------ Data ------------------ */

    private String foreignId = null;

    /** ------------------ Animations ------------------ */

    private AnimationBalls loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });

        // Spinning balls animation
        loader = (AnimationBalls) findViewById(R.id.pbLoader);

        // Get extras
        Intent i = getIntent();
        // Each missing piece of required data ends the activity and returns early, so nothing
        // below runs and foreignId stays null.
        if (i.getExtras() == null){
            finish();
            return;
        }
        if (!i.hasExtra("foreignId")){
            finish();
            return;
        }
        if (!i.hasExtra("foreignDisplayName")){
            finish();
            return;
        }

        foreignId = i.getExtras().getString("foreignId");
        String foreignDisplayName = i.getExtras().getString("foreignDisplayName");

        messageInput = (EditText) findViewById(R.id.etMessage);
        // The hint string is a format pattern that receives the remote player's display name;
        // Locale.ENGLISH fixes the formatting rules whatever the device locale is.
        messageInput.setHint(String.format(Locale.ENGLISH,
                getString(R.string.hint_enter_your_message_here), foreignDisplayName));

        ((TextView) findViewById(R.id.tvMenuText)).setText(foreignDisplayName);

        ListView listView = (ListView) findViewById(R.id.lvChat);
        // No chat object exists yet, so null is passed here, and the first reply supplies one
        // through setChat.
        adapter = new ChatAdapter(this, R.layout.chat_item,
                messages, null);
        listView.setAdapter(adapter);

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field does nothing. Text made only of spaces is not empty and is still
                // sent.
                if (messageInput.getText().toString().isEmpty()){
                    return;
                }
                // The text is read before the field is cleared. The send's reply holds the whole
                // chat, so no reload races it.
                sendMessage(foreignId, messageInput.getText().toString());
                messageInput.setText("");
            }
        });

        loadMessages();
    }

    @Override
    public void onMatchQueueListUpdated() {

    }

    @Override
    public void onResume(){
        super.onResume();

        // Any exception thrown while starting the reload is printed and swallowed, so resuming the
        // screen does not crash on it.
        try {
            loadMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a message to the given player and refreshes the message list with the server's reply.
     */
    private void sendMessage(String foreignId, String message) {
        // Both guards log the same debug line and return before showLoader, so a rejected send
        // never leaves the loader running.
        if (foreignId == null || message == null){
            Logger.logDebug("Chat: empty message, aborting...");
            return;
        }
        if (message.isEmpty()){
            Logger.logDebug("Chat: empty message, aborting...");
            return;
        }

        showLoader();

        new ProfileUpdateTask(this, foreignId, message).setResultCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((ChatResult) result);
            }

            public void handleResult(ChatResult result){
                // The reply carries the whole conversation, so the list is replaced rather than
                // appended to: a reply with 12 messages leaves exactly 12 entries.
                adapter.setChat(result.getChat());
                messages.clear();
                messages.addAll(result.getChat().getMatchMessageList());
                adapter.notifyDataSetChanged();

                hideLoader();
            }

            @Override
            public void onFailure(Object errorInfo) {
                handleError((ErrorInfo)errorInfo);
            }

            public void handleError(ErrorInfo errorInfo){
                hideLoader();
                // A null error is shown as no connection, and error code 500 shows the
                // blocked-by-remote message. Any other code falls back to the no-connection
                // message.
                if (errorInfo == null){
                    ToastMessage.showError(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
                    return;
                }
                if (errorInfo.getErrorCode() == 500){
                    ToastMessage.showError(ApplicationLifecycleActivity.getActivityRef(), R.string.you_are_blocked_by_remote);
                    return;
                }
                ToastMessage.showError(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
            }
        });
    }

    private void loadMessages() {
        showLoader();

        new TokenRefreshTask(this, foreignId).setResultCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((ChatResult) result);
            }

            public void handleResult(ChatResult result){
                // This is the same replacement as after a send, so a reload and a send reply leave
                // identical list contents for the same chat.
                adapter.setChat(result.getChat());
                messages.clear();
                messages.addAll(result.getChat().getMatchMessageList());
                adapter.notifyDataSetChanged();

                hideLoader();
            }

            @Override
            public void onFailure(Object errorInfo) {
                handleError((ErrorInfo)errorInfo);
            }

            public void handleError(ErrorInfo errorInfo){
                // Unlike a failed send, a failed load with a non-null error only stops the loader
                // and shows no message.
                hideLoader();
                if (errorInfo == null){
                    ToastMessage.showError(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
                }
            }
        });
    }

    @Override
    public void onChatMessage() {
        // A new chat message reloads the conversation.
        loadMessages();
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

    @Override
    public void onAccountUpdated(Player account) {

    }

    private void showLoader(){
        loader.startBallAnimations();
    }

    private void hideLoader(){
        loader.hideBalls();
    }
}
