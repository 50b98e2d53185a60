/*
 * Holds a quote id and an integer amount, filled by Gson from the id and amount keys of a JSON
 * object.
 */
package com.elrania.android.model;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Price Quote model
 */

public class PriceQuote {
    public String id;
    public int amount;

    public static PriceQuote getValue(JSONObject response) {
        Gson gson = new Gson();
        PriceQuote mResponse = gson.fromJson(response.toString(), PriceQuote.class);
        return mResponse;
    }
}
