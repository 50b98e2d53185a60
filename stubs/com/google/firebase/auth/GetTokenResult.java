/* Stand-in for Firebase Auth: an ID token issued by the FirebaseAuth stand-in. Not the real SDK. */
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
