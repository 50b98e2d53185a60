/*
 * Carries one image URL, read from the JSON key "url", and can be passed between Android
 * components as a Parcelable. writeToParcel writes the url, the Parcel constructor reads it back,
 * and CREATOR calls that constructor to rebuild instances.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** An image stored on the server, e.g. an event's cover image. */
public class MediaAsset implements Parcelable {
    @SerializedName("url")
    public String url;

    /**
     * Reads in the same order writeToParcel writes: a single string.
     */
    protected MediaAsset(Parcel in) {
        url = in.readString();
    }

    public static final Creator<MediaAsset> CREATOR = new Creator<MediaAsset>() {
        @Override
        public MediaAsset createFromParcel(Parcel in) {
            return new MediaAsset(in);
        }

        @Override
        public MediaAsset[] newArray(int size) {
            return new MediaAsset[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
    }
}
