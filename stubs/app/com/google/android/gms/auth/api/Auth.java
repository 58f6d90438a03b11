// Stands in for Play services' Auth (com.google.android.gms:play-services-auth): the sign-in screen's result Intent carries the account as extras "id" and, optionally, "idToken".
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            // Reads the account from plain extras "id" and "idToken"; Play services reads a
            // parcelled account and status instead.
            String id = data.getStringExtra("id");
            return new GoogleSignInResult(id == null ? null : new GoogleSignInAccount(id, data.getStringExtra("idToken")));
        }
    };

    private Auth() {
    }
}
