/*
 * Content item holding only a section title. It can be built with the constructor or parsed from a
 * JSON object by Gson.
 */
package com.elrania.android.model.ViewModel;

import com.google.gson.Gson;

import org.json.JSONObject;

public class SectionHeaderItem extends ContentItem {
    public SectionHeaderItem(String title) {
        this.title = title;
    }
    public String title;

    public static SectionHeaderItem getItem(JSONObject json) {
        return new Gson().fromJson(json.toString(), SectionHeaderItem.class);
    }

}
