/* Stand-in for Firebase Auth: the e-mail is already taken by another account. Not the real SDK. */
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
