// Stands in for Firebase Auth's FirebaseAuthException (com.google.firebase:firebase-auth).
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(errorCode + ": " + detailMessage);
    }
}
