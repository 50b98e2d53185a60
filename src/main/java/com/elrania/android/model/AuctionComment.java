/*
 * Models one entry in an auction's comment stream: a plain comment, a bid or a result, told apart
 * by the type string. Entries are built by Gson from org.json objects, one at a time or from a
 * whole array. They are passed between components as Parcelables with the user nested as its own
 * Parcelable.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionComment implements Parcelable {


    public String id;
    public User user;
    public String comment;
    public String type;

    @SerializedName("created_at")
    public String createdAt;

    /**
     * The values the type field is compared against. They are plain static strings and can be
     * reassigned.
     */
    public static String TYPE_COMMENT = "comment";
    public static String TYPE_BID = "bid";
    public static String TYPE_RESULT = "result";


    /**
     * Gson fills the fields by reflection. The only constructor takes a Parcel, so Gson creates
     * the instance without calling any constructor.
     */
    public static AuctionComment getData(JSONObject object) {
        AuctionComment comment = new Gson().fromJson(object.toString(), AuctionComment.class);

        return comment;
    }

    /**
     * An element that is not a JSON object throws JSONException and is skipped after its stack
     * trace is printed. The returned list can therefore be shorter than the array, e.g. two items
     * for the array [obj, 5, obj].
     */
    public static ArrayList<AuctionComment> getObjectsFromJSONArray(JSONArray array) {

        ArrayList<AuctionComment> comments = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject obj = array.getJSONObject(i);
                comments.add(AuctionComment.getData(obj));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return comments;

    }

    /**
     * Field order must match writeToParcel: id, user, comment, type, createdAt.
     */
    protected AuctionComment(Parcel in) {
        this.id = in.readString();
        // User must be Parcelable, and its class loader is used to find its CREATOR.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.comment = in.readString();
        this.type = in.readString();
        this.createdAt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.comment);
        dest.writeString(this.type);
        dest.writeString(this.createdAt);
    }

    public static final Parcelable.Creator<AuctionComment> CREATOR = new Parcelable.Creator<AuctionComment>() {
        @Override
        public AuctionComment createFromParcel(Parcel source) {
            return new AuctionComment(source);
        }

        @Override
        public AuctionComment[] newArray(int size) {
            return new AuctionComment[size];
        }
    };
}
