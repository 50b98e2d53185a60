/*
 * Holds two balance figures that Gson reads from a JSON object. Both start at -1, so a key absent
 * from the JSON leaves its field at -1 after parsing.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class AccountBalance {
    @SerializedName("pending_balance")
    public int pendingBalance = -1;

    @SerializedName("available_balance")
    public int availableBalance = -1;


    public AccountBalance() {

    }

    /**
     * Serialises the org.json object to text and hands it to Gson, so the key names in the
     * SerializedName annotations decide which values are filled.
     */
    public static AccountBalance getAccountBalance(JSONObject data) {
        AccountBalance obj = new Gson().fromJson(data.toString(), AccountBalance.class);
        return obj;
    }

}
