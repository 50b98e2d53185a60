/* Stand-in for Firebase Auth: a malformed e-mail, a weak password or a wrong password. Not the real SDK. */
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
