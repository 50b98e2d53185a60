/*
 * Callback receiving a string result alongside the full APIResponse, or an APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface StringAndResponseListener {
    void onSuccess(String response, APIResponse apiResponse);
    void onFailure(APIResponse error);
}
