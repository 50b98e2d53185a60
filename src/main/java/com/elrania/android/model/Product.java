/*
 * Describes a product parsed from JSON by Gson. The photo_urls key fills photoUrls, while id,
 * title, link and price are matched by field name. Keys absent from the JSON leave their fields
 * unset.
 */
package com.elrania.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class Product extends ListItem {
    public Integer id;
    @SerializedName (value="photo_urls") public ArrayList<String> photoUrls = new ArrayList<>();
    public String title;
    public String link;
    public Double price;

    public static Product getProduct(JSONObject productJSON) {
        Gson gson = new Gson();
        Product product = gson.fromJson(productJSON.toString(), Product.class);
        return product;
    }
}
