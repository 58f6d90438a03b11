/*
 * Shows a feedback form that needs both a message and an email address. A failed check shakes the
 * offending field instead of showing any text. Valid input goes to submitFeedback, which shows a
 * wait dialog and hands both strings to a WordSubmitTask; the task's callback dismisses the dialog
 * and reports the outcome with a toast. The two inputs are kept as fields so that callback can
 * clear them. The MatchListener callbacks are all empty.
 */
package se.dornemex.battlewords.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.GameError;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerResponse;
import com.velravik.endpoint.model.MatchQueue;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.ServerCommands.WordSubmitTask;
import se.dornemex.battlewords.visible.dialog.ToastMessage;
import se.dornemex.visible.custom.DialogHelper;

public class ContactActivityLogin extends ApplicationLifecycleActivity implements MatchListener {

    private EditText messageInput;
    private EditText contactInput;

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

        messageInput = (EditText) findViewById(R.id.etMessage);
        contactInput = (EditText) findViewById(R.id.etContact);

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: message, contact, email format. The first failure returns,
                // so only one field shakes per tap. Each shake lasts 800 ms and plays once.
                if(messageInput.getText().toString().isEmpty()) {
                    YoYo.with(Techniques.Shake)
                            .duration(800)
                            .repeat(0)
                            .playOn(messageInput);

                    return;
                }

                if(contactInput.getText().toString().isEmpty()) {
                    YoYo.with(Techniques.Shake)
                            .duration(800)
                            .repeat(0)
                            .playOn(contactInput);

                    return;
                }

                // This check is reached only with non-empty contact text, so it tests format
                // alone. For example, text without an @ sign shakes the contact field.
                if(!isValidEmail(contactInput.getText().toString())) {
                    YoYo.with(Techniques.Shake)
                            .duration(800)
                            .repeat(0)
                            .playOn(contactInput);

                    return;
                }

                submitFeedback(messageInput.getText().toString(), contactInput.getText().toString());
            }
        });
    }

    /**
     * TextUtils.isEmpty makes null or empty input false before the pattern runs. The whole
     * sequence must match Patterns.EMAIL_ADDRESS, not just part of it.
     */
    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void submitFeedback(String message, String contact) {
        // The dialog is shown before the task is created, so it covers the whole request. Both
        // callback branches dismiss it.
        final Dialog dialog = DialogHelper.showDialog(ContactActivityLogin.this, R.string.dialog_please_wait);
        dialog.show();

        WordSubmitTask feedbackTask = new WordSubmitTask(ContactActivityLogin.this, message, contact);
        feedbackTask.setResultCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Results arrive as Object and are cast here: a PlayerResponse on success, and a
                // GameError or null on failure.
                handleSuccess((PlayerResponse) result);
            }

            @Override
            public void onFailure(Object result) {
                handleFailure((GameError) result);
            }

            // Success only closes the dialog. The inputs keep their text and no toast is shown.
            public void handleSuccess(PlayerResponse playerResponse) {
                dialog.dismiss();
            }

            public void handleFailure(GameError error) {
                dialog.dismiss();

                // Toasts are shown on the activity from
                // ApplicationLifecycleActivity.getActivityRef(), not on this instance. A null
                // error is reported as no connection.
                if (error == null) {
                    ToastMessage.showError(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
                } else if (error.getErrorCode().intValue() == 400) {
                    // Error code 400 is the branch treated as delivered feedback: both fields are
                    // cleared and the sent message appears as a success toast. Any other code
                    // shows the same no-connection error as null.
                    messageInput.setText("");
                    contactInput.setText("");

                    ToastMessage.showSuccess(ApplicationLifecycleActivity.getActivityRef(), getString(R.string.feedback_was_sent));
                } else {
                    ToastMessage.showError(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
                }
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
