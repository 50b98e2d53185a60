/* Stand-in for the Stripe Android SDK: a shipping address with the recipient's name and phone. Not the real SDK. */
package com.stripe.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingInformation implements Parcelable {
    private final Address address;
    private final String name;
    /**
     * The phone is stored and parcelled but has no getter here, unlike Stripe's class, which
     * exposes it.
     */
    private final String phone;

    public ShippingInformation(Address address, String name, String phone) {
        this.address = address;
        this.name = name;
        this.phone = phone;
    }

    public Address getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(address, flags);
        dest.writeString(name);
        dest.writeString(phone);
    }

    public static final Creator<ShippingInformation> CREATOR = new Creator<ShippingInformation>() {
        @Override
        public ShippingInformation createFromParcel(Parcel in) {
            Address address = in.readParcelable(Address.class.getClassLoader());
            return new ShippingInformation(address, in.readString(), in.readString());
        }

        @Override
        public ShippingInformation[] newArray(int size) {
            return new ShippingInformation[size];
        }
    };
}
