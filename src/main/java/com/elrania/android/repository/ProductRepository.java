/*
 * Turns a JSON array of server records into Product objects through Product.getProduct, keeping
 * the non-null results in array order.
 */
package com.elrania.android.repository;

import android.util.Log;

import com.google.gson.Gson;
import com.elrania.android.model.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ProductRepository is used to access the {@link Product}s from the given
 * server json response.
 */

public class ProductRepository  {

    public ProductRepository() {
    }

    public static ArrayList<Product> getProductsFromJson(JSONArray jsonArray) {
        ArrayList<Product> products = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Elements that are not JSON objects throw JSONException and are logged and
                // skipped; an empty array yields an empty list.
                Product product = Product.getProduct(jsonArray.getJSONObject(i));
                if (product != null) {
                    products.add(product);
                }
            } catch (JSONException e) {
                Log.d("getProductsFromJson", "error: " + e.toString());
            }
        }
        return products;
    }
}
