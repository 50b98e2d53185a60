/*
 * Holds one shipping rate quote read from JSON with Gson, with price and delivery estimate kept as
 * the strings they arrive as. getOptions converts a JSONArray into a list via getVal, and the
 * Parcelable members let a rate travel between Android components.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.model.ViewModel.ContentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingRate extends ContentItem implements Parcelable {

  public String id;
  public String rate;
  @SerializedName("retail_rate")
  public String retailRate;
  public String carrier;
  public String service;
  @SerializedName("est_delivery_days")
  public String estDeliveryDays;

  public static ShippingRate getVal(JSONObject so) {
    Gson gson = new Gson();
    return gson.fromJson(so.toString(), ShippingRate.class);
  }

  /**
   * Array entries that getJSONObject cannot read as objects are skipped rather than failing the
   * whole list, so the result may hold fewer items than json.length().
   */
  public static ArrayList<ShippingRate> getOptions(JSONArray json) {
    ArrayList<ShippingRate> list = new ArrayList<>();
    for (int i = 0; i < json.length(); i++) {
      try {
        ShippingRate option = ShippingRate.getVal(json.getJSONObject(i));
        list.add(option);
      } catch (JSONException e) {
        continue;
      }
    }
    return list;
  }

  //region Parcelable
  public ShippingRate() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The six strings are written in the order the Parcel constructor reads them; changing one
    // without the other shifts every later field.
    dest.writeString(this.id);
    dest.writeString(this.rate);
    dest.writeString(this.retailRate);
    dest.writeString(this.carrier);
    dest.writeString(this.service);
    dest.writeString(this.estDeliveryDays);
  }

  protected ShippingRate(Parcel in) {
    this.id = in.readString();
    this.rate = in.readString();
    this.retailRate = in.readString();
    this.carrier = in.readString();
    this.service = in.readString();
    this.estDeliveryDays = in.readString();
  }

  public static final Creator<ShippingRate> CREATOR = new Creator<ShippingRate>() {
    @Override
    public ShippingRate createFromParcel(Parcel source) {
      return new ShippingRate(source);
    }

    @Override
    public ShippingRate[] newArray(int size) {
      return new ShippingRate[size];
    }
  };
  //endregion
}
