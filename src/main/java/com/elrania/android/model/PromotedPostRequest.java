/*
 * Models a request to promote a post: the post and owner, the promotion start and end, price,
 * country, and integer approval and payment states. It is built from a Post or parsed by Gson from
 * JSON with snake_case keys. Dates are kept as UTC timestamp strings, and the getters turn them
 * back into Date objects. getData flattens it to a map, Parcelable passes it between Android
 * components, and isOver and isApprovedPaidAndOver compare the end date with the current time.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class PromotedPostRequest implements Parcelable {
    /**
     * Values for approvalStatus. A request built from a Post starts at not yet submitted (0).
     */
    public static final int APPROVAL_STATUS_NOT_YET_SUBMITTED = 0;
    public static final int APPROVAL_STATUS_SUBMITTED_FOR_APPROVAL = 1;
    public static final int APPROVAL_STATUS_APPROVED = 2;
    public static final int APPROVAL_STATUS_DENIED = 3;
    public static final int APPROVAL_STATUS_APPROVED_BUT_NEEDS_RESCHEDULE = 4;
    public static final int APPROVAL_STATUS_CANCELLED = 5;

    /**
     * Values for paymentStatus. An int field defaults to 0, so it reads as not paid until set.
     */
    public static final int PAYMENT_STATUS_NOT_PAID = 0;
    public static final int PAYMENT_STATUS_PAID = 1;
    
    /**
     * Carried through the Parcel but not put in the getData map.
     */
    public int id;

    @SerializedName(value = "post_id") public String postId;
    @SerializedName(value = "post_title") public String postTitle;
    @SerializedName(value = "post_thumbnail_image_path") public String postThumbnailImagePath;// source url of the Post's thumbnail image
    @SerializedName(value = "owner_uid") public String ownerUid;
    @SerializedName(value = "promo_start_date") public String promoStartDate;
    /**
     * Private, unlike promoStartDate, so code outside this class reaches it only through
     * getPromoEndDate and setPromoEndDate. Gson still fills it from promo_end_date.
     */
    @SerializedName (value="promo_end_date") private String promoEndDate;
    public Double price;
    @SerializedName(value = "country_code") public String countryCode;
    @SerializedName (value="approval_status") public int approvalStatus;
    @SerializedName (value="payment_status") public int paymentStatus;
    @SerializedName (value="denied_reason") public String deniedReason;
    @SerializedName (value="reschedule_reason") public String rescheduleReason;

    public PromotedPostRequest() {

    }

    /**
     * Copies the identity fields from the post. The thumbnail becomes an empty string when the
     * post has no thumbnail URI. Dates, price and payment status stay unset.
     */
    public PromotedPostRequest(Post mPost) {
        postId = mPost.getId();
        postTitle = mPost.getTitle();
        postThumbnailImagePath = mPost.getURIForThumbnail()!=null?mPost.getURIForThumbnail().toString():"";
        ownerUid = mPost.getCreatorUID();
        countryCode = mPost.getPostCountryCode();
        approvalStatus = APPROVAL_STATUS_NOT_YET_SUBMITTED;
    }

    /**
     * Uses the same snake_case keys as the Gson mapping. id, promoEndDate, deniedReason and
     * rescheduleReason are not among the nine keys, and null fields are still put as keys with
     * null values.
     */
    public HashMap getData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("post_id", postId);
        data.put("post_title", postTitle);
        data.put("post_thumbnail_image_path", postThumbnailImagePath);
        data.put("owner_uid", ownerUid);
        data.put("promo_start_date", promoStartDate);
        data.put("price", price);
        data.put("country_code", countryCode);
        data.put("approval_status", approvalStatus);
        data.put("payment_status", paymentStatus);
        return data;
    }

    /**
     * Parses the stored string back as a UTC date. The string comes from setPromoStartDate or from
     * the JSON.
     */
    public Date getPromoStartDate() {
        Date date = DateUtils.convertToDateAsUTC(promoStartDate);
        return date;
    }

    /**
     * Stores the date as a UTC string with milliseconds and a zone offset. setPromoEndDate uses
     * the same pattern, so one parser can read both dates.
     */
    public void setPromoStartDate(Date mDate) {
        promoStartDate = DateUtils.getTimestampUTC(mDate,"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Log.d("PromotedPostRequest", "setPromoStartDate() - " + promoStartDate);
    }

    public Date getPromoEndDate() {
        Date date = DateUtils.convertToDateAsUTC(promoEndDate);
        return date;
    }

    public void setPromoEndDate(Date mDate) {
        promoEndDate = DateUtils.getTimestampUTC(mDate,"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    /**
     * True when the end date lies strictly before the device's current time; an end date equal to
     * now does not count as over.
     */
    public Boolean isOver() {
        Date now = Calendar.getInstance().getTime();
        return getPromoEndDate().before(now);
    }
    
    /**
     * True only when the request is approved (2), paid (1) and over. isOver is checked only after
     * both status checks pass, so an approved but unpaid request returns false without reading the
     * end date.
     */
    public Boolean isApprovedPaidAndOver() {
        Boolean isApprovedAndPaidAndOver = false;
        if (approvalStatus == APPROVAL_STATUS_APPROVED) {
          if (paymentStatus == PAYMENT_STATUS_PAID) {
            if (isOver()) {
                isApprovedAndPaidAndOver = true;
            }
          }
        }
        return isApprovedAndPaidAndOver;
    }
    
    /**
     * Returns whatever Gson builds. Status keys absent from the JSON leave those ints at 0.
     */
    @Nullable
    public static PromotedPostRequest getPromotedPostRequest(JSONObject request) {
        Gson gson = new Gson();
        PromotedPostRequest mRequest = gson.fromJson(request.toString(), PromotedPostRequest.class);
        return mRequest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.postId);
        dest.writeString(this.postTitle);
        dest.writeString(this.postThumbnailImagePath);
        dest.writeString(this.ownerUid);
        dest.writeString(this.promoStartDate);
        dest.writeString(this.promoEndDate);
        dest.writeValue(this.price);
        dest.writeString(this.countryCode);
        dest.writeInt(this.approvalStatus);
        dest.writeInt(this.paymentStatus);
        dest.writeString(this.deniedReason);
        dest.writeString(this.rescheduleReason);
    }

    /**
     * Mirrors writeToParcel field for field.
     */
    protected PromotedPostRequest(Parcel in) {
        this.id = in.readInt();
        this.postId = in.readString();
        this.postTitle = in.readString();
        this.postThumbnailImagePath = in.readString();
        this.ownerUid = in.readString();
        this.promoStartDate = in.readString();
        this.promoEndDate = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.countryCode = in.readString();
        this.approvalStatus = in.readInt();
        this.paymentStatus = in.readInt();
        this.deniedReason = in.readString();
        this.rescheduleReason = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PromotedPostRequest> CREATOR = new Parcelable.Creator<PromotedPostRequest>() {
        @Override
        public PromotedPostRequest createFromParcel(Parcel source) {
            return new PromotedPostRequest(source);
        }

        @Override
        public PromotedPostRequest[] newArray(int size) {
            return new PromotedPostRequest[size];
        }
    };
}
