// Stands in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login): no Facebook session is kept here, so logging out does nothing.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
