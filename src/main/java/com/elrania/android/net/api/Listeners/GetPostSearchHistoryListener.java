/*
 * Callback delivering an ArrayList of PostSearchHistoryItem entries on success, or the APIResponse
 * when the request fails.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.PostSearchHistoryItem;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

public interface GetPostSearchHistoryListener {
    void onFailure(APIResponse response);

    void onSuccess(ArrayList<PostSearchHistoryItem> historyItems);
}
