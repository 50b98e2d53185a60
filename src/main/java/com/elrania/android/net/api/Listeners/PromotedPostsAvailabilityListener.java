/*
 * Callback for a request returning a list of PromotionDate values, or an APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.PromotionDate;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

public interface PromotedPostsAvailabilityListener {
    void onSuccess(ArrayList<PromotionDate> dates);
    void onFailure(APIResponse error);
}
