/*
 * Holds one key/value entry of an info request, plus a hint read from the JSON key "field_hint".
 * It is Serializable, so it can go into InfoRequest's parcelled list.
 */
package com.elrania.android.model.InfoRequest;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.model.ListItem;

import java.io.Serializable;

import org.json.JSONObject;

public class InfoRequestItem extends ListItem implements Serializable {
    public String key;
    public String value;
    @SerializedName("field_hint")
    public String fieldHint;

    public static InfoRequestItem getInfoRequestItem(JSONObject json) {
        return new Gson().fromJson(json.toString(), InfoRequestItem.class);
    }
}
