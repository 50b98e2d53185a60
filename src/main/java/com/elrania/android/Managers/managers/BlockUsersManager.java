/*
 * Keeps in-memory lists of the user IDs the signed-in user has blocked and of the users who have
 * blocked them, mirrored from two Firebase Realtime Database paths keyed by the current uid.
 * Nothing is observed until refreshObserversForCurrentUser attaches the listeners. On every
 * change, each listener replaces its whole list with the child keys under its path. The two query
 * methods only read those lists, and they answer false until the first snapshot arrives.
 */
package com.elrania.android.Managers.managers;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elrania.android.HopUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Observe the user's blocked users and blocked by users.
 */

public class BlockUsersManager {

    DatabaseReference blockedUsersRef;
    DatabaseReference blockedByUsersRef;

    List<String> blockedUsers;
    List<String> blockedByUsers;

    ValueEventListener blockedUsersListener;
    ValueEventListener blockedByUsersListener;

    private static BlockUsersManager sSoleInstance;

    private BlockUsersManager() {
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static synchronized BlockUsersManager instance() {
        if (sSoleInstance == null) {
            sSoleInstance = new BlockUsersManager();
        }
        return sSoleInstance;
    }

    /**
     * This can be called repeatedly, for example when the signed-in user changes. Each call
     * detaches the listeners from the previous references and attaches new ones under
     * blocked_users/uid and blocked_by_users/uid.
     */
    public void refreshObserversForCurrentUser() {
        String uid = HopUp.getCurrentFirebaseUserId();
        // With no signed-in uid, the existing listeners and lists are left as they are.
        if (uid == null) {
            return;
        }

        // The old listener is removed here before addObserverForBlockedUsers overwrites
        // blockedUsersListener. In the other order the old listener would stay attached with no
        // field left pointing to it.
        if (blockedUsersRef != null) {
            // remove old listener if uid changes
            blockedUsersRef.removeEventListener(blockedUsersListener);
        }
        blockedUsersRef = FirebaseDatabase.getInstance().getReference().child("blocked_users").child(uid);
        addObserverForBlockedUsers();

        if (blockedByUsersRef != null) {
            // remove old listener if uid changes
            blockedByUsersRef.removeEventListener(blockedByUsersListener);
        }
        blockedByUsersRef = FirebaseDatabase.getInstance().getReference().child("blocked_by_users").child(uid);
        addObserverForBlockedByUsers();
    }


    private void addObserverForBlockedUsers() {
        blockedUsersListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A fresh list is built and then assigned in one step, so a reader sees either the
                // old list or the complete new one. Only the child keys (uids) are kept; their
                // values are not read.
                List<String> blockedUsers = new ArrayList<>();
                for(DataSnapshot sp: snapshot.getChildren()) {
                    String uid = sp.getKey();
                    blockedUsers.add(uid);
                    Log.d("BlockUsersManager", "Adding blocked uid: " + uid);
                }
                BlockUsersManager.this.blockedUsers = blockedUsers;
            }

            // The body is empty, so a cancelled listener leaves the last received list in place.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        blockedUsersRef.addValueEventListener(blockedUsersListener);
    }

    private void addObserverForBlockedByUsers() {
        blockedByUsersListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<String> blockedByUsers = new ArrayList<>();
                for(DataSnapshot sp: snapshot.getChildren()) {
                    String uid = sp.getKey();
                    blockedByUsers.add(uid);
                    Log.d("BlockUsersManager", "Adding blocked by uid: " + uid);
                }
                BlockUsersManager.this.blockedByUsers = blockedByUsers;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        blockedByUsersRef.addValueEventListener(blockedByUsersListener);
    }

    /**
     * Returns true only when fromUid is among the keys under blocked_by_users for the current
     * user. Before the first snapshot the list is null and the result is false.
     */
    public Boolean isCurrentUserBlocked(String fromUid) {
        Boolean isBlocked = false;
        if (blockedByUsers != null) {
            isBlocked = blockedByUsers.contains(fromUid);
        }
        return isBlocked;
    }

    /**
     * Returns true only when toUid is among the keys under blocked_users for the current user. It
     * also returns false while no snapshot has arrived yet.
     */
    public Boolean hasCurrentUserBlockedUser(String toUid) {
        Boolean hasBlockedUser = false;
        if (blockedUsers != null) {
            hasBlockedUser = blockedUsers.contains(toUid);
        }
        return hasBlockedUser;
    }
}
