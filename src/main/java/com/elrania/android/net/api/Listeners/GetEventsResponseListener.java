/*
 * Callback receiving a GetEventsResponse on success, or the APIResponse that describes a failed
 * request.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.GetEventsResponse;
import com.elrania.android.net.api.response.APIResponse;

public interface GetEventsResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(GetEventsResponse getEventsResponse);
}
