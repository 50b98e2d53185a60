/*
 * List entry that carries only a country name for a header row.
 */
package com.elrania.android.model;

public class CountryHeaderItem extends PostListItem {
    public String countryName;
    public CountryHeaderItem(String countryName) {
        this.countryName = countryName;
    }
}
