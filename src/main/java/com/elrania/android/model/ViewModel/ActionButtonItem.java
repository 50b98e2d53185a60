/*
 * Content item for a keyed, titled action button. Gson builds it from a JSON object once the
 * object is written back out as text.
 */
package com.elrania.android.model.ViewModel;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ActionButtonItem extends ContentItem {
    public String key;
    public String title;

    public static ActionButtonItem getItem(JSONObject json) {
        return new Gson().fromJson(json.toString(), ActionButtonItem.class);
    }
}
