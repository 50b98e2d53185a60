/*
 * Carries the customer id, ephemeral key, setup intent secret and setup intent id that the server
 * returns for setting up a payment sheet. getData parses them from JSON with Gson. The fields are
 * private and are read only through the getters. Parcelable support sends the four values as
 * strings in a fixed order, so the object can move between Android components.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PaymentSheetSetupIntentResponse implements Parcelable {
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("ephemeral_key")
    private String ephemeralKey;
    @SerializedName("setup_intent_sec")
    private String setupIntentSecret;
    @SerializedName("setup_intent_id")
    private String setupIntentId;

    public PaymentSheetSetupIntentResponse() {
    }

    public static PaymentSheetSetupIntentResponse getData(JSONObject jsonData) {
        return new Gson().fromJson(jsonData.toString(), PaymentSheetSetupIntentResponse.class);
    }

    /**
     * Reads the four strings in the exact order writeToParcel writes them: customer id, ephemeral
     * key, secret, then setup intent id. A change to either order must be made in the other too,
     * or the values land in the wrong fields.
     */
    protected PaymentSheetSetupIntentResponse(Parcel in) {
        customerId = in.readString();
        ephemeralKey = in.readString();
        setupIntentSecret = in.readString();
        setupIntentId = in.readString();
    }

    public static final Creator<PaymentSheetSetupIntentResponse> CREATOR = new Creator<PaymentSheetSetupIntentResponse>() {
        @Override
        public PaymentSheetSetupIntentResponse createFromParcel(Parcel in) {
            return new PaymentSheetSetupIntentResponse(in);
        }

        @Override
        public PaymentSheetSetupIntentResponse[] newArray(int size) {
            return new PaymentSheetSetupIntentResponse[size];
        }
    };

    /**
     * writeString accepts null, so a field that was absent from the JSON comes back as null after
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerId);
        dest.writeString(ephemeralKey);
        dest.writeString(setupIntentSecret);
        dest.writeString(setupIntentId);
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEphemeralKey() {
        return ephemeralKey;
    }

    public String getSetupIntentSecret() {
        return setupIntentSecret;
    }

    public String getSetupIntentId() {
        return setupIntentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
