/*
 * Callback receiving a list of User results, or the raw VolleyError rather than an APIResponse.
 */
package com.elrania.android.net.api.Listeners;

import com.android.volley.VolleyError;
import com.elrania.android.model.User;

import java.util.ArrayList;

public interface SearchUsersResponseListener {
    void onResponse(ArrayList<User> users);
    void onError(VolleyError error);

}
