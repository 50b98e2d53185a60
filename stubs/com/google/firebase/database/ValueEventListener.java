/* Stand-in for the Firebase Realtime Database: receives the value at a location (or query). Not the real SDK. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
