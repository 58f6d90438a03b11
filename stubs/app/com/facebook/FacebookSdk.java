// Stands in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-login); nothing to set up here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
