/*
 * Callback receiving a raw JSONArray body, or the unwrapped VolleyError on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public interface VolleyArrayResponseListener {
    void onResponse(JSONArray response);
    void onError(VolleyError error);
}
