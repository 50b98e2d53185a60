/*
 * Looks up one user by UID through a UserRepository, delivering the result to that repository's
 * listener interface.
 */
package com.elrania.android.net.request;

import android.content.Context;

import com.elrania.android.repository.UserRepository;

public class GetUserRequest {

    private final UserRepository userRepository;

    public GetUserRequest(Context context) {
        userRepository = new UserRepository(context);
    }

    public void execute(String uid, UserRepository.GetUserListener listener) {
        userRepository.loadUser(uid, listener);
    }

}
