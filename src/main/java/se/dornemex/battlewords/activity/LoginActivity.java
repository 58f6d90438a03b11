/*
 * Runs the sign-in screen, offering custom-account login, account creation, offline play, Google
 * and Facebook sign-in. A Google or Facebook sign-in yields a credential that FirebaseAuth signs
 * in with, and success leads to loginToServer, which also runs at start when FirebaseAuth already
 * has a user. loginToServer opens MainActivity directly when AccountManager holds a cached
 * account; otherwise it shows a spinning overlay and runs a server task that stores the player and
 * opens MainActivity, opens display-name creation for an unknown player, or reports the error.
 * onActivityResult routes results to billing, Google sign-in parsing or the Facebook callback
 * manager.
 */
package se.dornemex.battlewords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.api.challenge.dto.ChallengeResponse;
import com.game.endpoint.model.GameError;
import com.api.login.dto.LoginResponse;
import com.game.endpoint.model.PlayerResponse;
import com.api.validity.dto.ValidityResponse;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.MainOfflineActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.ServerEventListener;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.local.ServiceError;
import se.dornemex.battlewords.server.local.cache.MatchCategoryMap;
import se.dornemex.battlewords.server.local.cache.MatchQueueList;
import se.dornemex.battlewords.server.ServerCommands;
import se.dornemex.battlewords.utility.ViewAnimator;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.dialog.ToastMessage;
import se.dornemex.visible.custom.BwSmallButton;

public class LoginActivity extends ApplicationLifecycleActivity implements ServerEventListener {
    /**
     * Created in initLogin, which runs before the Facebook button registers its callback and
     * before any result reaches onActivityResult.
     */
    private CallbackManager callbackManager;
    private GoogleApiClient googleApiClient;
    /**
     * Tags the Google sign-in intent so onActivityResult can tell its result from others.
     */
    private final int signInRequestCode = 9001;

    public GoogleApiClient getGoogleApiClient() {
        return this.googleApiClient;
    }

    public CallbackManager getCallbackManager() {
        return this.callbackManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        setContentView(R.layout.activity_login);
        // The stored reference is what the Facebook callback and onSignInFailed check to see
        // whether the activity is still alive.
        setActivityRef(this);
        setEventListener(this);
        // initLogin creates the callback manager that the Facebook registration below needs, and
        // may start loginToServer at once when FirebaseAuth already has a current user.
        initSignInClients();
        initLogin();
        BwSmallButton facebook_login = (BwSmallButton) findViewById(R.id.facebook_login);
        BwSmallButton google_login = (BwSmallButton) findViewById(R.id.google_login);
        BwSmallButton offline_login = (BwSmallButton) findViewById(R.id.offline_login);
        BwSmallButton custom_login = (BwSmallButton) findViewById(R.id.custom_login);
        BwSmallButton custom_create = (BwSmallButton) findViewById(R.id.custom_create);
        LoginButton mButton = (LoginButton) findViewById(R.id.button_facebook_login);

        custom_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing right after starting takes the login screen off the back stack.
                startActivityForResult(new Intent(LoginActivity.this, LoginCustomAccountActivity.class), 1);
                finish();
            }
        });
        custom_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreateCustomAccount();
            }
        });
        google_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Only a connected client clears its default account, so Google shows the
                    // account choice again; any exception here is printed and sign-in still
                    // starts.
                    if (!(getGoogleApiClient() == null || !getGoogleApiClient().isConnected())) {
                        getGoogleApiClient().clearDefaultAccountAndReconnect();
                        Logger.logDebug("clearDefaultAccountAndReconnect");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                signInWithGoogle();
            }
        });
        offline_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(LoginActivity.this, MainOfflineActivity.class), 1);
                finish();
            }
        });
        // The Facebook login widget asks for email and public profile access; the facebook_login
        // button only forwards its tap to it.
        mButton.setReadPermissions(new String[]{"email", "public_profile"});
        mButton.registerCallback(this.getCallbackManager(), new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The result can arrive after the activity is gone; the stored weak reference is
                // checked and the token dropped in that case.
                if (ApplicationLifecycleActivity.getActivityRef() == null || ApplicationLifecycleActivity.getActivityRef().get() == null) {
                    Logger.logError("Activity is dead, aborting task");
                    return;
                }
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Logger.logError("facebook:onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.logError("facebook:onError" + error.getMessage());
            }
        });
        facebook_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The widget's login flow reports back through onActivityResult to the callback
                // manager and then to the callback above.
                mButton.performClick();
            }
        });
    }

    public void hideLoggingIn() {
        ViewAnimator.fadeOut(findViewById(R.id.cvLoggingIn));
        findViewById(R.id.cvLoggingIn).setVisibility(View.GONE);
    }

    public void showLoggingIn() {
        ViewAnimator.fadeIn(findViewById(R.id.cvLoggingIn));
        // Spins around its own center, one turn per 1000 ms, at constant speed, forever.
        RotateAnimation animationRotateClockwise = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationRotateClockwise.setDuration(1000);
        animationRotateClockwise.setInterpolator(new LinearInterpolator());
        animationRotateClockwise.setRepeatMode(Animation.RESTART);
        animationRotateClockwise.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.ivLoaderIcon).startAnimation(animationRotateClockwise);
    }

    /**
     * Creates the Facebook callback manager and, when FirebaseAuth already has a current user,
     * continues to loginToServer without a button tap.
     */
    public void initLogin() {
        new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        this.callbackManager = CallbackManager.Factory.create();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            loginToServer();
        }
    }

    /**
     * Exchanges the Facebook token for a FirebaseAuth credential; the listener is bound to this
     * activity, and on completion runs loginToServer on success or onSignInFailed otherwise.
     */
    public void handleFacebookAccessToken(AccessToken token) {
        Logger.logDebug("handleFacebookAccessToken:" + token);
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential(token.getToken())).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {

            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    loginToServer();
                } else {
                    onSignInFailed();
                }
            }
        });
    }

    /**
     * Does nothing if no live activity is left. Otherwise it shows a connection error and signs
     * out through AccountManager.
     */
    private void onSignInFailed() {
        if (getActivityRef() == null || getActivityRef().get() == null) {
            return;
        }
        ToastMessage.showError(getActivityRef(), R.string.error_no_connection);
        Logger.logDebug("signInWithCredential failure");
        AccountManager.signOut(getActivityRef());
    }

    /**
     * Starts the Facebook SDK and builds the Google client with default sign-in, email and an id
     * token for the default_web_client_id resource; firebaseAuthWithGoogle later passes that token
     * to GoogleAuthProvider. enableAutoManage ties the client's connection to this activity, which
     * also receives connection failures.
     */
    public void initSignInClients() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        this.googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build()).build();
    }

    /**
     * The result comes back to onActivityResult under signInRequestCode.
     */
    public void signInWithGoogle() {
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(this.googleApiClient), this.signInRequestCode);
    }

    /**
     * Turns the Google account's id token into a FirebaseAuth credential, then continues exactly
     * as the Facebook path does.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Logger.logDebug("firebaseAuthWithGoogle:" + acct.getId());
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(acct.getIdToken(), null)).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                Logger.logDebug("signInWithCredential:onComplete:" + task.isSuccessful());
                if (task.isSuccessful()) {
                    loginToServer();
                } else {
                    onSignInFailed();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // billingProcessor sees every result first and the base class only those it does not
        // handle; the sign-in checks below run in both cases.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == this.signInRequestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null parse result, a success without an account and a failure all end without any
            // message to the player; only the failure is logged.
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null) {
                    firebaseAuthWithGoogle(account);
                    return;
                }
                return;
            }
            Logger.logDebug("Could not login with Google");
            return;
        }
        // Any other request code, including the Facebook widget's, goes to the callback manager,
        // which dispatches to the registered FacebookCallback.
        if (this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openCreateCustomAccount() {
        startActivityForResult(new Intent(this, CreateCustomAccountActivity.class), 1);
        finish();
    }

    /**
     * Reached only from the server failure carrying the PlayerDoesNotExist code.
     */
    private void openCreateDisplayName() {
        startActivityForResult(new Intent(this, CreateDisplayNameActivity.class), 1);
        finish();
    }

    @Override
    public void loginToServer() {
        // A cached account skips the server call and opens MainActivity at once.
        if (AccountManager.getCachedAccount() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        showLoggingIn();
        // The callback gets an Object: a PlayerResponse on success, a GameError that may be null
        // on failure.
        new ServerCommands.SignOutTask(this).setResultCallback(new ResultCallback() {

            @Override
            public void onFailure(Object response) {
                handleFailure((GameError) response);
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((PlayerResponse) response);
            }

            public void handleFailure(GameError error) {
                LoginActivity.this.hideLoggingIn();
                // Every failure clears the cached match categories and queue before the cause is
                // checked.
                MatchCategoryMap.getInstance().clearCategories();
                MatchQueueList.getInstance().clear();
                // A null error counts as no connection; PlayerDoesNotExist leads to display-name
                // creation without signing out, and any other code shows the error and signs out.
                if (error == null) {
                    ToastMessage.showError(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
                } else if (error.getErrorCode().intValue() == ServiceError.PlayerDoesNotExist.code) {
                    LoginActivity.this.openCreateDisplayName();
                } else {
                    ToastMessage.showError(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
                    AccountManager.signOut(ApplicationLifecycleActivity.getActivityRef());
                }
            }

            public void handleSuccess(PlayerResponse playerResponse) {
                // The player account and user id are saved before MainActivity is opened.
                AccountManager.setPlayerAccount(ApplicationLifecycleActivity.getActivityRef(), playerResponse.getPlayer());
                Preferences.setUserId(ApplicationLifecycleActivity.getActivityRef().get(), playerResponse.getPlayer().getUserId());
                LoginActivity.this.hideLoggingIn();
                Logger.logDebug("Starting MainActivity!");
                Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                LoginActivity.this.startActivity(mainIntent);
                LoginActivity.this.finish();
            }
        });
    }

    /**
     * The remaining ServerEventListener callbacks have empty bodies, so these events do not affect
     * this screen.
     */
    @Override
    public void onChallengeResponse(ChallengeResponse response) {
    }

    @Override
    public void onServerVersion(Long version) {
    }

    @Override
    public void onRequiredVersion(Long version) {
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReconnecting() {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onLoginResponse(LoginResponse loginResponse) {

    }

    @Override
    public void onValidityResponse(ValidityResponse validityResponse) {

    }
}
