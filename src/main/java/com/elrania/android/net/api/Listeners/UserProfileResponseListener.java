/*
 * Callback receiving a loaded User on success, or an APIResponse describing the failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.User;
import com.elrania.android.net.api.response.APIResponse;

public interface UserProfileResponseListener {
    void onSuccess(User user);
    void onFailure(APIResponse error);
}
