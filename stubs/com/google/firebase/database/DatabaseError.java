/* Stand-in for the Firebase Realtime Database: the reason a listener was cancelled. The in-memory
 * database has no rules and no connection to lose, so it never cancels one. Not the real SDK. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message, null);
    }
}
