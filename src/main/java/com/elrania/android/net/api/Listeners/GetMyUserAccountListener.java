/*
 * Callback receiving an APIResponse for both failure and success of the request.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface GetMyUserAccountListener {
    void onFailure(APIResponse response);

    void onSuccess(APIResponse response);
}
