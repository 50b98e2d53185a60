/*
 * Bundles a list of products with the subtitle and summary text shown for that section.
 */
package com.elrania.android.model;

import java.util.ArrayList;

public class ProductsResponse {
    public ArrayList<Product> products;

    public String sectionSubtitle;
    public String productsSummary;
}
