package com.elrania.android.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One stored image of a post (the newer media model): each photo comes as an "original" and the
 * post's cover also as a "thumbnail", both with an absolute URL.
 */
public class Media implements Parcelable {

    @SerializedName("id")
    public String id;

    // "original" or "thumbnail"
    @SerializedName("style")
    public String style;

    @SerializedName("media_url")
    public String mediaUrl;

    public Uri getUri() {
        return mediaUrl == null ? null : Uri.parse(mediaUrl);
    }

    @Override
    public String toString() {
        return "Media{id=" + id + ", style=" + style + ", mediaUrl=" + mediaUrl + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.style);
        dest.writeString(this.mediaUrl);
    }

    protected Media(Parcel in) {
        this.id = in.readString();
        this.style = in.readString();
        this.mediaUrl = in.readString();
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
