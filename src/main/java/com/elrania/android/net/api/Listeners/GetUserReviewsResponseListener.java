/*
 * Callback delivering UserReview entries together with an int count and a double rating on
 * success, APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.UserReview;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

public interface GetUserReviewsResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(ArrayList<UserReview> reviews, int count, double rating);
}
