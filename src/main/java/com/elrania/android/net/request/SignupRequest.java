/*
 * Creates an account with email and password by delegating to UserRepository. The outcome is
 * reported through the FirebaseSignupCallback declared here.
 */
package com.elrania.android.net.request;

import android.content.Context;

import com.elrania.android.repository.UserRepository;

public class SignupRequest {

    private UserRepository userRepository;

    public SignupRequest(Context context) {
        userRepository = new UserRepository(context);
    }

    public void signUp(String email, String password, FirebaseSignupCallback callback) {
        userRepository.signUp(email, password, callback);
    }

    public interface FirebaseSignupCallback {
        void onSuccess();

        void onError(Exception e);
    }

}
