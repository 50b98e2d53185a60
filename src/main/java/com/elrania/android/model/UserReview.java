/*
 * Represents one review of a user, built from server JSON by Gson through getUserReview, with
 * getUserReviewsFromArray applying it to each element of a JSON array. Fields are matched to JSON
 * keys by their exact names, so reviewer_uid and created_at must appear as written, and getDate
 * parses created_at through DateUtils.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserReview extends ContentItem {

    public static int SOURCE_FROM_BUYER = 1;
    public static int SOURCE_FROM_SELLER = 2;
    public static int SOURCE_FROM_SYSTEM = 3;

    public String reviewer_uid, text_review, displayName, created_at;
    public double rating = -1;
    public int source = -1;

    /**
     * Gson fills the public fields directly from the object's JSON text; keys with no matching
     * field are ignored.
     */
    @Nullable
    public static UserReview getUserReview(JSONObject userReviewData) {

        Gson gson = new Gson();
        UserReview review = gson.fromJson(userReviewData.toString(), UserReview.class);
        return review;
    }


    /**
     * Keeps array order. Elements that aren't JSON objects are skipped without an error, so the
     * result can be shorter than the array; an empty array gives an empty list.
     */
    public static ArrayList<UserReview> getUserReviewsFromArray(JSONArray array) {
        ArrayList<UserReview> userReviews = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                UserReview userReview = UserReview.getUserReview(array.getJSONObject(i));
                if (userReview != null) {
                    userReviews.add(userReview);
                }
            } catch (JSONException e) {
            }
        }
        return userReviews;
    }


    public Date getDate() {
        return DateUtils.convertToDate(created_at);
    }
}
