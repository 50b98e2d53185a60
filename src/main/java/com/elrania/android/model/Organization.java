/*
 * Carries an organization name, read from the JSON key "name", and moves it between Android
 * components as a Parcelable. writeToParcel writes the name string, the Parcel constructor reads
 * it back, and CREATOR uses that constructor to rebuild single objects and arrays.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** The organization hosting an event; its name is shown as "by <name>". */
public class Organization implements Parcelable {
    @SerializedName("name")
    public String name;

    protected Organization(Parcel in) {
        // Must read exactly what writeToParcel writes, in the same order: one string.
        name = in.readString();
    }

    public static final Creator<Organization> CREATOR = new Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel in) {
            return new Organization(in);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
    }
}
