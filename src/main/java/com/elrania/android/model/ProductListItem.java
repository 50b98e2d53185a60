/*
 * Adds no fields or behaviour to ListItem; the type itself is what sets these items apart in a
 * list.
 */
package com.elrania.android.model;

public class ProductListItem extends ListItem {

    public ProductListItem() {

    }
}
