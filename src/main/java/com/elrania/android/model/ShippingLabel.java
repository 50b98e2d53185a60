/*
 * Collects the parts of a shipping label: carrier, sender and recipient addresses as Stripe
 * ShippingInformation, package option, chosen rate, and the shipment, tracking and transaction
 * ids. It starts empty and is filled field by field. As a Parcelable, a partly filled label can be
 * handed between Android components, with each nested object written as its own Parcelable.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.stripe.android.model.ShippingInformation;

public class ShippingLabel implements Parcelable {
    public ShippingCarrier carrier;
    public ShippingInformation from;
    public ShippingInformation to;
    public ShippingPackageOption packageOption;
    public String shipmentId;
    public String trackingNumber;
    public String txnId;
    public ShippingRate rate;

    public ShippingLabel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.carrier, flags);
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeParcelable(this.packageOption, flags);
        dest.writeString(this.shipmentId);
        dest.writeString(this.trackingNumber);
        dest.writeString(this.txnId);
        dest.writeParcelable(this.rate, flags);
    }

    /**
     * Each nested read passes the class loader of its own type so that its CREATOR can be found.
     * The order mirrors writeToParcel.
     */
    protected ShippingLabel(Parcel in) {
        this.carrier = in.readParcelable(ShippingCarrier.class.getClassLoader());
        this.from = in.readParcelable(ShippingInformation.class.getClassLoader());
        this.to = in.readParcelable(ShippingInformation.class.getClassLoader());
        this.packageOption = in.readParcelable(ShippingPackageOption.class.getClassLoader());
        this.shipmentId = in.readString();
        this.trackingNumber = in.readString();
        this.txnId = in.readString();
        this.rate = in.readParcelable(ShippingRate.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShippingLabel> CREATOR = new Parcelable.Creator<ShippingLabel>() {
        @Override
        public ShippingLabel createFromParcel(Parcel source) {
            return new ShippingLabel(source);
        }

        @Override
        public ShippingLabel[] newArray(int size) {
            return new ShippingLabel[size];
        }
    };
}
