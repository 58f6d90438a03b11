// Stands in for the Facebook SDK's LoginButton (com.facebook.android:facebook-login): a click starts the login screen for a result (REQUEST_CODE).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    /** The request code the login screen is started for; CallbackManager routes its result by it. */
    public static final int REQUEST_CODE = 3001;
    /** The login screen's action; nothing here answers it, a test gives the result. */
    private static final String LOGIN_ACTION = "com.facebook.login.widget.LoginButton.LOGIN";

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).startActivityForResult(new Intent(LOGIN_ACTION), REQUEST_CODE);
        return true;
    }
}
