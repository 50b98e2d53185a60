/*
 * Content item for a keyed hero header with a title and an image URL. Gson parses it from JSON and
 * reads the URL from "image_url".
 */
package com.elrania.android.model.ViewModel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class HeroHeaderItem extends ContentItem {
    public String key;
    public String title;
    @SerializedName("image_url")
    public String imageUrl;

    public static HeroHeaderItem getItem(JSONObject json) {
        return new Gson().fromJson(json.toString(), HeroHeaderItem.class);
    }
}
