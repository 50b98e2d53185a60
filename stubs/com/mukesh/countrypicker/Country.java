/* Stand-in for CountryPicker (com.mukesh.countrypicker): a country with its ISO code and name; there is no flag art. Not the real library. */
package com.mukesh.countrypicker;

public class Country {

    private final String code;
    private final String name;

    Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** The flag's drawable resource id: 0 (no image), as the stand-in has no flag art. */
    public int getFlag() {
        return 0;
    }
}
