/*
 * Describes a node in a tree of item groups. Each node can hold child nodes and its own posts, and
 * a type string tells a category apart from a collection. Gson builds the tree from JSON, filling
 * childCollections recursively from "item_collections". Parcelling writes the two lists with
 * writeList, so their elements must be types Parcel.writeValue supports. The reading order in the
 * Parcel constructor mirrors writeToParcel field by field.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class Collection implements Parcelable {

    public String id;
    @SerializedName("public_id")
    public String publicId;

    public String title;
    public String description;

    @SerializedName("item_count")
    public String itemCount;

    @SerializedName("image_url")
    public String imageUrl;

    /**
     * Starts empty, but an explicit JSON null overwrites it with null.
     */
    @SerializedName("item_collections")
    public ArrayList<Collection> childCollections = new ArrayList<Collection>();

    @SerializedName("style")
    public String style;

    @SerializedName("type")
    public String type;

    @SerializedName("shows_seller_type_selector")
    public Boolean showsSellerTypeSelector;

    /**
     * Defaults to -1 when the JSON gives no order.
     */
    @SerializedName("order_index")
    public int orderIndex = -1;

    /**
     * Has no initializer and no SerializedName, so Gson fills it only from an "items" key.
     */
    public ArrayList<Post> items;

    public static String COLLECTION_TYPE_CATEGORY = "category";
    public static String COLLECTION_TYPE_COLLECTION = "collection";


    public static Collection getData(JSONObject obj) {
            Collection resp = new Gson().fromJson(obj.toString(), Collection.class);

            return resp;
    }

    /**
     * childCollections already exists here because field initializers run before the constructor
     * body, so readList can append into it.
     */
    protected Collection(Parcel in) {
        this.id = in.readString();
        this.publicId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.itemCount = in.readString();
        this.imageUrl = in.readString();
        in.readList(this.childCollections, Collection.class.getClassLoader());
        this.style = in.readString();
        this.type = in.readString();
        // readValue pairs with writeValue so that a null Boolean survives the round trip.
        this.showsSellerTypeSelector = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.orderIndex = in.readInt();
        this.items = new ArrayList<Post>();
        // If items was null when written, writeList stored a length of -1. readList then adds
        // nothing, so a null list comes back as an empty one.
        in.readList(this.items, Post.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.publicId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.itemCount);
        dest.writeString(this.imageUrl);
        dest.writeList(this.childCollections);
        dest.writeString(this.style);
        dest.writeString(this.type);
        dest.writeValue(this.showsSellerTypeSelector);
        dest.writeInt(this.orderIndex);
        dest.writeList(this.items);
    }

    public static final Parcelable.Creator<Collection> CREATOR = new Parcelable.Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel source) {
            return new Collection(source);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
