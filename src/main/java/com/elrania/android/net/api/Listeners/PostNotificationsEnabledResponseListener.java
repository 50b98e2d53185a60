/*
 * Callback delivering a Boolean enabled flag on success, APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface PostNotificationsEnabledResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(Boolean enabled);
}
