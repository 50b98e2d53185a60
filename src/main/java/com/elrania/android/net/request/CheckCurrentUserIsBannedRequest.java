/*
 * Reads the signed-in user's record once from Firebase Realtime Database and reports through a
 * callback whether that account is banned. The user ID is captured in the constructor rather than
 * in execute. An existing instance therefore keeps checking the ID it was built with.
 */
package com.elrania.android.net.request;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.elrania.android.HopUp;
import com.elrania.android.exception.UserNotFoundException;
import com.elrania.android.net.entity.UserEntity;
import com.elrania.android.repository.UserRepository;

public class CheckCurrentUserIsBannedRequest {

    private final UserRepository userRepository;
    private final String currentUserId;

    public CheckCurrentUserIsBannedRequest(Context context) {
        this.userRepository = new UserRepository(context);
        this.currentUserId = HopUp.getCurrentFirebaseUserId();
    }

    public void execute(final Callback callback) {
        // A single-value listener fires once and detaches, so each execute call produces at most
        // one callback.
        userRepository.getUser(currentUserId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                UserEntity user = dataSnapshot.getValue(UserEntity.class);
                if (user != null) {
                    callback.onComplete(user.getIsBanned());
                } else {
                    // A missing record deserializes to null and is reported as
                    // UserNotFoundException rather than as not banned.
                    callback.onError(new UserNotFoundException());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // If the error or its exception is null, no callback method is invoked.
                if (databaseError != null && databaseError.toException() != null) {
                    callback.onError(databaseError.toException());
                }
            }
        });
    }

    public interface Callback {
        void onComplete(boolean isBanned);

        void onError(Throwable throwable);
    }
}
