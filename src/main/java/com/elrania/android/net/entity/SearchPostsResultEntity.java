/*
 * Gson model for one post search hit: the JSON "key" becomes postId, and the "value" object is
 * parsed into the nested Data holding the post's fields. Unlike PostEntity, Data carries no id,
 * postType, country code or bump date, so the id comes only from postId.
 */
package com.elrania.android.net.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchPostsResultEntity {
    @SerializedName("value")
    private Data data;

    /**
     * Taken from the "key" member, so a hit without it has a null postId.
     */
    @SerializedName("key")
    private String postId;

    public Data getData() {
        return data;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Inner class whose fields use the same JSON names as the stored post; absent keys leave
     * strings and lists null and booleans false.
     */
    public class Data {
        @SerializedName("creationDate")
        private String creationDate;

        @SerializedName("creatorName")
        private String creatorName;

        @SerializedName("creatorUID")
        private String creatorUID;

        @SerializedName("description")
        private String description;

        @SerializedName("shipping")
        private boolean shipping;

        @SerializedName("sold")
        private boolean sold;

        @SerializedName("thumbnailImageURL")
        private String thumbnailImageURL;

        @SerializedName("title")
        private String title;

        @SerializedName("trades")
        private boolean trades;

        /**
         * A list of doubles copied from the JSON array as it stands.
         */
        @SerializedName("location")
        private ArrayList<Double> location;

        @SerializedName("photosURL")
        private ArrayList<String> photosURL;

        /**
         * Kept as a string, as in PostEntity.
         */
        @SerializedName("price")
        private String price;

        public String getCreationDate() {
            return creationDate;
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

        public boolean isShipping() {
            return shipping;
        }

        public boolean isSold() {
            return sold;
        }

        public String getThumbnailImageURL() {
            return thumbnailImageURL;
        }

        public String getTitle() {
            return title;
        }

        public boolean isTrades() {
            return trades;
        }

        public ArrayList<Double> getLocation() {
            return location;
        }

        public ArrayList<String> getPhotosURL() {
            return photosURL;
        }

        public String getPrice() {
            return price;
        }
    }
}
