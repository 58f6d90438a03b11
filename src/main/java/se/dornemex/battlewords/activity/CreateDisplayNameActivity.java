/*
 * Lets a player choose a display name. The save button checks the trimmed length against 3 and 14,
 * then shows a progress dialog and starts a GameCreateTask with the name. On success it opens
 * MainActivity and finishes; on failure it maps server error codes to alert dialogs. The dialog,
 * the task and the error alerts all use the activity held by MainActivity.getActivityRef(), not
 * this one, so they depend on that reference still being alive. Both the system back and the
 * on-screen back end in onBackPressed, which opens LoginActivity.
 */
package se.dornemex.battlewords.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.GameError;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerResponse;
import com.velravik.endpoint.model.MatchQueue;

import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.ServerCommands.GameCreateTask;
import se.dornemex.battlewords.utility.activity.TaskGuard;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.visible.custom.DialogHelper;

public class CreateDisplayNameActivity extends ApplicationLifecycleActivity implements MatchListener {

    @Override
    public void onBackPressed() {
        // LoginActivity is opened before super.onBackPressed closes this screen. The on-screen
        // back button also arrives here after releasing the TaskGuard.
        Intent loginIntent = new Intent(CreateDisplayNameActivity.this, LoginActivity.class);
        startActivityForResult(loginIntent, 1);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_display_name);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final EditText displayNameInput = (EditText) findViewById(R.id.etDisplayName);
        final Button saveButton = (Button) findViewById(R.id.btnSave);

        displayNameInput.requestFocus();

        // Replaces the back listener set above
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back releases the TaskGuard, then works as the system back; the first
                // listener no longer runs.
                TaskGuard.getInstance().release();
                onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is measured after trimming, so "  ab  " counts as 2 and is too short. A
                // 15-character name fails the next check. Each bound has its own message, unlike
                // the account-creation screen.
                if (displayNameInput.getText().toString().trim().length() < 3) {
                    new AlertDialogBuilder(CreateDisplayNameActivity.this, null).setErrorIcon().showOk()
                            .setTitleText(R.string.title_error)
                            .setMessage(R.string.description_user_display_name_too_short_error).show();

                    return;
                }

                if (displayNameInput.getText().toString().trim().length() > 14) {
                    new AlertDialogBuilder(CreateDisplayNameActivity.this, null).setErrorIcon().showOk()
                            .setTitleText(R.string.title_error)
                            .setMessage(R.string.description_user_display_name_too_long_error).show();

                    return;
                }

                // The static MainActivity reference is checked, not this activity, because the
                // dialog and task below are built on it. If it is gone, nothing is sent.
                if (MainActivity.getActivityRef() == null || MainActivity.getActivityRef().get() == null) {
                    Logger.logDebug("Activity is dead, aborting task");
                    return;
                }

                final Dialog dialog = DialogHelper.showDialog(MainActivity.getActivityRef().get(), R.string.account_creation_progress);
                dialog.show();

                // The trimmed name is sent, which is the same text whose length was just checked.
                GameCreateTask insertPlayerTask = new GameCreateTask(MainActivity.getActivityRef().get(), displayNameInput.getText().toString().trim());
                insertPlayerTask.setResultCallback(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((PlayerResponse) result);
                    }

                    @Override
                    public void onFailure(Object result) {
                        handleFailure((GameError) result);
                    }

                    // The response is not read here. Success only closes the dialog, opens
                    // MainActivity with request code 1 and finishes this screen.
                    public void handleSuccess(final PlayerResponse response) {
                        dialog.dismiss();
                        Intent mainIntent = new Intent(CreateDisplayNameActivity.this, MainActivity.class);
                        startActivityForResult(mainIntent, 1);
                        finish();
                    }

                    public void handleFailure(GameError error) {
                        // The dialog is dismissed before the activity check, so it closes even
                        // when no error alert can be shown.
                        dialog.dismiss();

                        if (MainActivity.getActivityRef() == null || MainActivity.getActivityRef().get() == null) {
                            Logger.logDebug("Activity is dead, aborting task");
                            return;
                        }

                        // A null error is reported as no connection and ends the handler.
                        if (error == null) {
                            new AlertDialogBuilder(MainActivity.getActivityRef().get(), null).setErrorIcon().showOk()
                                    .setTitleText(R.string.title_error)
                                    .setMessage(R.string.error_no_connection).show();

                            return;
                        }

                        // This uses the same mapping as account creation: 302 to 305 give specific
                        // display-name errors, while 301 and unlisted codes give the generic
                        // error. The alerts are built on MainActivity's activity.
                        switch (error.getErrorCode()) {
                            case 301: {
                                new AlertDialogBuilder(MainActivity.getActivityRef().get(), null).setErrorIcon().showOk()
                                        .setTitleText(R.string.title_error)
                                        .setMessage(R.string.error_unexpected_error_occurred).show();

                                break;
                            }
                            case 302: {
                                new AlertDialogBuilder(MainActivity.getActivityRef().get(), null).setErrorIcon().showOk()
                                        .setTitleText(R.string.title_error)
                                        .setMessage(R.string.description_user_display_name_taken_error).show();

                                break;
                            }
                            case 303: {
                                new AlertDialogBuilder(MainActivity.getActivityRef().get(), null).setErrorIcon().showOk()
                                        .setTitleText(R.string.title_error)
                                        .setMessage(R.string.description_user_display_name_too_long_error).show();

                                break;
                            }
                            case 304: {
                                new AlertDialogBuilder(MainActivity.getActivityRef().get(), null).setErrorIcon().showOk()
                                        .setTitleText(R.string.title_error)
                                        .setMessage(R.string.description_user_display_name_too_short_error).show();

                                break;
                            }
                            case 305: {
                                new AlertDialogBuilder(MainActivity.getActivityRef().get(), null).setErrorIcon().showOk()
                                        .setTitleText(R.string.title_error)
                                        .setMessage(R.string.description_user_display_name_bad_char_error).show();

                                break;
                            }
                            default: {
                                new AlertDialogBuilder(MainActivity.getActivityRef().get(), null).setErrorIcon().showOk()
                                        .setTitleText(R.string.title_error)
                                        .setMessage(R.string.error_unexpected_error_occurred).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The MatchListener callbacks from here to the end are empty, so this screen reacts to no
     * match, account, queue or chat events.
     */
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
