/* Stand-in for the Firebase SDK: the network failure type the app checks for. The in-memory stand-ins
 * need no network, so they never raise it. Not the real SDK. */
package com.google.firebase;

public class FirebaseNetworkException extends FirebaseException {
    public FirebaseNetworkException(String message) {
        super(message);
    }
}
