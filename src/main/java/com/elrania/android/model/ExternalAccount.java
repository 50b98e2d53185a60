/*
 * Describes a payout destination, either a bank account or a card, parsed from JSON and carried
 * between components as a Parcelable. The type decides which name getDisplayValue shows, and the
 * parcel methods store the nullable instantPayoutAvailable as a single three-state byte.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class ExternalAccount implements Parcelable {
    public static String EXTERNAL_ACCOUNT_TYPE_BANK = "bank_account";
    public static String EXTERNAL_ACCOUNT_TYPE_CARD = "card";

    /**
     * Holds the JSON "object" value, which is compared with the two type constants.
     */
    @SerializedName("object")
    public String type;
    @SerializedName("bank_name")
    public String bankName;
    @SerializedName("brand")
    public String cardBrand;
    @SerializedName("last4")
    public String last4;
    @SerializedName("instant_payout_available")
    public Boolean instantPayoutAvailable;

    public ExternalAccount getExternalAccount(JSONObject data) {
        Gson gson = new Gson();
        return gson.fromJson(data.toString(), ExternalAccount.class);
    }

    /**
     * Builds the bank name or card brand followed by " ..." and the last four digits; for example,
     * a bank account with no name and last4 "6789" gives " ...6789", with a leading space.
     */
    @Nullable
    public String getDisplayValue() {
        String displayValue = "";
        if (type.equals(EXTERNAL_ACCOUNT_TYPE_BANK) && bankName != null) {
            displayValue += bankName;
        } else if (type.equals(EXTERNAL_ACCOUNT_TYPE_CARD) && cardBrand != null) {
            displayValue += cardBrand;
        }

        if (last4 != null) {
            displayValue += " ..." + last4;
        }

        // When there is no matching name and no last4, the string is still empty and null is
        // returned.
        if (!displayValue.isEmpty()) {
            return displayValue;
        } else {
            return null;
        }
    }

    /**
     * Reads in the order writeToParcel writes: bankName, cardBrand, last4, type, then the payout
     * byte.
     */
    protected ExternalAccount(Parcel in) {
        this.bankName = in.readString();
        this.cardBrand = in.readString();
        this.last4 = in.readString();
        this.type = in.readString();
        byte instantPayoutAvailableVal = in.readByte();
        // Byte 0 restores null, byte 1 restores true, and any other value restores false.
        this.instantPayoutAvailable = instantPayoutAvailableVal == 0 ? null : instantPayoutAvailableVal == 1;
    }

    public static final Creator<ExternalAccount> CREATOR = new Creator<ExternalAccount>() {
        @Override
        public ExternalAccount createFromParcel(Parcel in) {
            return new ExternalAccount(in);
        }

        @Override
        public ExternalAccount[] newArray(int size) {
            return new ExternalAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bankName);
        parcel.writeString(cardBrand);
        parcel.writeString(last4);
        parcel.writeString(type);
        // Encodes null as 0, true as 1 and false as 2, so a single byte keeps all three states.
        parcel.writeByte((byte) (instantPayoutAvailable == null ? 0 : instantPayoutAvailable ? 1 : 2));
    }
}
