/*
 * Holds one metric's key, value and display name, which Gson fills from a JSON object whose
 * "display_name" key maps to displayName.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class MetricItem {
    public String key, value;

    @SerializedName("display_name")
    public String displayName;

    public static MetricItem getData(JSONObject jsonData) {
        return new Gson().fromJson(jsonData.toString(), MetricItem.class);
    }
}
