/*
 * Parses a collection response with Gson: posts come from the JSON "data" array, alongside the
 * response's start_key string.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetCollectionsItemResponse {
    @SerializedName("start_key")
    public String startKey;
    @SerializedName("data")
    public ArrayList<Post> posts;

    public static GetCollectionsItemResponse getData(JSONObject data) {
        Gson gson = new Gson();
        return gson.fromJson(data.toString(), GetCollectionsItemResponse.class);
    }
}
