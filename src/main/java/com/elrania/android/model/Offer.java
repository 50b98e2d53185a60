/*
 * Represents a buyer's price offer on a post. There are two ways to get one: getOffer builds it
 * from server JSON through Gson, and the constructor builds it from a Post, an amount and a buyer
 * uid. getData flattens an offer into a map of values. Status values are the integer constants 1
 * to 5 below, compared against the status field.
 */
package com.elrania.android.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Offer {

    @SerializedName("offer_id")
    public String id;
    public String buyerUid;
    public String sellerUid;
    @SerializedName("offer_amount")
    public int amount;
    @SerializedName("original_amount")
    public int originalAmount;
    @SerializedName("offer_shipping_cost")
    public int shippingCost;
    @SerializedName("offer_product_id")
    public String productId;
    @SerializedName("postTitle")
    public String productTitle;
    @SerializedName("offer_status")
    public int status;

    public static int STATUS_ACCEPTED = 1;
    public static int STATUS_REJECTED = 2;
    public static int STATUS_PENDING = 3;
    public static int STATUS_PURCHASED = 4;
    public static int STATUS_EXPIRED = 5;

    /**
     * Returns null when offer_id is absent or offer_amount is -1. For example, JSON with an amount
     * of 500 but no "offer_id" still yields null.
     */
    public static Offer getOffer(JSONObject jsonObject) {
        Offer offer = new Gson().fromJson(jsonObject.toString(), Offer.class);
        Log.d("Offer", "id: " + offer.id + " " + offer.toString());

        if (offer.id != null && offer.amount != -1) {
            return offer;
        } else {
            return null;
        }
    }

    /**
     * Only the post-derived fields, the amount and the buyer are set here. id and status keep
     * their defaults, null and 0.
     */
    public Offer(Post post, int amount, String buyerUid) {
        this.amount = amount;
        this.originalAmount = post.priceAsSmallestCurrencyUnit;
        this.shippingCost = post.shippingCost;
        this.productId = post.getId();
        this.buyerUid = buyerUid;
        this.sellerUid = post.getCreatorUID();
        this.productTitle = post.getTitle();
    }

    public Map<String, Object> getData() {
        Map<String, Object> data = new HashMap<>();
        data.put("amount", amount);
        data.put("original_amount", originalAmount);
        data.put("shipping_cost", shippingCost);
        data.put("product_id", productId);
        data.put("buyer_uid", buyerUid);
        data.put("seller_uid", sellerUid);
        data.put("postTitle", productTitle);

        return data;
    }
}
