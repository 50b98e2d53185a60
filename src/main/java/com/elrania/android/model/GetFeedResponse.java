/*
 * Parses a feed response with Gson into posts, live auctions, the live auction count and a
 * start_key; a missing count stays 0, while missing lists stay null.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetFeedResponse {
    @SerializedName("start_key")
    public String startKey;
    @SerializedName("posts")
    public ArrayList<Post> posts;
    @SerializedName("live_auctions")
    public ArrayList<Post> liveAuctions;
    @SerializedName("live_auctions_count")
    public int liveAuctionsCount;

    public static GetFeedResponse getData(JSONObject data) {
        Gson gson = new Gson();
        return gson.fromJson(data.toString(), GetFeedResponse.class);
    }
}
