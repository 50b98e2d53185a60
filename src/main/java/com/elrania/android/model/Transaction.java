/*
 * Models a purchase between a buyer and a seller, filled from JSON by Gson and passed between
 * Android components as a Parcelable. Dates arrive as strings and are converted to Date through
 * DateUtils only when a getter asks, with the optional ones returning null when absent. getTxns
 * splits a list into purchases or sales for one user by matching user ids.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class Transaction implements Parcelable {

  public static final int STATUS_COMPLETED = 1;
  public static final int STATUS_PENDING = 2;
  public static final int STATUS_SELLER_CANCELLED = 3;
  public static final int STATUS_SYSTEM_CANCELLED = 4;

  public static final int DISPUTE_TYPE_ITEM_NOT_AS_DESCRIBED = 1;
  public static final int DISPUTE_TYPE_ITEM_NOT_RECEIVED = 2;
  public static final int DISPUTE_TYPE_OTHER = 3;

  public static final int DISPUTE_STATUS_RESOLVED = 1;
  public static final int DISPUTE_STATUS_ACTIVE = 2;

  public static final int SHIPPING_STATUS_DELIVERED = 1;
  public static final int SHIPPING_STATUS_EN_ROUTE = 2;
  public static final int SHIPPING_STATUS_NOT_SHIPPED = 3;

  // region Properties
  public String id;
  @SerializedName("public_id")
  public int publicId;
  @SerializedName("product_id")
  public String productId;
  @SerializedName("product_title")
  public String productTitle;
  @SerializedName("product_thumbnail_path")
  public String productThumbnailPath;
  public int status;
  @SerializedName("shipping_status")
  public int shippingStatus;
  @SerializedName("purchaser_uid")
  public String purchaserUid;
  @SerializedName("seller_uid")
  public String sellerUid;
  @SerializedName("purchase_date")
  public String purchaseDate;
  @SerializedName("dispute_id")
  public String disputeId;
  @SerializedName("dispute_date")
  public String disputeDate;
  @SerializedName("tracking_number")
  public String trackingNumber;
  @SerializedName("shipment_carrier")
  public String shipmentCarrier;
  @SerializedName("shipped_date")
  public String shippedDate;
  @SerializedName("delivered_date")
  public String deliveredDate;
  @SerializedName("shipment_to_name")
  public String shipmentToName;
  @SerializedName("address_one")
  public String addressOne;
  @SerializedName("address_two")
  public String addressTwo;
  @SerializedName("zip_code")
  public String zipCode;
  @SerializedName("city")
  public String city;
  @SerializedName("state")
  public String state;
  @SerializedName("price")
  public int price;
  @SerializedName("shipping_cost")
  public int shippingCost;
  @SerializedName("review_from_buyer_id")
  public String reviewFromBuyerId;
  @SerializedName("review_from_seller_id")
  public String reviewFromSellerId;
  @SerializedName("seller_display_name")
  public String sellerDisplayName;
  @SerializedName("purchaser_display_name")
  public String purchaserDisplayName;
  @SerializedName("sales_tax_amount")
  public int salesTax;
  /**
   * Starts at -1, like disputeType below, so a transaction without a dispute matches none of the
   * dispute constants. Gson builds objects through the no-arg constructor, so this default stays
   * when the JSON omits the key.
   */
  @SerializedName("dispute_status")
  public int disputeStatus = -1;
  @SerializedName("dispute_type")
  public int disputeType = -1;
  @SerializedName("cancel_date")
  public String cancelDate;
  @Nullable
  @SerializedName("shipping_label_url")
  public String shippingLabelUrl;
  // endregion

  /*
   * Getters
   */
  @Nullable
  public static Transaction getTxn(JSONObject data) {
    // Parses by turning the JSONObject back into text and letting Gson map the snake_case keys
    // onto fields through the SerializedName annotations.
    Gson gson = new Gson();
    return gson.fromJson(data.toString(), Transaction.class);
  }

  public Date getDate() {
    // purchaseDate is passed straight to DateUtils, without the null check the other date getters
    // make.
    return DateUtils.convertToDate(purchaseDate);
  }

  @Nullable
  public Date getShippedDate() {
    // Returns null without calling DateUtils when the shipment has no date yet; the next three
    // getters follow the same pattern.
    if (shippedDate == null) return null;
    return DateUtils.convertToDate(shippedDate);
  }

  @Nullable
  public Date getCancelDate() {
    if (cancelDate == null) return null;
    return DateUtils.convertToDate(cancelDate);
  }

  @Nullable
  public Date getDeliveredDate() {
    if (deliveredDate == null) return null;
    return DateUtils.convertToDate(deliveredDate);
  }

  @Nullable
  public Date getDisputeDate() {
    if (disputeDate == null) return null;
    return DateUtils.convertToDate(disputeDate);
  }

  public boolean isSeller(String userId) {
    // Matches by substring, so any sellerUid that contains userId counts as the seller.
    return sellerUid.contains(userId);
  }

  /**
   * Builds a mailing label of newline-separated lines: the name, the first address line, the
   * second line only when it is non-empty, then "city, state zip". With an empty addressTwo this
   * gives three lines.
   */
  public String getShippingDetailsByNewLine() {
    String msg = "";
    msg += shipmentToName;
    msg += "\n" + this.addressOne;
    if (addressTwo != null && !addressTwo.isEmpty()) {
      msg += "\n" + this.addressTwo;
    }
    msg += "\n" + city + ", "
        + state + " " + zipCode;
    return msg;
  }

  @Nullable
  public String getDisputeValue() {
    // Maps disputeType to user-facing text; the default -1 and any unknown code fall through to
    // null.
    switch (this.disputeType) {
      case DISPUTE_TYPE_ITEM_NOT_AS_DESCRIBED:
        return "Item received not as described.";
      case DISPUTE_TYPE_ITEM_NOT_RECEIVED:
        return "Item not received.";
      case DISPUTE_TYPE_OTHER:
        return "Other";
      default:
    }
    return null;
  }

/*
Static methods
 */
  public static ArrayList getTxns(List<Transaction> txns, Boolean buyer, String userId) {
    // Keeps, in input order, the transactions where the user is purchaser when buyer is true, or
    // seller when buyer is false; a null list gives an empty result.
    ArrayList result = new ArrayList<>();
    if (txns != null) {
      for (int i = 0; i < txns.size(); i++) {
        Transaction t = txns.get(i);
        // Purchaser is checked first, so a transaction whose purchaserUid and sellerUid both
        // contain userId counts only as a purchase and is never returned when buyer is false.
        // Matching is by substring, as in isSeller.
        if (t.purchaserUid.contains(userId)) {
          // User is purchaser
          if (buyer) result.add(t);
        } else if (t.sellerUid.contains(userId)) {
          // User is seller
          if (!buyer) result.add(t);
        }
      }
    }
    return result;
  }

  // region Parcelable

  public Transaction() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the Parcel constructor field by field, mixing strings and ints.
    // disputeStatus and disputeType sit among the dispute strings here, not where they are
    // declared, and both methods must keep that placement.
    dest.writeString(this.id);
    dest.writeInt(this.publicId);
    dest.writeString(this.productId);
    dest.writeString(this.productTitle);
    dest.writeString(this.productThumbnailPath);
    dest.writeInt(this.status);
    dest.writeInt(this.shippingStatus);
    dest.writeString(this.purchaserUid);
    dest.writeString(this.sellerUid);
    dest.writeString(this.purchaseDate);
    dest.writeInt(this.disputeStatus);
    dest.writeString(this.disputeId);
    dest.writeString(this.disputeDate);
    dest.writeInt(this.disputeType);
    dest.writeString(this.trackingNumber);
    dest.writeString(this.shipmentCarrier);
    dest.writeString(this.shippedDate);
    dest.writeString(this.deliveredDate);
    dest.writeString(this.shipmentToName);
    dest.writeString(this.addressOne);
    dest.writeString(this.addressTwo);
    dest.writeString(this.zipCode);
    dest.writeString(this.city);
    dest.writeString(this.state);
    dest.writeInt(this.price);
    dest.writeInt(this.shippingCost);
    dest.writeString(this.reviewFromBuyerId);
    dest.writeString(this.reviewFromSellerId);
    dest.writeString(this.sellerDisplayName);
    dest.writeString(this.purchaserDisplayName);
    dest.writeInt(this.salesTax);
    dest.writeString(this.cancelDate);
    dest.writeString(this.shippingLabelUrl);
  }

  protected Transaction(Parcel in) {
    this.id = in.readString();
    this.publicId = in.readInt();
    this.productId = in.readString();
    this.productTitle = in.readString();
    this.productThumbnailPath = in.readString();
    this.status = in.readInt();
    this.shippingStatus = in.readInt();
    this.purchaserUid = in.readString();
    this.sellerUid = in.readString();
    this.purchaseDate = in.readString();
    this.disputeStatus = in.readInt();
    this.disputeId = in.readString();
    this.disputeDate = in.readString();
    this.disputeType = in.readInt();
    this.trackingNumber = in.readString();
    this.shipmentCarrier = in.readString();
    this.shippedDate = in.readString();
    this.deliveredDate = in.readString();
    this.shipmentToName = in.readString();
    this.addressOne = in.readString();
    this.addressTwo = in.readString();
    this.zipCode = in.readString();
    this.city = in.readString();
    this.state = in.readString();
    this.price = in.readInt();
    this.shippingCost = in.readInt();
    this.reviewFromBuyerId = in.readString();
    this.reviewFromSellerId = in.readString();
    this.sellerDisplayName = in.readString();
    this.purchaserDisplayName = in.readString();
    this.salesTax = in.readInt();
    this.cancelDate = in.readString();
    this.shippingLabelUrl = in.readString();
  }

  public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
    @Override
    public Transaction createFromParcel(Parcel source) {
      return new Transaction(source);
    }

    @Override
    public Transaction[] newArray(int size) {
      return new Transaction[size];
    }
  };
}
