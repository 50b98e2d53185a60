/* Stand-in for CountryPicker (com.mukesh.countrypicker): told which country was picked. Not the real library. */
package com.mukesh.countrypicker;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
