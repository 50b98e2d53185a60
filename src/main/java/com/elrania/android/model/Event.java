/*
 * Represents an event that Gson parses from JSON and that Android components pass to each other as
 * a Parcelable. getData maps the snake_case API keys onto fields through the SerializedName
 * annotations. The parcel constructor reads back exactly what writeToParcel writes, in the same
 * order. That order differs from the declaration order: locationName comes third, before the
 * nested organization and media parcelables.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Event implements Parcelable {
    public String id;
    public String name;
    @SerializedName("organization")
    public Organization organization;
    @SerializedName("cover_image_media_asset")
    public MediaAsset media;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("location_name")
    public String locationName;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("timezone")
    public String timezone;
    @SerializedName("address_one")
    public String addressOne;
    @SerializedName("address_two")
    public String addressTwo;
    @SerializedName("zip_code")
    public String zipcode;
    @SerializedName("city")
    public String city;
    @SerializedName("state")
    public String state;
    @SerializedName("country")
    public String country;
    @SerializedName("refund_policy_description")
    public String refundPolicy;
    @SerializedName("description_html")
    public String descriptionHtml;
    @SerializedName("handle")
    public String handle;
    @SerializedName("google_place_id")
    public String googlePlaceId;

    /**
     * Parses the JSONObject's string form; any key missing from the JSON leaves its field null.
     */
    public static Event getData(JSONObject obj) {
        Gson gson = new Gson();
        return gson.fromJson(obj.toString(), Event.class);
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; a new field must be added at
     * the same position in both methods, or every later field reads the wrong value.
     */
    protected Event(Parcel in) {
        id = in.readString();
        name = in.readString();
        locationName = in.readString();
        // Each nested object is read with its own class's loader, so the parcel can locate that
        // class when rebuilding it.
        organization = in.readParcelable(Organization.class.getClassLoader());
        media = in.readParcelable(MediaAsset.class.getClassLoader());
        startDate = in.readString();
        endDate = in.readString();
        shareUrl = in.readString();
        timezone = in.readString();
        addressOne = in.readString();
        addressTwo = in.readString();
        zipcode = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        refundPolicy = in.readString();
        descriptionHtml = in.readString();
        handle = in.readString();
        googlePlaceId = in.readString();
    }

    /**
     * Android calls this to rebuild Event instances and arrays from a parcel.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is passed unchanged to the nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(locationName);
        parcel.writeParcelable(organization, i);
        parcel.writeParcelable(media, i);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(shareUrl);
        parcel.writeString(timezone);
        parcel.writeString(addressOne);
        parcel.writeString(addressTwo);
        parcel.writeString(zipcode);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(country);
        parcel.writeString(refundPolicy);
        parcel.writeString(descriptionHtml);
        parcel.writeString(handle);
        parcel.writeString(googlePlaceId);
    }
}
