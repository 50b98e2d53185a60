/*
 * Content item for one question q and its answer a. Gson builds a single item from a JSON object,
 * or an array of items in source order from a JSON array.
 */
package com.elrania.android.model.ViewModel;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAnswerItem extends ContentItem {
    public String q;
    public String a;

    public static QuestionAnswerItem getItem(JSONObject json) {
        return new Gson().fromJson(json.toString(), QuestionAnswerItem.class);
    }

    public static QuestionAnswerItem[] getItems(JSONArray json) {
        return new Gson().fromJson(json.toString(), QuestionAnswerItem[].class);
    }
}
