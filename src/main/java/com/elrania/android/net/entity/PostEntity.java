/*
 * Mutable listing record mapped by Firebase's database class mapper: id, creation and last-bump
 * date strings, creator, description, a list of doubles under location, photo URLs, price, the
 * shipping, sold and trades flags, a postType, a country code, a thumbnail URL and a WTS flag.
 * @IgnoreExtraProperties makes the mapper ignore stored keys that have no matching property.
 */
package com.elrania.android.net.entity;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;

@IgnoreExtraProperties
public class PostEntity {
    private String id;
    private String creationDate;
    private String lastBumpDate;
    private String creatorName;
    private String creatorUID;
    private String description;
    private ArrayList<Double> location;
    private ArrayList<String> photosURL;
    /**
     * Stored as a string, so no numeric parsing or rounding happens here.
     */
    private String price;
    private boolean shipping;
    private boolean sold;
    private String title;
    private boolean trades;
    /**
     * Also drives getIsWTSPost: a postType of 0 counts as a WTS post even when the flag is false.
     */
    private int postType;
    private String postCountryCode;
    private String thumbnailImageURL;
    private boolean isWTSPost;

    /**
     * Firebase's mapper needs this no-arg constructor; every field starts at null, false or 0.
     */
    public PostEntity() {
    }

    public PostEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getLastBumpDate() {
        return lastBumpDate;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorUID() {
        return creatorUID;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, not a copy; getPhotosURL does the same.
     */
    public ArrayList<Double> getLocation() {
        return location;
    }

    public ArrayList<String> getPhotosURL() {
        return photosURL;
    }

    public String getPrice() {
        return price;
    }

    public boolean isShipping() {
        return shipping;
    }

    public boolean isSold() {
        return sold;
    }

    public String getTitle() {
        return title;
    }

    public boolean getTrades() {
        return trades;
    }

    public int getPostType() {
        return postType;
    }

    public String getPostCountryCode(){
        return this.postCountryCode;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastBumpDate(String bumpDate) {
        this.lastBumpDate = bumpDate;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorUID(String creatorUID) {
        this.creatorUID = creatorUID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(ArrayList<Double> location) {
        this.location = location;
    }

    public void setPhotosURL(ArrayList<String> photosURL) {
        this.photosURL = photosURL;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShipping(boolean shipping) {
        this.shipping = shipping;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrades(boolean trades) {
        this.trades = trades;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * True when the flag is set or postType is 0. For example, flag false with postType 1 gives
     * false, and flag false with postType 0 gives true.
     */
    public boolean getIsWTSPost() {
        return isWTSPost || postType == 0;
    }

    public void setWTSPost(boolean WTSPost) {
        isWTSPost = WTSPost;
    }

    public String getThumbnailImageURL() {
        return thumbnailImageURL;
    }

    public void setThumbnailImageURL(String thumbnailImageURL) {
        this.thumbnailImageURL = thumbnailImageURL;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPostCountryCode(String postCountryCode) {
        this.postCountryCode = postCountryCode;
    }
}
