/* Stand-in for Firebase Auth: the result of a successful sign-in or sign-up. Not the real SDK. */
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
