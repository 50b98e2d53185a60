/* Stand-in for the Firebase SDK: base class of the failures the Firebase stand-ins report. Not the real SDK. */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
