/*
 * Shows a feedback form. The send button builds one string from the message and the optional
 * contact text, passes it to sendFeedback, and then clears both fields. The back button only
 * finishes the activity. Every MatchListener callback is empty, so match, account, queue and chat
 * events do nothing on this screen.
 */
package se.dornemex.battlewords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;

/**
 * The empty overrides below exist only to satisfy MatchListener; this screen reacts to none of
 * those events.
 */
public class ContactActivity extends ApplicationLifecycleActivity implements MatchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final EditText messageInput = (EditText) findViewById(R.id.etMessage);
        final EditText contactInput = (EditText) findViewById(R.id.etContact);

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty message stops sending. The text is not trimmed, so a message made
                // only of spaces still goes out.
                if (messageInput.getText().toString().isEmpty()) {
                    return;
                }

                // The message comes first, then a contact tag, and each is followed by \r\n\n. For
                // message "Hi" and contact "x" the result is "Hi\r\n\n[CONTACT ME: x]\r\n\n".
                StringBuilder feedback = new StringBuilder(messageInput.getText().toString());
                feedback.append("\r\n\n");

                if (!contactInput.getText().toString().isEmpty()) {
                    feedback.append("[CONTACT ME: ");
                    feedback.append(contactInput.getText().toString());
                    feedback.append("]");
                    feedback.append("\r\n\n");
                } else {
                    // With no contact text the tag is [NO CONTACT], so the built string ends with
                    // one of the two tags.
                    feedback.append("[NO CONTACT]");
                    feedback.append("\r\n\n");
                }

                sendFeedback(feedback.toString());
                // Both fields are cleared straight after the hand-off to sendFeedback, on every
                // path that gets past the empty-message check.
                messageInput.setText("");
                contactInput.setText("");
            }
        });
    }

    @Override
    public void onMatchUpdated(Match match) {

    }

    @Override
    public void onAccountUpdated(Player account) {

    }

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {

    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {

    }

    @Override
    public void onMatchQueueListUpdated() {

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
