/*
 * Callback receiving the raw JSONObject together with its APIResponse wrapper, or the unwrapped
 * VolleyError on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.android.volley.VolleyError;
import com.elrania.android.net.api.response.APIResponse;

import org.json.JSONObject;

public interface VolleyObjectResponseListener {
    void onResponse(JSONObject response, APIResponse apiResponse);
    void onError(VolleyError error);
}
