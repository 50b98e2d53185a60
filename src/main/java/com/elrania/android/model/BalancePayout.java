/*
 * Holds a seller's balances, a list of payouts, an external account and a payout timing
 * preference, all parsed from JSON by Gson. The two balances start at -1 so that a missing key
 * stays visible as -1.
 */
package com.elrania.android.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class BalancePayout {

    /**
     * The values payoutTimingPreference is expected to take. Nothing in this class enforces them.
     */
    public static String PAYOUT_PREFERENCE_ASAP = "asap";
    public static String PAYOUT_PREFERENCE_MANUAL = "manual";

    @SerializedName("pending_balance")
    public int pendingBalance = -1;

    @SerializedName("available_balance")
    public int availableBalance = -1;

    public ArrayList<Payout> payouts;

    @SerializedName("external_account")
    public ExternalAccount externalAccount;

    @SerializedName("payout_timing_preference")
    public String payoutTimingPreference;


    public BalancePayout() {

    }

    public static BalancePayout getBalancePayout(JSONObject data) {
        BalancePayout obj = new Gson().fromJson(data.toString(), BalancePayout.class);
        // Logs the parsed object, which Gson has already fully populated.
        Log.d("BalancePayout", obj.toString());
        return obj;
    }



}
