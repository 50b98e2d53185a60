/*
 * Holds the parameters of one post search: term, country, distance, post type, condition, seller
 * type, user location, paging, sort order, and whether to include a products section. A new
 * instance takes its seller type from the saved shared preference, falling back to private.
 * getFromHistoryItem rebuilds a search from a PostSearchHistoryItem. As a Parcelable it can be
 * passed between Android components with every field carried along.
 */
package com.elrania.android.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.elrania.android.HopUp;
import com.elrania.android.util.SharedPrefUtil;

public class SearchObject implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<SearchObject> CREATOR = new Creator<SearchObject>() {
        @Override
        public SearchObject createFromParcel(Parcel source) {
            return new SearchObject(source);
        }

        @Override
        public SearchObject[] newArray(int size) {
            return new SearchObject[size];
        }
    };

    /**
     * Seller type values; private is the fallback when no preference is saved.
     */
    public static String SELLER_TYPE_PRIVATE = "private";
    public static String SELLER_TYPE_RETAIL = "retail";

    public String searchTerm;
    public String countryCode;
    public String distanceInMiles;
    public Integer postType;
    public Location userLocation;
    public Boolean sendProductsSection;
    public String condition;
    /**
     * The no-arg constructor replaces this initial value with the saved preference, and the Parcel
     * constructor replaces it with the parceled value.
     */
    public String sellerType = SELLER_TYPE_PRIVATE;
    public Integer page;
    public Integer count;
    public String sorter;

    /**
     * Reads the seller type preference through the context from HopUp every time a search is
     * created this way.
     */
    public SearchObject() {
        this.sellerType = SharedPrefUtil.getSharedPreferenceString(HopUp.getContext(), "seller_type_selection", SELLER_TYPE_PRIVATE);
    }

    /**
     * Copies only the filters a history item stores, so location, the products-section flag, page,
     * count and sorter stay null. The seller type comes from the current preference, not from the
     * time of the original search.
     */
    public static SearchObject getFromHistoryItem(PostSearchHistoryItem mHistoryItem) {
        SearchObject searchObject = new SearchObject();
        searchObject.searchTerm = mHistoryItem.searchTerm;
        searchObject.countryCode = mHistoryItem.countryCode;
        searchObject.distanceInMiles = mHistoryItem.distanceInMiles;
        searchObject.postType = mHistoryItem.postType;
        searchObject.condition = mHistoryItem.condition;
        searchObject.sellerType = SharedPrefUtil.getSharedPreferenceString(HopUp.getContext(), "seller_type_selection", SELLER_TYPE_PRIVATE);
        return searchObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchTerm);
        dest.writeString(this.countryCode);
        dest.writeString(this.distanceInMiles);
        dest.writeValue(this.postType);
        dest.writeParcelable(this.userLocation, flags);
        dest.writeValue(this.sendProductsSection);
        dest.writeString(this.condition);
        dest.writeString(this.sellerType);
        dest.writeValue(this.page);
        dest.writeValue(this.count);
        dest.writeString(this.sorter);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SearchObject(Parcel in) {
        this.searchTerm = in.readString();
        this.countryCode = in.readString();
        this.distanceInMiles = in.readString();
        this.postType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userLocation = in.readParcelable(Location.class.getClassLoader());
        this.sendProductsSection = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.condition = in.readString();
        this.sellerType = in.readString();
        this.page = (Integer) in.readValue(Integer.class.getClassLoader());
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sorter = in.readString();
    }
}
