/*
 * Holds the paywall's title, profile image URLs and stat texts, which getPaywallModel parses from
 * JSON with Gson.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class PaywallModel {
    /**
     * The implicit no-arg constructor lets Gson keep this default, and the stat1Description
     * default, when the JSON omits those keys.
     */
    public String title = "Upgrade Your\nExperience and\nSell Faster";
    @SerializedName("profile_images_urls")
    public List<String> profileImageUrls;
    @SerializedName("stat_1_description")
    public String stat1Description = "96% of Premium members have earned a 4.8 seller rating or better";
    @SerializedName("last_30_days_premium_joins")
    public String joinsDescription;

    public static PaywallModel getPaywallModel(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), PaywallModel.class);
    }
}
