/*
 * Collects a username and password, checks their lengths locally, and sends them through
 * PlayerInviteTask. A TokenResponse answer is used to sign in to Firebase with a custom token, and
 * a GameError answer is turned into an error dialog. Once Firebase sign-in succeeds,
 * ensureSignedIn opens MainActivity straight away if AccountManager already holds a cached
 * account. Without one, it first fetches the player through SignOutTask and stores it in
 * AccountManager, Preferences and AppAnalytics. showLoading and hideLoading bracket each request,
 * and every error shown after a request has started is preceded by a hideLoading call, so the form
 * can be used again.
 */
package se.dornemex.battlewords.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.GameError;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerResponse;
import com.game.endpoint.model.TokenResponse;
import com.velravik.endpoint.model.MatchQueue;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.analytics.AppAnalytics;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.ServerCommands.PlayerInviteTask;
import se.dornemex.battlewords.server.ServerCommands.SignOutTask;
import se.dornemex.battlewords.server.local.Broadcasts;
import se.dornemex.battlewords.utility.ViewAnimator;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.dialog.ToastMessage;

/**
 * Implements MatchListener only with empty bodies; all the real work of this screen is the login
 * flow wired up in onCreate and continued in ensureSignedIn.
 */
public class LoginCustomAccountActivity extends ApplicationLifecycleActivity implements MatchListener {

    /**
     * Kept as fields because showLoading and hideLoading change them from the asynchronous
     * callbacks, long after onCreate has returned.
     */
    private LinearLayout loggingInCard;
    private ImageView loaderIcon;
    private Button saveButton;

    /**
     * Starts LoginActivity with request code 1 first and then lets the default back handling close
     * this screen, so the back key leads to the login choice screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 1);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_custom_account);

        // Back button
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route as the system back key: LoginActivity is started with request code 1
                // and this screen is finished.
                Intent intent = new Intent(LoginCustomAccountActivity.this, LoginActivity.class);
                startActivityForResult(intent, 1);
                LoginCustomAccountActivity.this.finish();
            }
        });

        // Looked up once here; all later uses go through showLoading and hideLoading.
        loaderIcon = (ImageView) findViewById(R.id.ivLoaderIcon);
        loggingInCard = (LinearLayout) findViewById(R.id.cvLoggingIn);

        saveButton = (Button) findViewById(R.id.btnSave);

        // Final so that the anonymous watcher and click listener below can read them when they
        // run.
        final EditText usernameField = (EditText) findViewById(R.id.etUsername);
        final EditText passwordField = (EditText) findViewById(R.id.etPassword);

        // Set focus
        usernameField.requestFocus();

        // Collapse repeated spaces in the username
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any run of spaces is collapsed to one, e.g. "word   smith" becomes "word smith".
            // setText calls this watcher again, but on that pass the text already matches, so the
            // equality guard stops further rewrites. The cursor is then put back at the end of the
            // new text.
            @Override
            public void afterTextChanged(Editable s) {
                String newString = s.toString().replaceAll(" +", " ");
                if (!s.toString().equals(newString)) {
                    usernameField.setText(newString);
                    usernameField.setSelection(newString.length());
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending IME_ACTION_DONE to both fields runs their editor-action handling before
                // the values are read. Any exception from it is only printed, so validation still
                // goes ahead.
                try {
                    passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE); // Need to manually trigger the onEditorAction
                    usernameField.onEditorAction(EditorInfo.IME_ACTION_DONE); // Need to manually trigger the onEditorAction
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The username must be 3 to 14 characters inclusive, measured after space
                // collapsing, e.g. "ab" fails here and a 15-character name fails below. Each
                // failed check shows a dialog and returns before any loading card or request
                // starts.
                if (usernameField.getText().toString().length() < 3) {
                    new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                            .showOk()
                            .setErrorIcon()
                            .setTitleText(R.string.title_error)
                            .setMessage(R.string.description_user_display_name_too_short_error)
                            .show();

                    return;
                }

                if (usernameField.getText().toString().length() > 14) {
                    new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                            .showOk()
                            .setErrorIcon()
                            .setTitleText(R.string.title_error)
                            .setMessage(R.string.description_user_display_name_too_long_error)
                            .show();

                    return;
                }

                // The password only needs at least 3 characters; no upper limit is checked here.
                if (passwordField.getText().toString().length() < 3) {
                    new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                            .showOk()
                            .setErrorIcon()
                            .setTitleText(R.string.title_error)
                            .setMessage(R.string.password_must_be_3_chars)
                            .show();

                    return;
                }

                // Both the reference and the activity it points to must exist, as the task is
                // built with that activity. Otherwise the tap is only logged, and no loading card
                // is shown.
                if (MainActivity.getActivityRef() != null && MainActivity.getActivityRef().get() != null) {
                    showLoading();
                    // Success is cast to TokenResponse and failure to GameError without checks, so
                    // the task has to deliver exactly those types.
                    new PlayerInviteTask(MainActivity.getActivityRef().get(), usernameField.getText().toString(), passwordField.getText().toString()).setResultCallback(new ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            onTokenReceived((TokenResponse) response);
                        }

                        @Override
                        public void onFailure(Object error) {
                            onError((GameError) error);
                        }

                        public void onTokenReceived(final TokenResponse response) {
                            // Checked again because the answer arrives some time after the tap,
                            // and the Firebase listener below is registered with that activity.
                            if (MainActivity.getActivityRef() != null && MainActivity.getActivityRef().get() != null) {
                                // With an Activity passed, the Play Services task removes the
                                // listener when that activity stops. A result arriving after that
                                // never reaches onComplete.
                                FirebaseAuth.getInstance().signInWithCustomToken(response.getToken())
                                        .addOnCompleteListener(MainActivity.getActivityRef().get(), new OnCompleteListener<AuthResult>() {
                                            @Override
                                            public void onComplete(Task<AuthResult> task) {
                                                // A failed Firebase sign-in is always reported as a
                                                // connection error, whatever the cause; the
                                                // exception itself only goes to the log.
                                                if (!task.isSuccessful()) {
                                                    Log.w("BattleWords", "signInWithCustomToken", task.getException());
                                                    hideLoading();
                                                    new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                                                            .showOk()
                                                            .setErrorIcon()
                                                            .setTitleText(R.string.title_error)
                                                            .setMessage(R.string.error_no_connection)
                                                            .show();
                                                } else {
                                                    // On success the received token is handed to
                                                    // setAccessToken before ensureSignedIn runs. The
                                                    // loading card is left showing because this screen
                                                    // is about to finish.
                                                    AccountManager.setAccessToken(response.getToken());
                                                    ensureSignedIn();
                                                }
                                            }
                                        });
                            } else {
                                Logger.logDebug("Activity is dead, aborting task");
                            }
                        }

                        // The loading card is hidden first, so the save button is enabled again
                        // before any dialog appears.
                        public void onError(GameError error) {
                            hideLoading();
                            // A null error is treated as having no connection.
                            if (error == null) {
                                new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                                        .showOk()
                                        .setErrorIcon()
                                        .setTitleText(R.string.title_error)
                                        .setMessage(R.string.error_no_connection)
                                        .show();
                            } else {
                                final int errorCode = error.getErrorCode();
                                // A 400 code means no account matched the given username and
                                // password.
                                if (errorCode == 400) {
                                    new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                                            .showOk()
                                            .setErrorIcon()
                                            .setTitleText(R.string.title_error)
                                            .setMessage(R.string.could_not_find_account_with_username_and_password)
                                            .show();
                                } else {
                                    // These server codes reuse the messages of the local checks:
                                    // 303 too long, 304 too short, 305 bad character and 302 name
                                    // taken.
                                    switch (errorCode) {
                                        case 303:
                                            new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                                                    .showOk()
                                                    .setErrorIcon()
                                                    .setTitleText(R.string.title_error)
                                                    .setMessage(R.string.description_user_display_name_too_long_error)
                                                    .show();
                                            break;
                                        case 304:
                                            new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                                                    .showOk()
                                                    .setErrorIcon()
                                                    .setTitleText(R.string.title_error)
                                                    .setMessage(R.string.description_user_display_name_too_short_error)
                                                    .show();
                                            break;
                                        case 305:
                                            new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                                                    .showOk()
                                                    .setErrorIcon()
                                                    .setTitleText(R.string.title_error)
                                                    .setMessage(R.string.description_user_display_name_bad_char_error)
                                                    .show();
                                            break;
                                        case 302:
                                            new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                                                    .showOk()
                                                    .setErrorIcon()
                                                    .setTitleText(R.string.title_error)
                                                    .setMessage(R.string.description_user_display_name_taken_error)
                                                    .show();
                                            break;
                                        // 301 shares the default branch, so it and any unlisted
                                        // code show the generic unexpected-error message.
                                        case 301:
                                        default:
                                            new AlertDialogBuilder(LoginCustomAccountActivity.this, null)
                                                    .showOk()
                                                    .setErrorIcon()
                                                    .setTitleText(R.string.title_error)
                                                    .setMessage(R.string.error_unexpected_error_occurred)
                                                    .show();
                                            break;
                                    }
                                }
                            }
                        }
                    });
                } else {
                    Logger.logDebug("Activity is dead, aborting task");
                }
            }
        });
    }

    /**
     * In this file it runs only after Firebase sign-in succeeds. With a cached account the server
     * call is skipped and MainActivity opens at once. Otherwise MainActivity opens only after the
     * player has been fetched and stored.
     */
    @Override
    public void ensureSignedIn() {
        if (AccountManager.getCachedAccount() != null) {
            Intent intent = new Intent(LoginCustomAccountActivity.this, MainActivity.class);
            startActivity(intent);

            LoginCustomAccountActivity.this.finish();
        } else {
            // Start a server call to download the player instead
            new SignOutTask(LoginCustomAccountActivity.this)
                    .setResultCallback(new ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            onPlayerReceived((PlayerResponse) response);
                        }

                        @Override
                        public void onFailure(Object error) {
                            onError((GameError) error);
                        }

                        // The player is stored before MainActivity starts, so the next screen can
                        // find it in AccountManager. The user id is written to Preferences, using
                        // this activity as the context, and to AppAnalytics, using the shared
                        // lifecycle activity reference.
                        public void onPlayerReceived(final PlayerResponse playerResponse) {
                            AccountManager.setPlayerAccount(ApplicationLifecycleActivity.getActivityRef(), playerResponse.getPlayer());
                            Preferences.setUserId(LoginCustomAccountActivity.this, playerResponse.getPlayer().getUserId());
                            AppAnalytics.setUserId(ApplicationLifecycleActivity.getActivityRef().get(), playerResponse.getPlayer().getUserId());

                            // Start MainActivity
                            Logger.logError("Starting MainActivity!");
                            Intent intent = new Intent(LoginCustomAccountActivity.this, MainActivity.class);
                            startActivity(intent);

                            LoginCustomAccountActivity.this.finish();
                        }

                        public void onError(GameError error) {
                            // Broadcasts the failed login, shows a toast and signs out. This
                            // screen stays open, ready for another try.
                            hideLoading();
                            Broadcasts.sendCouldNotLoginBroadcast();
                            ToastMessage.showError(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
                            AccountManager.signOut(ApplicationLifecycleActivity.getActivityRef());
                        }
                    });
        }
    }

    /**
     * Undoes showLoading: the card is hidden and the save button enabled again, so the user can
     * make another attempt.
     */
    public void hideLoading() {
        ViewAnimator.fadeOut(loggingInCard);
        saveButton.setEnabled(true);
        loggingInCard.setVisibility(View.GONE);
    }

    /**
     * Disabling the save button stops a second tap from starting another request while one is
     * pending.
     */
    public void showLoading() {
        ViewAnimator.fadeIn(loggingInCard);
        // One turn from 0 to 359 degrees around the icon's centre (0.5 of its own width and
        // height). Each turn takes 1000 ms at constant speed and restarts without end.
        RotateAnimation anim = new RotateAnimation(0.0f, 359.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        loaderIcon.startAnimation(anim);
        saveButton.setEnabled(false);
    }

    /**
     * None of the MatchListener callbacks is used on this screen, so each body is left empty.
     */
    @Override
    public void onAccountUpdated(Player account) {
    }

    @Override
    public void onMatchQueueUpdated(MatchQueue matchQueue) {
    }

    @Override
    public void onMatchUpdated(Match match) {
    }

    @Override
    public void onMatchListUpdate(Long matchId) { }

    @Override
    public void onMatchQueueRemoved(Long queueId) {
    }

    @Override
    public void onCouldNotLogin() {
    }

    @Override
    public void onChatMessage() {
    }

    @Override
    public void onMatchListUpdated() {
    }

    @Override
    public void onMatchQueueListUpdated() {
    }
}
