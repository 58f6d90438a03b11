/*
 * Lets a user register with a username, password and email. The save button checks the trimmed
 * username and password lengths, shows the loading card and starts a GameCreateWithOptionsTask. On
 * success, the returned player's access token signs in to Firebase, and the account is stored and
 * MainActivity opened only if that sign-in succeeds. Server error codes are mapped to alert
 * dialogs. showLoadingIndicator and hideLoadingIndicator share the progress card, spinner icon and
 * save button, and they must be paired so the button is enabled again. Both back paths open
 * LoginActivity before leaving.
 */
package se.dornemex.battlewords.activity;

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
import com.velravik.endpoint.model.MatchQueue;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.ServerCommands.GameCreateWithOptionsTask;
import se.dornemex.battlewords.utility.ViewAnimator;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;

public class CreateCustomAccountActivity extends ApplicationLifecycleActivity implements MatchListener {

    /**
     * These three views are looked up in onCreate and used by the loading-indicator methods, so
     * those methods must not run before setContentView and the lookups.
     */
    private LinearLayout loginProgressCard;
    private ImageView loaderIcon;
    private Button saveButton;

    @Override
    public void onBackPressed() {
        // LoginActivity is started first and super.onBackPressed then closes this screen, so going
        // back lands on the login screen. Request code 1 is used on both back paths.
        Intent loginIntent = new Intent(CreateCustomAccountActivity.this, LoginActivity.class);
        startActivityForResult(loginIntent, 1);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_custom_account);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same path as the system back: open LoginActivity, then finish this
                // one.
                Intent loginIntent = new Intent(CreateCustomAccountActivity.this, LoginActivity.class);
                startActivityForResult(loginIntent, 1);
                finish();
            }
        });

        loaderIcon = (ImageView) findViewById(R.id.ivLoaderIcon);
        loginProgressCard = (LinearLayout) findViewById(R.id.cvLoggingIn);
        saveButton = (Button) findViewById(R.id.btnSave);

        final EditText usernameInput = (EditText) findViewById(R.id.etUsername);
        final EditText passwordInput = (EditText) findViewById(R.id.etPassword);
        final EditText emailInput = (EditText) findViewById(R.id.etEmail);

        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Collapses each run of spaces into one as the user types; for example, "a   b"
                // becomes "a b". The setText call fires afterTextChanged again, but the text then
                // equals its collapsed form, so the second pass changes nothing and the loop ends.
                String text = s.toString();
                String trimmedText = text.replaceAll(" +", " ");
                if (!s.toString().equals(trimmedText)) {
                    usernameInput.setText(trimmedText);
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // new text.
                    usernameInput.setSelection(trimmedText.length());
                }
            }
        });

        usernameInput.requestFocus();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkOK = true;

                // The trimmed length must be 3 to 14 inclusive: "ab" (2) fails, a 14-character
                // name passes and 15 fails. Leading and trailing spaces don't count.
                if (usernameInput.getText().toString().trim().length() < 3 || usernameInput.getText().toString().trim().length() > 14) {
                    checkOK = false;
                    new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                            .setTitleText(R.string.title_error)
                            .setMessage(R.string.description_user_username_too_long_or_short_error).show();
                    YoYo.with(Techniques.Shake)
                            .duration(800)
                            .repeat(0)
                            .playOn(usernameInput);
                } else if (passwordInput.getText().toString().trim().length() < 3 || passwordInput.getText().toString().trim().length() > 14) {
                    // The password is checked only when the username passed, so at most one error
                    // dialog appears per tap. The same 3 to 14 rule applies to its trimmed text,
                    // but the untrimmed password is what gets sent.
                    checkOK = false;
                    new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                            .setTitleText(R.string.title_error)
                            .setMessage(R.string.description_user_password_too_long_or_short_error).show();
                    YoYo.with(Techniques.Shake)
                            .duration(800)
                            .repeat(0)
                            .playOn(passwordInput);
                }

                if (checkOK) {
                    try {
                        // Sending IME_ACTION_DONE lets each field run its done action before the
                        // request starts. Any exception here is printed and the save carries on.
                        passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
                        emailInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
                        usernameInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If the base-class activity reference or its target is gone, nothing is shown
                    // and no task is started.
                    if (getActivityRef() == null || getActivityRef().get() == null) {
                        Logger.logDebug("Activity is dead, aborting task");
                        return;
                    }

                    // This also disables the save button, which blocks a second tap while the
                    // request is running. Every callback path below that gets past its activity
                    // check hides the indicator again.
                    showLoadingIndicator();

                    // The username is trimmed, but the password and email go as typed. The email
                    // is not checked locally.
                    GameCreateWithOptionsTask createAccountTask = new GameCreateWithOptionsTask(getActivityRef().get(),
                            usernameInput.getText().toString().trim(),
                            passwordInput.getText().toString(),
                            emailInput.getText().toString());
                    createAccountTask.setResultCallback(new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleSuccess((PlayerResponse) result);
                        }

                        @Override
                        public void onFailure(Object result) {
                            handleFailure((GameError) result);
                        }

                        public void handleSuccess(final PlayerResponse playerResponse) {
                            if (getActivityRef() == null || getActivityRef().get() == null) {
                                Logger.logDebug("Activity is dead, aborting task");
                                return;
                            }

                            FirebaseAuth mAuth = FirebaseAuth.getInstance();

                            // The player's access token is used as a Firebase custom token. The
                            // listener is registered with the activity, so Firebase removes it
                            // when that activity stops.
                            Task<AuthResult> firebaseAuthResultTask = mAuth.signInWithCustomToken(playerResponse.getPlayer().getAccessToken());
                            firebaseAuthResultTask.addOnCompleteListener(getActivityRef().get(), new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(Task<AuthResult> task) {
                                    // A failed sign-in stores nothing. The warning is logged, the
                                    // indicator hidden and a generic error shown, so the user can
                                    // tap save again.
                                    if (!task.isSuccessful()) {
                                        Log.w("BattleWords", "signInWithCustomToken", task.getException());

                                        hideLoadingIndicator();

                                        new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                                                .setTitleText(R.string.title_error)
                                                .setMessage(R.string.error_unexpected_error_occurred).show();
                                    } else {
                                        try {
                                            // Stores the player, its user id and its access token,
                                            // then opens MainActivity and finishes. An exception
                                            // in these steps is only logged, which leaves the user
                                            // on this screen with the indicator already hidden.
                                            hideLoadingIndicator();
                                            AccountManager.setPlayerAccount(ApplicationLifecycleActivity.getActivityRef(), playerResponse.getPlayer());
                                            Preferences.setUserId(CreateCustomAccountActivity.this, playerResponse.getPlayer().getUserId());
                                            AccountManager.setAccessToken(playerResponse.getPlayer().getAccessToken());

                                            Intent mainIntent = new Intent(CreateCustomAccountActivity.this, MainActivity.class);
                                            startActivityForResult(mainIntent, 1);
                                            finish();
                                        } catch (Exception e) {
                                            Logger.logError(e.getMessage());
                                        }
                                    }
                                }
                            });
                        }

                        // The activity is checked before any view is touched. After that the
                        // indicator is hidden, so every error branch below re-enables the save
                        // button.
                        public void handleFailure(GameError error) {
                            if (getActivityRef() == null || getActivityRef().get() == null) {
                                Logger.logDebug("Activity is dead, aborting task");
                                return;
                            }

                            hideLoadingIndicator();

                            // A null error is reported as no connection and ends the handler.
                            if (error == null) {
                                new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                                        .setTitleText(R.string.title_error)
                                        .setMessage(R.string.error_no_connection).show();

                                return;
                            }

                            // Codes 302 to 305 map to specific display-name errors. Code 301 and
                            // any unlisted code get the generic unexpected-error message.
                            switch (error.getErrorCode()) {
                                case 301: {
                                    new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                                            .setTitleText(R.string.title_error)
                                            .setMessage(R.string.error_unexpected_error_occurred).show();

                                    break;
                                }
                                case 302: {
                                    new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                                            .setTitleText(R.string.title_error)
                                            .setMessage(R.string.description_user_display_name_taken_error).show();

                                    break;
                                }
                                case 303: {
                                    new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                                            .setTitleText(R.string.title_error)
                                            .setMessage(R.string.description_user_display_name_too_long_error).show();

                                    break;
                                }
                                case 304: {
                                    new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                                            .setTitleText(R.string.title_error)
                                            .setMessage(R.string.description_user_display_name_too_short_error).show();

                                    break;
                                }
                                case 305: {
                                    new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                                            .setTitleText(R.string.title_error)
                                            .setMessage(R.string.description_user_display_name_bad_char_error).show();

                                    break;
                                }
                                default: {
                                    new AlertDialogBuilder(CreateCustomAccountActivity.this, null).setErrorIcon().showOk()
                                            .setTitleText(R.string.title_error)
                                            .setMessage(R.string.error_unexpected_error_occurred).show();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public void hideLoadingIndicator() {
        // The card is set GONE straight after fadeOut is started, and the save button is enabled
        // again.
        ViewAnimator.fadeOut(loginProgressCard);
        saveButton.setEnabled(true);
        loginProgressCard.setVisibility(View.GONE);
    }

    public void showLoadingIndicator() {
        ViewAnimator.fadeIn(loginProgressCard);
        // Spins the loader icon from 0 to 359 degrees about its own centre, one turn per 1000 ms
        // at constant speed, restarting without end. Because the end angle is 359, the last and
        // first frames of a turn are not the same angle.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loaderIcon.startAnimation(rotateAnimation);
        saveButton.setEnabled(false);
    }

    /**
     * The MatchListener callbacks from here to the end are empty, so this screen ignores those
     * events.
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
