/*
 * Represents one date that can be booked for promotion, with its remaining slot count and price,
 * parsed by Gson from JSON. getPromotionDates walks a JSON array and keeps only the entries that
 * have both a usable date and a slot count.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionDate {
    @SerializedName ("promotions_available_count") public Integer remainingSlots;
    public String date;
    public Double price;

    /**
     * Returns null instead of the parsed object when the date string is missing or converts to
     * null, or when promotions_available_count is absent.
     */
    public static PromotionDate getPromotionDate(JSONObject dateJSON) {
        Gson gson = new Gson();
        PromotionDate promotionDate = gson.fromJson(dateJSON.toString(), PromotionDate.class);
        return (promotionDate != null && promotionDate.getDate() != null && promotionDate.remainingSlots != null)?promotionDate:null;
    }

    /**
     * An element that is not a JSON object raises JSONException and is skipped silently, as is any
     * element getPromotionDate rejects. For example, three entries, one of them missing its count,
     * give a list of two.
     */
    public static ArrayList getPromotionDates(JSONArray datesJSONArray) {
        ArrayList<PromotionDate> dates = new ArrayList<>();
        for (int i = 0; i < datesJSONArray.length(); i ++) {
            try {
                PromotionDate promotionDate = getPromotionDate(datesJSONArray.getJSONObject(i));
                if (promotionDate != null) {
                    dates.add(promotionDate);
                }
            } catch (JSONException e) {

            }
        }
        return dates;
    }

    /**
     * Converts on every call. A null date string yields null without calling DateUtils.
     */
    public Date getDate() {
        Date converted = this.date == null?null:DateUtils.convertToDateAsUTC(this.date);
        return converted;
    }


}
