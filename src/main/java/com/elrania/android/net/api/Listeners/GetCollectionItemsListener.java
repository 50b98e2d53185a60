/*
 * Callback that receives a GetCollectionsItemResponse when collection items load, or the
 * APIResponse when they fail.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.GetCollectionsItemResponse;
import com.elrania.android.net.api.response.APIResponse;

public interface GetCollectionItemsListener {
    void onFailure(APIResponse response);

    void onSuccess(GetCollectionsItemResponse getCollectionsItemResponse);
}
