/*
 * Holds a titled form request whose items Gson fills from the JSON key "request_items", and moves
 * it between Android components as a Parcelable. The parcel constructor must read title, subtitle
 * and the item list in the same order that writeToParcel writes them.
 */
package com.elrania.android.model.InfoRequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class InfoRequest implements Parcelable {

    public String title;
    public String subtitle;
    @SerializedName("request_items")
    public ArrayList<InfoRequestItem> requestItems;

    /**
     * The JSONObject is turned back into text and parsed by Gson. Fields missing from the JSON
     * stay null.
     */
    public static InfoRequest getInfoRequest(JSONObject json) {
        return new Gson().fromJson(json.toString(), InfoRequest.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeList(this.requestItems);
    }

    public InfoRequest() {
    }

    protected InfoRequest(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        // A new list is created because readList adds into an existing list. The class loader lets
        // the parcel find the item class.
        this.requestItems = new ArrayList<InfoRequestItem>();
        in.readList(this.requestItems, InfoRequestItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoRequest> CREATOR = new Parcelable.Creator<InfoRequest>() {
        @Override
        public InfoRequest createFromParcel(Parcel source) {
            return new InfoRequest(source);
        }

        @Override
        public InfoRequest[] newArray(int size) {
            return new InfoRequest[size];
        }
    };


}
