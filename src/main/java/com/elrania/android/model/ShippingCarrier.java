/*
 * Represents a shipping carrier by display name, id and an int logo value. It can be used as a
 * content item and passed between Android components as a Parcelable.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrania.android.model.ViewModel.ContentItem;

public class ShippingCarrier extends ContentItem implements Parcelable {
    public String name;
    public String id;
    public int logo;

    public ShippingCarrier(String name, String id, int logo) {
        this.name = name;
        this.id = id;
        this.logo = logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeInt(this.logo);
    }

    /**
     * Only the three fields declared here travel through the Parcel; nothing from ContentItem is
     * written or restored.
     */
    protected ShippingCarrier(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.logo = in.readInt();
    }

    public static final Parcelable.Creator<ShippingCarrier> CREATOR = new Parcelable.Creator<ShippingCarrier>() {
        @Override
        public ShippingCarrier createFromParcel(Parcel source) {
            return new ShippingCarrier(source);
        }

        @Override
        public ShippingCarrier[] newArray(int size) {
            return new ShippingCarrier[size];
        }
    };
}
