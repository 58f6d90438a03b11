// Stands in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-login): hands the login screen's result (request code LoginButton.REQUEST_CODE) to the login callback; its Intent carries the access token as extra "token", RESULT_CANCELED is a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

public final class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    /** Set by LoginButton.registerCallback. */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginButton.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("token");
        if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else if (token == null) {
            loginCallback.onError(new FacebookException("Login result without an access token"));
        } else {
            loginCallback.onSuccess(new LoginResult(new AccessToken(token)));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
