/*
 * Signs a user in with email and password by delegating to UserRepository. The outcome is reported
 * through the FirebaseLoginCallback declared here.
 */
package com.elrania.android.net.request;

import android.content.Context;

import com.elrania.android.repository.UserRepository;

public class LoginRequest {

    private UserRepository userRepository;

    public LoginRequest(Context context) {
        userRepository = new UserRepository(context);
    }

    public void logIn(String email, String password, FirebaseLoginCallback callback) {
        userRepository.logIn(email, password, callback);
    }

    public interface FirebaseLoginCallback {
        void onSuccess();

        void onError(Exception e);
    }

}
