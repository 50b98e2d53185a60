/* Stand-in for the Firebase Realtime Database: a stored value that cannot be read as the asked class.
 * Not the real SDK. */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
