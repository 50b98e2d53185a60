package com.elrania.android.util;

import java.util.Locale;

/**
 * Measuring system of the device's locale: the United States, Liberia and Myanmar use imperial
 * units (miles), everyone else metric (kilometers).
 */
public enum UnitLocale {
    Imperial,
    Metric;

    public static UnitLocale getDefault() {
        return getFrom(Locale.getDefault());
    }

    private static UnitLocale getFrom(Locale locale) {
        String countryCode = locale.getCountry();
        if ("US".equals(countryCode)) return Imperial; // United States
        if ("LR".equals(countryCode)) return Imperial; // Liberia
        if ("MM".equals(countryCode)) return Imperial; // Myanmar
        return Metric;
    }
}
