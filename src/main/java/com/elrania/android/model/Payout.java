/*
 * Describes one payout: its amount, currency, arrival and creation dates, source type and a status
 * string. The status is meant to be compared with the STATUS_ constants. JSON keys such as
 * "arrival_date" and "created" map to fields through annotations, and createdAt is reachable only
 * through getCreatedAt.
 */
package com.elrania.android.model;

import com.google.gson.annotations.SerializedName;

public class Payout {
    public String id;
    /**
     * Stays -1 when the JSON has no "amount", because Gson uses the implicit no-arg constructor,
     * which keeps field initializers.
     */
    public int amount = -1;
    public String currency;

    @SerializedName("arrival_date")
    public String arrivalDate;

    @SerializedName("source_type")
    public String sourceType;

    @SerializedName("created")
    private String createdAt;

    @SerializedName("status")
    public String status;

    public static String STATUS_PAID = "paid";
    public static String STATUS_FAILED = "failed";
    public static String STATUS_PENDING = "pending";
    public static String STATUS_IN_TRANSIT = "in_transit";
    public static String STATUS_CANCELED = "canceled";

    public String getCreatedAt() {
        return createdAt;
    }
}
