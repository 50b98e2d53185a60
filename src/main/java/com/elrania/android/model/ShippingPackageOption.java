/*
 * Models a shipping package choice read from JSON with Gson: either a predefined package
 * identified by vendorId, or a custom box given by its sizes and weight. getOptions turns a
 * JSONArray into a list through getVal. getDisplayName and getParcelData then branch on whether
 * vendorId is set, and getParcelData calls getWeightAsDouble for custom boxes. The Parcelable
 * members let instances travel between Android components.
 */
package com.elrania.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrania.android.model.ViewModel.ContentItem;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingPackageOption extends ContentItem implements Parcelable {

  public String id;
  @SerializedName("display_name")
  public String name;
  public String dimensions;
  @SerializedName("weight_limit")
  public String weightLimit;
  @SerializedName("easypost_id")
  public String vendorId;
  public String carrier;
  public int width;
  public int height;
  public int length;
  public int weightLbs;
  @SerializedName("weight")
  public int weightOunces;
  public String type;

  public static ShippingPackageOption getVal(JSONObject so) {
    Gson gson = new Gson();
    return gson.fromJson(so.toString(), ShippingPackageOption.class);
  }

  /**
   * Entries that getJSONObject cannot read as objects are skipped, so the list can be shorter than
   * the array, while the rest keep their order.
   */
  public static ArrayList<ShippingPackageOption> getOptions(JSONArray json) {
    ArrayList<ShippingPackageOption> list = new ArrayList<>();
    for (int i = 0; i < json.length(); i++) {
      try {
        ShippingPackageOption option = ShippingPackageOption.getVal(json.getJSONObject(i));
        list.add(option);
      } catch (JSONException e) {
        continue;
      }
    }
    return list;
  }

  public String getDisplayName() {
    String result = name;
    // A custom box (no vendorId, positive length) gets a label built from its sizes: length 10,
    // width 8 and height 4 give "Custom: 10in. x 8in. x 4in.". Otherwise the server's display_name
    // is returned, which may be null.
    if (vendorId == null && length > 0) {
      result = "Custom: " + length
          + "in. x " + width
          + "in. x " + height
          + "in.";
    }
    return result;
  }

  /**
   * Builds the request map: a predefined package sends only its vendorId, and a custom one sends
   * its three sizes plus the weight in pounds, which can be null.
   */
  public HashMap getParcelData() {
    HashMap data = new HashMap();
    if (vendorId != null) {
      data.put("type", "predefined");
      data.put("id", vendorId);
    } else {
      data.put("type", "custom");
      data.put("length",length);
      data.put("width",width);
      data.put("height",height);
      data.put("weight",getWeightAsDouble());
    }
    return data;
  }

  @Nullable
  public Double getWeightAsDouble() {
    // -1 marks "no weight yet". Pounds and ounces are summed in pounds, so weightLbs 2 and
    // weightOunces 8 give 2 + 8/16 = 2.5. Only when both fields are below zero does the result
    // stay -1 and become null.
    Double result = -1d;
    if (weightLbs > -1) {
      result = Double.valueOf(weightLbs);
    }
    if (weightOunces > -1) {
      if (result > -1) {
        result += weightOunces / 16d;
      } else {
        result = weightOunces / 16d;
      }
    }
    Log.d("Shipping","getWeightAsDouble() - "+result);
    return result > -1 ? result : null;
  }
  //region Parcelable

  public ShippingPackageOption() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor reads fields back in this same order, so both must change together.
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.dimensions);
    dest.writeString(this.weightLimit);
    dest.writeString(this.vendorId);
    dest.writeString(this.carrier);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
    dest.writeInt(this.length);
    dest.writeInt(this.weightLbs);
    dest.writeInt(this.weightOunces);
    dest.writeString(this.type);
  }

  protected ShippingPackageOption(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.dimensions = in.readString();
    this.weightLimit = in.readString();
    this.vendorId = in.readString();
    this.carrier = in.readString();
    this.width = in.readInt();
    this.height = in.readInt();
    this.length = in.readInt();
    this.weightLbs = in.readInt();
    this.weightOunces = in.readInt();
    this.type = in.readString();
  }

  public static final Creator<ShippingPackageOption> CREATOR
      = new Creator<ShippingPackageOption>() {
    @Override
    public ShippingPackageOption createFromParcel(Parcel source) {
      return new ShippingPackageOption(source);
    }

    @Override
    public ShippingPackageOption[] newArray(int size) {
      return new ShippingPackageOption[size];
    }
  };

  //endregion
}
