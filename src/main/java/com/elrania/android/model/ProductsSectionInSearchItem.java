/*
 * Wraps a ProductsResponse as a PostListItem, so a whole products section occupies a single row in
 * a post list.
 */
package com.elrania.android.model;

public class ProductsSectionInSearchItem extends PostListItem {

    public ProductsResponse productsResponse;
    
    public ProductsSectionInSearchItem(ProductsResponse productsResponse) {
        this.productsResponse = productsResponse;
    }
}
