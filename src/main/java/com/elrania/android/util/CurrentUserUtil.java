/*
 * Keeps the current user as one Gson-serialized JSON string in shared preferences under
 * "current_user_key". getCurrentUser parses a new User object from that string on each call, so
 * changes to a returned User are saved only by passing it back to setCurrentUser.
 */
package com.elrania.android.util;

import android.util.Log;

import com.google.gson.Gson;
import com.elrania.android.HopUp;
import com.elrania.android.model.User;

public class CurrentUserUtil {

    public static User getCurrentUser() {

        String userJSONstring =  SharedPrefUtil.getSharedPreferenceString(HopUp.getContext(), "current_user_key",
                null);

        // With no stored string, or after setCurrentUser(null), this returns null.
        if (userJSONstring != null) {
            Gson gson = new Gson();
            User user = gson.fromJson(userJSONstring, User.class);
            Log.d("cw", "CurrentUserUtil - getCurrentUser() - user: " + user);
            return user;

        }

        Log.d("cw", "CurrentUserUtil - getCurrentUser() - user: null");
        return null;

    }

    public static void setCurrentUser(User user) {

        // A null user is stored as a null preference value and is not serialized, which clears the
        // saved user.
        if (user == null) {
            SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), "current_user_key",
                    null);
            return;
        }

        Gson gson = new Gson();
        String json = gson.toJson(user);
        SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), "current_user_key",
                json);
    }


}
