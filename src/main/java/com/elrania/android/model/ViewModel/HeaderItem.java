/*
 * List item with a title and a subtitle. It can be built with the constructor or parsed from a
 * JSON object by Gson.
 */
package com.elrania.android.model.ViewModel;

import com.google.gson.Gson;
import com.elrania.android.model.ListItem;

import org.json.JSONObject;

public class HeaderItem extends ListItem {
    public String title;
    public String subtitle;

    public HeaderItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public static HeaderItem getItem(JSONObject json) {
        return new Gson().fromJson(json.toString(), HeaderItem.class);
    }
}
