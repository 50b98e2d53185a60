/*
 * Content item for a contact entry with key, title, subtitle, click action and recipient uid. Gson
 * parses it from JSON and reads the last two from their snake_case keys.
 */
package com.elrania.android.model.ViewModel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ContactUsItem extends ContentItem {
    public String key;
    public String title;
    public String subtitle;
    @SerializedName("click_action")
    public String clickAction;
    @SerializedName("recipient_uid")
    public String recipientUid;

    public static ContactUsItem getItem(JSONObject json) {
        return new Gson().fromJson(json.toString(), ContactUsItem.class);
    }
}
