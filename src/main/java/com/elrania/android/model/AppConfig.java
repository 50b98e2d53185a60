/*
 * Holds server-driven app settings, each with a built-in default, and carries them between Android
 * components as a Parcelable. getConfig parses raw JSON text with Gson and then puts defaults back
 * into three object fields that the JSON may have set to null. Parcelling writes the monetization
 * settings as a nested Parcelable and the three list or object fields as Gson JSON strings, then
 * the plain strings and the int. The Parcel constructor must read the values back in exactly the
 * order writeToParcel wrote them.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

public class AppConfig implements Parcelable {

    /**
     * The only field with no default, so it stays null when the JSON lacks it.
     */
    @SerializedName("item_categories")
    public ArrayList<Collection> itemCategories;

    @SerializedName("monetization")
    public MonetizationConfig monetizationConfig = new MonetizationConfig();

    @SerializedName("post_creation")
    public PostCreationConfig postCreation = new PostCreationConfig();

    @SerializedName("listing_buyer_protection_text")
    public String listingBuyerProtectionText = "Covered with Purchase Protection";

    @SerializedName("post_detail_unprotected_warning")
    public String postDetailUnprotectedWarning = "Item not covered by Purchase Protection";

    @SerializedName("cancel_txn_prompt_title")
    public String cancelTxnPromptTitle = "Fees owed notice";

    @SerializedName("cancel_txn_prompt_message")
    public String cancelTxnPromptMessage = "If you cancel this sale, you could be liable to pay 5% of the total sale price. Also, cancellations are publicly visible in order to preserve transparency.";

    @SerializedName("listing_report_reasons")
    public ArrayList<String> listingReportReasons = new ArrayList<>(Arrays.asList("Inappropriate", "Not an allowed item", "Other"));

    @SerializedName("report_reasons")
    public ArrayList<ReportReason> reportReasons = ReportReason.getDefaultReportReasons();

    /**
     * Stored as an int rather than a boolean; it stays 0 unless the JSON supplies it.
     */
    @SerializedName("use_new_media_model")
    public int useNewMediaModel = 0;


    public AppConfig() {

    }

    /**
     * Parses the same raw text twice: first as a generic tree only to log its top-level keys, then
     * into this class.
     */
    public static AppConfig getConfig(String raw) {
        JsonObject jsonObject = new Gson().fromJson(raw, JsonObject.class);
        Log.d("hopupconfig", jsonObject.keySet().toString());
        jsonObject.getAsJsonArray("item_categories");

        AppConfig resp = new Gson().fromJson(raw, AppConfig.class);
        Log.d("config", String.valueOf(resp.monetizationConfig));
        // Gson keeps a field initializer when the key is missing, but an explicit JSON null
        // overwrites it. These checks restore the three object defaults, while the string fields
        // get no such guard.
        if (resp.monetizationConfig == null) {
            resp.monetizationConfig = new MonetizationConfig();
        }
        if (resp.postCreation == null) {
            resp.postCreation = new PostCreationConfig();
        }
        if (resp.reportReasons == null) {
            resp.reportReasons = ReportReason.getDefaultReportReasons();
        }

        return resp;
    }

    /**
     * Reads in write order. The JSON-encoded fields round-trip null safely, because Gson writes
     * null as the text "null" and parses that text back to null.
     */
    protected AppConfig(Parcel in) {
        this.monetizationConfig = in.readParcelable(MonetizationConfig.class.getClassLoader());
        Gson gson = new Gson();
        // A TypeToken is needed so Gson rebuilds a typed list of Collection objects instead of
        // generic maps.
        this.itemCategories = gson.fromJson(in.readString(), new TypeToken<ArrayList<Collection>>() {}.getType());
        this.postCreation = gson.fromJson(in.readString(), PostCreationConfig.class);
        this.listingBuyerProtectionText = in.readString();
        this.postDetailUnprotectedWarning = in.readString();
        this.cancelTxnPromptTitle = in.readString();
        this.cancelTxnPromptMessage = in.readString();
        // Pairs with writeStringList on the writing side; the two calls must stay together and in
        // the same position.
        this.listingReportReasons = in.createStringArrayList();
        this.reportReasons = gson.fromJson(in.readString(), new TypeToken<ArrayList<ReportReason>>() {}.getType());
        this.useNewMediaModel = in.readInt();
    }

    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel source) {
            return new AppConfig(source);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing the order or the count of these writes requires the same change in the Parcel
        // constructor, or every later field is read from the wrong bytes.
        dest.writeParcelable(this.monetizationConfig, flags);
        Gson gson = new Gson();
        dest.writeString(gson.toJson(this.itemCategories));
        dest.writeString(gson.toJson(this.postCreation));
        dest.writeString(this.listingBuyerProtectionText);
        dest.writeString(this.postDetailUnprotectedWarning);
        dest.writeString(this.cancelTxnPromptTitle);
        dest.writeString(this.cancelTxnPromptMessage);
        dest.writeStringList(this.listingReportReasons);
        dest.writeString(gson.toJson(this.reportReasons));
        dest.writeInt(this.useNewMediaModel);
    }
}
