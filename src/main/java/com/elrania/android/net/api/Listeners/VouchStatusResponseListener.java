/*
 * Callback receiving a boxed vouched flag, which may be null, or an APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface VouchStatusResponseListener {
    void onSuccess(Boolean vouched);
    void onFailure(APIResponse response);
}
