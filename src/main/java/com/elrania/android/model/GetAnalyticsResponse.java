/*
 * Parses an analytics response with Gson, taking the metric items from the JSON "data" array.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetAnalyticsResponse {
    @SerializedName("data")
    public ArrayList<MetricItem> metricItems;

    public static GetAnalyticsResponse getData(JSONObject data) {
        Gson gson = new Gson();
        return gson.fromJson(data.toString(), GetAnalyticsResponse.class);
    }
}
