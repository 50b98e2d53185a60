/*
 * Holds two lists of shipping package options: carrier-supplied ones under "carrier_packages" and
 * the user's saved ones under "saved". getVal fills both lists with Gson from a JSON object.
 * Parcelable support writes and reads the lists as typed lists through
 * ShippingPackageOption.CREATOR, so the response can be passed between Android components.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class PackageOptionsResponse implements Parcelable {

    @SerializedName("carrier_packages")
    public ArrayList<ShippingPackageOption> carrierOptions = new ArrayList<>();
    @SerializedName("saved")
    public ArrayList<ShippingPackageOption> savedUserOptions = new ArrayList<>();

    /**
     * Reads the lists in the same order writeToParcel writes them, carrier options first and then
     * saved options. Changing the order on only one side would put each list in the other's field.
     */
    protected PackageOptionsResponse(Parcel in) {
        carrierOptions = in.createTypedArrayList(ShippingPackageOption.CREATOR);
        savedUserOptions = in.createTypedArrayList(ShippingPackageOption.CREATOR);
    }

    public PackageOptionsResponse(JSONObject jsonObject) {
    }

    public static final Creator<PackageOptionsResponse> CREATOR = new Creator<PackageOptionsResponse>() {
        @Override
        public PackageOptionsResponse createFromParcel(Parcel in) {
            return new PackageOptionsResponse(in);
        }

        @Override
        public PackageOptionsResponse[] newArray(int size) {
            return new PackageOptionsResponse[size];
        }
    };

    /**
     * Gson sets each list from its annotated JSON key and builds the elements as
     * ShippingPackageOption objects.
     */
    public static PackageOptionsResponse getVal(JSONObject js) {
        return new Gson().fromJson(js.toString(), PackageOptionsResponse.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(carrierOptions);
        dest.writeTypedList(savedUserOptions);
    }
}
