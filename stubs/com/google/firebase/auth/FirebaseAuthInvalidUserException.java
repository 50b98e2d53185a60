/* Stand-in for Firebase Auth: no account with that e-mail (or the account is gone). Not the real SDK. */
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
