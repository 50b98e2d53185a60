/*
 * Holds a user's saved auction shipping address and payment method identifiers, plus the full
 * address. getData lets Gson fill the simple fields and then rebuilds the address through
 * AddressUtil from the nested "address" object. The Stripe ShippingInformation value travels as a
 * nested Parcelable when the object is parcelled, and the three getters only expose the fields.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.util.AddressUtil;
import com.stripe.android.model.ShippingInformation;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionPreference implements Parcelable {


    @SerializedName("auction_shipping_address_id")
    public String shippingAddressId;

    /**
     * Gson fills this first by reflection, but getData always replaces that value, either with
     * AddressUtil's result or with null.
     */
    @SerializedName("address")
    public ShippingInformation shippingAddress;

    @SerializedName("auction_payment_method_id")
    public String paymentMethodId;

    public AuctionPreference() {

    }

    /**
     * Gson parses the whole object, including the address, before the address is replaced.
     */
    public static AuctionPreference getData(JSONObject obj) {
        AuctionPreference pref = new Gson().fromJson(obj.toString(), AuctionPreference.class);

        JSONObject address;
        try {
            // getJSONObject throws when the key is missing or its value is not an object. In that
            // case the catch sets the address to null, discarding anything Gson put there.
            address = obj.getJSONObject("address");
            pref.shippingAddress = AddressUtil.getShippingInfoFromData(address);
        } catch (JSONException e) {
            pref.shippingAddress = null;
        }

        return pref;
    }

    /**
     * Reads id, address, then payment method id, the same order writeToParcel uses.
     */
    protected AuctionPreference(Parcel in) {
        this.shippingAddressId = in.readString();
        this.shippingAddress = in.readParcelable(ShippingInformation.class.getClassLoader());
        this.paymentMethodId = in.readString();
    }

    public String getShippingAddressId() {
        return shippingAddressId;
    }

    public ShippingInformation getShippingAddress() {
        return shippingAddress;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shippingAddressId);
        dest.writeParcelable(this.shippingAddress, flags);
        dest.writeString(this.paymentMethodId);
    }

    public static final Parcelable.Creator<AuctionPreference> CREATOR = new Parcelable.Creator<AuctionPreference>() {
        @Override
        public AuctionPreference createFromParcel(Parcel source) {
            return new AuctionPreference(source);
        }

        @Override
        public AuctionPreference[] newArray(int size) {
            return new AuctionPreference[size];
        }
    };
}
