/*
 * Models one marketplace listing, filled from JSON through Gson (reading the @SerializedName keys,
 * or the field name where none is given), from a Firebase DataSnapshot, or from a Parcel. getData
 * turns it back into a map for writing. Version 1 posts keep price as a display string, while
 * later versions keep an integer in the smallest currency unit, and an accepted offer (offerAmount
 * and offerShippingCost both at least 0) replaces both price and shipping. Images come either from
 * the media list or from legacy photo paths joined to the storage base URL, and media wins
 * wherever it is non-empty. writeToParcel and the Parcel constructor must stay in the same field
 * order.
 */
package com.elrania.android.model;

import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.HopUp;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shares the PostListItem base with PostActionItem, so both can sit in one list typed as
 * PostListItem.
 */
public class Post extends PostListItem implements Parcelable {
    /**
     * A value the variation field may hold; it is only carried through the Parcel here and never
     * checked in this class.
     */
    public static final String VARIATION_FLAT_FEE_POST = "flat_fee_post";

    /**
     * Codes stored in postType and written as an int under "postType" by getData.
     */
    public static final int POST_TYPE_WTS = 0;
    public static final int POST_TYPE_WTB = 1;

    /**
     * Values for postVersion; getDisplayPrice reads the string price only for VERSION_1 and the
     * integer price for any other value.
     */
    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;

    public static final String CONDITION_NEW = "new";
    public static final String CONDITION_USED = "used";

    /**
     * Indexes into the location list, which is laid out as [latitude, longitude].
     */
    private static final int KEY_LATITUDE = 0;
    private static final int KEY_LONGITUDE = 1;

    @SerializedName("key")
    public String id;

    /**
     * -1 means no promotion; together with a null promotionEndDate it makes isPromotionOver return
     * true.
     */
    @SerializedName("promotion_id")
    public int promotionId = -1;

    @SerializedName("post_version")
    public int postVersion = VERSION_1;

    /**
     * Integer price in the smallest currency unit; -1 means unset, and getData then leaves the key
     * out.
     */
    @SerializedName("price_as_smallest_currency_unit")
    public int priceAsSmallestCurrencyUnit = -1;

    @SerializedName("shipping_cost")
    public int shippingCost = -1;

    /**
     * Both offer fields must be 0 or more before getV2Price and getV2ShippingCost use them; if
     * only one is set, the listing's own price and shipping stay in effect.
     */
    @SerializedName("offer_amount")
    public int offerAmount = -1;

    @SerializedName("offer_shipping_cost")
    public int offerShippingCost = -1;

    /**
     * Int flag that defaults to 1 and, unlike the other ints, is always written by getData.
     */
    @SerializedName("accepts_offers")
    public int acceptsOffers = 1;

    /**
     * getData writes this only when it is above 0, so both 0 and the -1 default are left out.
     */
    @SerializedName("quantity")
    public int quantity = -1;

    @SerializedName("reviews_count")
    public int reviewsCount = 0;

    @SerializedName("rating")
    public float rating = 0;

    /**
     * Both special-offer values are written by getData only when they are above 0.
     */
    @SerializedName("special_offer_delay_hours")
    public int specialOfferDelayHours = -1;

    @SerializedName("special_offer_discount_percent")
    public double specialOfferDiscountPercent = 0;

    @SerializedName("highest_bid")
    public int highestBid = -1;

    @SerializedName("auction_reserve_price")
    public int auctionReservePrice = -1;

    private String title;
    private String creationDate;
    private String lastBumpDate;
    public String creatorName;
    private String creatorUID;
    private String description;
    private String price;
    private String postCountryCode;
    /**
     * A storage path rather than a full URL; getURIForThumbnail prefixes it with the storage base
     * URL.
     */
    @SerializedName("thumbnailImageURL")
    private String thumbnailPhotoUrl;

    /**
     * Expected as [latitude, longitude]; a null or short list makes getLocation return null.
     */
    private ArrayList<Double> location;
    @SerializedName("photosURL")
    private ArrayList<String> photosURL;
    @SerializedName("trades")
    private boolean allowsTrades;
    @SerializedName("shipping")
    private boolean offersShipping;
    /**
     * Read from JSON and the Parcel, but getData never writes it.
     */
    private boolean sold;

    @SerializedName("postType")
    private int postType;

    @SerializedName("promo_end_date")
    public String promotionEndDate;

    @SerializedName("offer_id")
    public String offerId;

    @SerializedName("shipping_origin_zip_code")
    public String shippingOriginZipCode;

    @SerializedName("condition")
    public String condition;

    @SerializedName("denied_at")
    public String deniedAt;

    @SerializedName("variation")
    public String variation;

    @SerializedName("seller_type")
    public String sellerType;

    @SerializedName("item_collection_id")
    public String categoryId;

    @SerializedName("auction_winner_id")
    public String auctionWinnerId;

    @SerializedName("auction_ends_at")
    public String auctionEndsAt;

    /**
     * Each entry carries a style. "original" entries feed the full-size getters, and a "thumbnail"
     * entry is preferred by getURIForThumbnail.
     */
    @SerializedName("media")
    public ArrayList<Media> media;

    /**
     * When set, getData writes this key in place of photosURL and thumbnailImageURL.
     */
    @SerializedName("media_group_id")
    public String mediaGroupId;

    @SerializedName("auction_comments")
    public ArrayList<AuctionComment> auctionComments;

    /**
     * Gson and the Parcel constructor rely on this no-arg constructor, so the field initializers
     * (-1 sentinels, postVersion 1, acceptsOffers 1) apply to any key the input lacks.
     */
    public Post() {

    }

    public Post(String id) {
        this.id = id;
    }

    /**
     * Fields not passed here keep their initializer values, such as promotionId -1, offerAmount -1
     * and highestBid -1, while lastBumpDate stays null.
     */
    public Post(String id, String price, int priceAsSmallestCurrencyUnit, String postTitle, String description,
                String creationDate, String creatorName, String creatorUID,
                ArrayList<Double> location, ArrayList<String> photosURL, String thumbnailPhotoUrl,
                boolean allowsTrades, boolean offersShipping, boolean sold, int postType, String countryCode,
                int postVersion, int shippingCost, String shippingOriginZipCode, int acceptsOffers,
                String condition, int quantity, String categoryId, int specialOfferDelayHours,
                double specialOfferDiscountPercent, String mediaGroupId) {
        this.id = id;
        this.title = postTitle;
        this.price = price;
        this.priceAsSmallestCurrencyUnit = priceAsSmallestCurrencyUnit;
        this.description = description;
        this.creationDate = creationDate;
        this.creatorName = creatorName;
        this.creatorUID = creatorUID;
        this.photosURL = photosURL;
        this.thumbnailPhotoUrl = thumbnailPhotoUrl;
        this.location = location;
        this.offersShipping = offersShipping;
        this.allowsTrades = allowsTrades;
        this.sold = sold;
        this.postType = postType;
        this.postCountryCode = countryCode;
        this.postVersion = postVersion;
        this.shippingCost = shippingCost;
        this.shippingOriginZipCode = shippingOriginZipCode;
        this.acceptsOffers = acceptsOffers;
        this.condition = condition;
        this.quantity = quantity;
        this.categoryId = categoryId;
        this.specialOfferDelayHours = specialOfferDelayHours;
        this.specialOfferDiscountPercent = specialOfferDiscountPercent;
        this.mediaGroupId = mediaGroupId;
    }

    /**
     * Builds a raw map for writing. The first eleven keys are always present, even when their
     * values are null, and the rest are added only when set. For example, a post with quantity 0
     * and no condition has neither key.
     */
    public HashMap getData() {
        HashMap data = new HashMap();

        data.put("title", title);
        data.put("description", description);
        data.put("postCountryCode", postCountryCode);
        data.put("shipping", offersShipping);
        data.put("trades", allowsTrades);
        data.put("postType", postType);
        data.put("price", price);
        data.put("creatorName", creatorName);
        data.put("creatorUID", creatorUID);
        data.put("location", location);
        data.put("lastBumpDate", lastBumpDate);

        // postVersion starts at 1 and the Parcel carries it too, so this key is normally written.
        if (postVersion > -1) data.put("post_version", postVersion);
        if (priceAsSmallestCurrencyUnit > -1) data.put("price_as_smallest_currency_unit", priceAsSmallestCurrencyUnit);
        if (shippingCost > -1) data.put("shipping_cost", shippingCost);

        if (shippingOriginZipCode != null) data.put("shipping_origin_zip_code", shippingOriginZipCode);
        data.put("accepts_offers", acceptsOffers);

        if (condition != null) data.put("condition", condition);

        if (quantity > 0) data.put("quantity", quantity);

        if (categoryId != null) data.put("item_collection_id", categoryId);
        if (specialOfferDelayHours > 0) data.put("special_offer_delay_hours", specialOfferDelayHours);
        if (specialOfferDiscountPercent > 0) data.put("special_offer_discount_percent", specialOfferDiscountPercent);

        // A post with a media group sends only the group id; otherwise the legacy photo list and
        // thumbnail path are written, even if they are null.
        if (mediaGroupId != null) {
            data.put("media_group_id", mediaGroupId);
        } else {
            data.put("photosURL", photosURL);
            data.put("thumbnailImageURL", thumbnailPhotoUrl);
        }

        return data;
    }

    /**
     * Serializes the JSONObject to text and parses it with Gson, so id is filled from the "key"
     * entry in the JSON.
     */
    public static Post getPost(JSONObject postObject) {
        Gson gson = new Gson();

        Post post = gson.fromJson(postObject.toString(), Post.class);

        Log.d("PostInit", "media: " + post.media);

        return post;
    }

    /**
     * getValue yields plain maps and lists, and the round trip through JSON text maps them onto
     * Post fields. A snapshot with no value becomes the JSON null, which Gson parses to null,
     * hence the check. The snapshot key then overrides any "key" value.
     */
    public static Post getPostFromSnapshot(DataSnapshot dataSnapshot) {
        Gson gson = new Gson();

        Post post = gson.fromJson(gson.toJson(dataSnapshot.getValue()), Post.class);
        if (post != null) post.id = dataSnapshot.getKey();

        return post;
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

    public ArrayList<String> getPhotosURL() {
        return photosURL;
    }

    public ArrayList<Double> getLocationArray() {
        return location;
    }

    public String getPrice() {
        return price;
    }

    public int getPostType() {
        return postType;
    }

    public boolean offersShipping() {
        return this.offersShipping;
    }

    public boolean isSold() {
        return this.sold;
    }

    public String getTitle() {
        return title;
    }

    public boolean allowsTrades() {
        return allowsTrades;
    }

    public String getPostCountryCode() {
        return postCountryCode;
    }

    public void setAllowsTrades(boolean allowsTrades) {
        this.allowsTrades = allowsTrades;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastBumpDate(String lastBumpDate) {
        this.lastBumpDate = lastBumpDate;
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

    public void setOffersShipping(boolean offersShipping) {
        this.offersShipping = offersShipping;
    }

    public void setPhotosURL(ArrayList<String> photosURL) {
        this.photosURL = photosURL;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setPostCountryCode(String countryCode) {
        this.postCountryCode = countryCode;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * Turns the coordinate list into an Android Location with an empty provider name. A -1 from
     * either helper, meaning the list is missing or too short, gives null.
     */
    public Location getLocation() {
        double latitude = getLatitude();
        double longitude = getLongitude();
        if (latitude == -1 || longitude == -1) {
            return null;
        } else {
            Location location = new Location("");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            return location;
        }
    }

    /**
     * Returns -1 when the list is null or has no first element.
     */
    private double getLatitude() {

        if (location == null) {
            return -1;
        }

        try {
            return location.get(KEY_LATITUDE);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return -1;
        }
    }

    /**
     * Returns -1 when the list is null or has fewer than two elements.
     */
    private double getLongitude() {

        if (location == null) {
            return -1;
        }

        try {
            return location.get(KEY_LONGITUDE);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return -1;
        }
    }

    public String getThumbnailPhotoUrl() {
        return thumbnailPhotoUrl;
    }

    public void setThumbnailPhotoUrl(String thumbnailPhotoUrl) {
        this.thumbnailPhotoUrl = thumbnailPhotoUrl;
    }

    /**
     * Looks up this post's id in the current user's favorite list and returns the matching entry,
     * which equals getId(). It returns null when the list is null, empty or lacks the id.
     */
    public String getFirebaseKeyIfFavoritedByCurrentUser() {
        ArrayList<String> favoritePosts = HopUp.getCurrentUserRepository().getFavoritePosts();
        if (favoritePosts != null && !favoritePosts.isEmpty()) {
            int location = favoritePosts.indexOf(getId());
            if (location != -1) {
                return favoritePosts.get(location);
            }
        }
        return null;
    }

    /**
     * Lists every field declared on the runtime class by reflection, static constants and CREATOR
     * included. If a field cannot be read, the exception is printed and the line is still ended.
     */
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        final String newLine = System.getProperty("line.separator");

        result.append(this.getClass().getName());
        result.append(" Object {");
        result.append(newLine);

        //determine fields declared in this class only (no fields of superclass)
        final Field[] fields = this.getClass().getDeclaredFields();

        //print field names paired with their values
        for (Field field : fields) {
            result.append("  ");
            try {
                result.append(field.getName());
                result.append(": ");
                result.append(field.get(this));
            } catch (IllegalAccessException ex) {
                System.out.println(ex);
            }
            result.append(newLine);
        }
        result.append("}");

        return result.toString();
    }

    /**
     * Checks only that these four fields are non-null, so empty strings pass.
     */
    public Boolean isDataValid() {
        return !((creatorUID == null) || (creatorName == null)
                || (title == null) || (description == null));
    }

    /**
     * DateUtils parses the end date before the checks. With promotionId -1 and no end date the
     * promotion counts as over. Otherwise a parsed date is compared with now, so a past date gives
     * true, and an unparseable or missing date also gives true.
     */
    public Boolean isPromotionOver() {

        Date endDate = DateUtils.convertToDate(promotionEndDate);

        if (promotionId == -1 && promotionEndDate == null) {
            return true;
        } else if (endDate != null) {
            Date currentDate = Calendar.getInstance().getTime();
            return currentDate.after(endDate);
        }

        return true;
    }

    /**
     * For version 1, a price of "12" gives "$12". For other versions the integer from getV2Price
     * is formatted with 0 decimal digits. A missing string price or a -1 integer gives "error".
     */
    public String getDisplayPrice() {
        if (postVersion == VERSION_1) {
            if (this.price != null) {
                return "$" + this.price;
            } else {
                return "error";
            }
        } else {
            int price = getV2Price();
            if (price > -1) {
                return CurrencyUtil.getStringForPriceAsPenny(price, 0);
            } else {
                return "error";
            }
        }
    }

    /**
     * Example: priceAsSmallestCurrencyUnit 5000, offerAmount 4000 and offerShippingCost 0 give
     * 4000. With offerShippingCost -1 the result stays 5000.
     */
    public int getV2Price() {
        int price = priceAsSmallestCurrencyUnit;
        if (offerAmount > -1 && offerShippingCost > -1) {
            price = offerAmount;
        }

        return price;
    }

    /**
     * Uses getV2ShippingCost, so an accepted offer's shipping is shown in place of the listing's
     * own.
     */
    public String getDisplayShippingCost(int decimalDigits) {
        int shippingCost = getV2ShippingCost();
        return CurrencyUtil.getStringForPriceAsPenny(shippingCost, decimalDigits);
    }

    /**
     * Follows the same rule as getV2Price: both offer fields must be 0 or more for
     * offerShippingCost to be used.
     */
    public int getV2ShippingCost() {
        int shippingCost = this.shippingCost;
        if (offerAmount > -1 && offerShippingCost > -1) {
            shippingCost = offerShippingCost;
        }
        return shippingCost;
    }

    /**
     * Maps the two known codes to labels. null and any other value give "Not specified".
     */
    public String getDisplayCondition() {
        if (condition == null) {
            return "Not specified";
        }

        String displayCondition;
        switch (condition) {
            case CONDITION_NEW:
                displayCondition = "New";
                break;
            case CONDITION_USED:
                displayCondition = "Used";
                break;
            default:
                displayCondition = "Not specified";
        }

        return displayCondition;
    }

    /**
     * A post counts as an auction only when it has an end time.
     */
    public Boolean isAuction() {
        return this.auctionEndsAt != null;
    }

    public boolean hasMedia() {
        return this.media != null && !this.media.isEmpty();
    }

    /**
     * Prefers the first "original" media entry. If there is none, even when media holds other
     * styles, it falls back to the first legacy photo path, and otherwise returns null.
     */
    public Uri getFirstFullSizeMediaUri() {

        Uri uri;

        if (!getOriginalMedia().isEmpty()) {
            uri = this.getOriginalMedia().get(0).getUri();
        } else if (this.photosURL != null && !this.photosURL.isEmpty()) {
            uri = Uri.parse(StorageUtil.getStorageBaseUrl() + this.photosURL.get(0));
        } else {
            uri = null;
        }

        return uri;
    }

    /**
     * Uses legacy paths only when media is null or empty. If media has entries but none marked
     * "original", the result is an empty list with no fallback to photosURL.
     */
    public ArrayList<Uri> getOriginalMediaUris() {

        ArrayList<Uri> uris = new ArrayList<>();

        if (this.media == null || this.media.isEmpty()) {

            if (this.photosURL != null) {
                for (String url : this.photosURL) {
                    Uri uri = Uri.parse(StorageUtil.getStorageBaseUrl() + url);
                    uris.add(uri);
                }
            }

        } else {

            java.util.List<Media> pictures = this.getOriginalMedia();

            for (Media picture : pictures) {
                uris.add(picture.getUri());
            }

        }

        return uris;
    }

    /**
     * Returns a new list holding only the "original" entries, in order, and never returns null.
     */
    public ArrayList<Media> getOriginalMedia() {

        if (this.media == null || this.media.isEmpty()) {
            return new ArrayList<>();
        }

        ArrayList<Media> medias = new ArrayList<>();
        for (Media media : this.media) {
            if ("original".equals(media.style)) {
                medias.add(media);
            }
        }

        return medias;
    }

    /**
     * Tries, in order: the first "thumbnail" media entry, then the first media entry of any style,
     * then thumbnailPhotoUrl, then the first legacy photo path, all paths joined to the storage
     * base URL. It returns null if none exist.
     */
    public Uri getURIForThumbnail() {

        Uri thumbnailUri = null;
        if (this.media != null && !this.media.isEmpty()) {

            for (Media media : this.media) {
                if ("thumbnail".equals(media.style)) {
                    thumbnailUri = media.getUri();
                    break;
                }
            }

            if (thumbnailUri == null) {
                thumbnailUri = this.media.get(0).getUri();
            }

        } else if (this.thumbnailPhotoUrl != null) {
            thumbnailUri = Uri.parse(StorageUtil.getStorageBaseUrl() + this.thumbnailPhotoUrl);
        } else if (this.photosURL != null && !this.photosURL.isEmpty()) {
            thumbnailUri = Uri.parse(StorageUtil.getStorageBaseUrl() + this.photosURL.get(0));
        }

        return thumbnailUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the contract with the Parcel constructor. Adding or moving a
     * field means changing both in step. Booleans are written as single bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(creationDate);
        dest.writeString(lastBumpDate);
        dest.writeString(creatorName);
        dest.writeString(creatorUID);
        dest.writeString(description);
        dest.writeList(location);
        dest.writeStringList(photosURL);
        dest.writeString(thumbnailPhotoUrl);
        dest.writeString(price);
        dest.writeByte((byte) (offersShipping ? 1 : 0));
        dest.writeByte((byte) (sold ? 1 : 0));
        dest.writeByte((byte) (allowsTrades ? 1 : 0));
        dest.writeInt(postType);
        dest.writeString(postCountryCode);
        dest.writeInt(promotionId);
        dest.writeString(promotionEndDate);
        dest.writeInt(postVersion);
        dest.writeInt(priceAsSmallestCurrencyUnit);
        dest.writeInt(shippingCost);
        dest.writeString(offerId);
        dest.writeInt(offerAmount);
        dest.writeInt(offerShippingCost);
        dest.writeString(shippingOriginZipCode);
        dest.writeInt(acceptsOffers);
        dest.writeString(condition);
        dest.writeInt(quantity);
        dest.writeString(deniedAt);
        dest.writeString(variation);
        dest.writeInt(reviewsCount);
        dest.writeFloat(rating);
        dest.writeString(categoryId);
        dest.writeInt(specialOfferDelayHours);
        dest.writeDouble(specialOfferDiscountPercent);
        dest.writeString(auctionEndsAt);
        dest.writeInt(highestBid);
        // A null media list is written as an empty array, so the reader always rebuilds a list.
        dest.writeArray(this.media != null ? this.media.toArray() : new Media[0]);
        dest.writeString(mediaGroupId);
    }

    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * this() applies the field defaults first, then each value is read in exactly the order
     * writeToParcel wrote it.
     */
    protected Post(Parcel in) {
        this();
        id = in.readString();
        title = in.readString();
        creationDate = in.readString();
        lastBumpDate = in.readString();
        creatorName = in.readString();
        creatorUID = in.readString();
        description = in.readString();
        // location and media are created as empty lists so readList has a target to fill.
        location = new ArrayList();
        in.readList(location, Double.class.getClassLoader());
        photosURL = in.createStringArrayList();
        thumbnailPhotoUrl = in.readString();
        price = in.readString();
        offersShipping = in.readByte() != 0;
        sold = in.readByte() != 0;
        allowsTrades = in.readByte() != 0;
        postType = in.readInt();
        postCountryCode = in.readString();
        promotionId = in.readInt();
        promotionEndDate = in.readString();
        postVersion = in.readInt();
        priceAsSmallestCurrencyUnit = in.readInt();
        shippingCost = in.readInt();
        offerId = in.readString();
        offerAmount = in.readInt();
        offerShippingCost = in.readInt();
        shippingOriginZipCode = in.readString();
        acceptsOffers = in.readInt();
        condition = in.readString();
        quantity = in.readInt();
        deniedAt = in.readString();
        variation = in.readString();
        reviewsCount = in.readInt();
        rating = in.readFloat();
        categoryId = in.readString();
        specialOfferDelayHours = in.readInt();
        specialOfferDiscountPercent = in.readDouble();
        auctionEndsAt = in.readString();
        highestBid = in.readInt();
        media = new ArrayList<>();
        in.readList(media, Media.class.getClassLoader());
        mediaGroupId = in.readString();
    }
}
