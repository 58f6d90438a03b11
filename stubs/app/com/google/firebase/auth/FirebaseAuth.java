// Stands in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth): a custom token is the uid itself, a credential gives its provider account's own user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return signIn(token, token);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn(credential.token, credential.provider + "-" + credential.token);
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Any non-empty token signs in at once, unchecked; Firebase verifies it with its servers
     * first.
     */
    private Task<AuthResult> signIn(String token, String uid) {
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "The token is empty."));
        }
        currentUser = new FirebaseUser(uid);
        return Tasks.forResult(new AuthResult() {
        });
    }
}
