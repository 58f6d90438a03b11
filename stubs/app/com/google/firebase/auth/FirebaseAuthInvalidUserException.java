// Stands in for Firebase Auth's FirebaseAuthInvalidUserException (com.google.firebase:firebase-auth).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
