/*
 * Holds two subtitle texts for post creation, each with a built-in default, that Gson can replace
 * through the serialized keys. It is Parcelable, writing and reading the two strings in the same
 * order.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostCreationConfig implements Parcelable {

    /**
     * Since Gson keeps field initializers when the no-arg constructor exists, this text stays in
     * place when the JSON lacks the key.
     */
    @SerializedName("in_app_payments_subtitle")
    public String inAppPaymentsSubtitle = "- Offers purchase protection\n- Fee charged only when the item sells\n- Eligible to exchange reviews with buyer";

    @SerializedName("external_payments_subtitle")
    public String externalPaymentsSubtitle = "- Payment is done outside of HopUp\n- Does not offer buyer purchase protection\n- No selling or listing fee\n- Uneligible to recieve reviews from buyer.";

    public PostCreationConfig() {
    }

    /**
     * Reads in the same order writeToParcel writes, in-app subtitle first.
     */
    protected PostCreationConfig(Parcel in) {
        inAppPaymentsSubtitle = in.readString();
        externalPaymentsSubtitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inAppPaymentsSubtitle);
        dest.writeString(externalPaymentsSubtitle);
    }

    public static final Parcelable.Creator<PostCreationConfig> CREATOR = new Parcelable.Creator<PostCreationConfig>() {
        @Override
        public PostCreationConfig createFromParcel(Parcel in) {
            return new PostCreationConfig(in);
        }

        @Override
        public PostCreationConfig[] newArray(int size) {
            return new PostCreationConfig[size];
        }
    };
}
