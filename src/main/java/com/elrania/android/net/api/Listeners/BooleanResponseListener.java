/*
 * Callback delivering a Boolean result on success, APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface BooleanResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(Boolean value);
}
