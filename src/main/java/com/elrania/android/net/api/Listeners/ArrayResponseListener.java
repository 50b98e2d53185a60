/*
 * Callback that delivers a JSONArray on success and the APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

import org.json.JSONArray;

public interface ArrayResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(JSONArray array);
}
