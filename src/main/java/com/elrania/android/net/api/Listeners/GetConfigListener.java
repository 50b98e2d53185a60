/*
 * Callback delivering an AppConfig together with a cache key string on success, APIResponse on
 * failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.AppConfig;
import com.elrania.android.net.api.response.APIResponse;

public interface GetConfigListener {
    void onFailure(APIResponse response);

    void onSuccess(AppConfig appConfig, String cacheKey);
}
