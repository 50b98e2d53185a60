/*
 * Parses an events response with Gson, reading the Event list from the JSON "data" array.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetEventsResponse {
    @SerializedName("data")
    public ArrayList<Event> events;

    public static GetEventsResponse getEventsResponse(JSONObject data) {
        Gson gson = new Gson();
        return gson.fromJson(data.toString(), GetEventsResponse.class);
    }
}
