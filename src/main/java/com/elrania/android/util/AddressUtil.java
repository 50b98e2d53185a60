/*
 * Static helpers that convert between country names and codes using the JVM's available locales,
 * and reshape Stripe ShippingInformation for display or as key/value maps. Display names come from
 * Locale.getDisplayCountry, so they are in the device's default language. Two map shapes are
 * produced: one keyed for EasyPost, and one with the address_one/zip_code style keys that
 * getShippingInfoFromData does not read back, since it expects line1/zip keys.
 */
package com.elrania.android.util;

import com.stripe.android.model.Address;
import com.stripe.android.model.ShippingInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressUtil
{
    public static ArrayList<String> getCountryNames()
    {
        // Many locales share a country, and language-only locales have an empty country, so blanks
        // and duplicates are filtered out.
        final Locale[] locales = Locale.getAvailableLocales();
        final ArrayList<String> countries = new ArrayList<String>();
        for (final Locale locale : locales) {
            final String country = locale.getDisplayCountry();
            if (country.trim().length() > 0 && !countries.contains(country)) {
                countries.add(locale.getDisplayCountry());
            }
        }
        Collections.sort(countries);
        // After sorting, "United States" is moved to index 0. If no locale produced that name, it
        // is still inserted at the front.
        countries.remove("United States");
        countries.add(0, "United States");
        return countries;
    }

    @Nullable
    public static String getCountryCode(String country)
    {
        final Locale[] locales = Locale.getAvailableLocales();
        String countryCode = null;
        for (final Locale locale : locales) {
            // An exact case-insensitive name match returns at once. Otherwise, the code of the
            // last locale whose name contains the input is returned, or null if none matches.
            if (locale.getDisplayCountry().equalsIgnoreCase(country)) {
                return locale.getCountry();
            }
            if (locale.getDisplayCountry().toLowerCase().contains(country.toLowerCase())) {
                countryCode = locale.getCountry();
            }
        }

        return countryCode;
    }

    @Nullable
    public static String getCountry(String countryCode)
    {
        final Locale[] locales = Locale.getAvailableLocales();
        String country = null;
        for (final Locale locale : locales) {
            // Matches by substring, not equality, and keeps overwriting, so the display name of
            // the last matching locale in array order is returned, or null if none matches.
            if (locale.getCountry().toLowerCase().contains(countryCode.toLowerCase())) {
                country = locale.getDisplayCountry();
            }
        }

        return country;
    }

    public static String constructDisplayShipping(ShippingInformation shippingInformation)
    {
        String shippingAddress = "";

        // The name, if present, goes on its own line ahead of the address.
        if (shippingInformation.getName() != null) {
            shippingAddress = shippingInformation.getName().concat("\n");
        }

        if (shippingInformation.getAddress() != null) {
            // A null second address line becomes an empty string, giving "LINE1 LINE2\nCITY, STATE
            // ZIP COUNTRY"; the whole result is then upper-cased.
            shippingAddress = shippingAddress.concat(shippingInformation.getAddress().getLine1() + " " + (shippingInformation.getAddress().getLine2() != null ? shippingInformation.getAddress().getLine2() : "") + "\n" + shippingInformation.getAddress().getCity() + ", " + shippingInformation.getAddress().getState() + " " + shippingInformation.getAddress().getPostalCode() + " " + shippingInformation.getAddress()
                    .getCountry());
        }

        return shippingAddress.toUpperCase();
    }

    /**
     * Gets raw data of address formatted for handling by easypost.
     *
     * @param shippingInformation
     * @return HashMap with address data.
     */
    public static HashMap getAddressRawForEasyPost(ShippingInformation shippingInformation)
    {
        // The address is dereferenced without a null check, so the ShippingInformation passed in
        // must carry an Address.
        HashMap<String, Object> address = new HashMap<>(8);
        address.put("name", shippingInformation.getName());
        address.put("street1", shippingInformation.getAddress().getLine1());
        address.put("street2", shippingInformation.getAddress().getLine2());
        address.put("city", shippingInformation.getAddress().getCity());
        address.put("state", shippingInformation.getAddress().getState());
        address.put("zip", shippingInformation.getAddress().getPostalCode());
        address.put("country", shippingInformation.getAddress().getCountry());

        return address;
    }

    @Nullable
    public static ShippingInformation getShippingInfoFromData(JSONObject data)
    {
        if (data == null) {
            return null;
        }

        String shipment_to_name = "";
        String address_one = "";
        String address_two = "";
        String city = "";
        String state = "";
        String zip_code = "";
        String country = "";
        try {
            // Every field except line2 is required; if any is missing, the whole result is null.
            shipment_to_name = data.getString("name");
            address_one = data.getString("line1");
            city = data.getString("city");
            state = data.getString("state");
            zip_code = data.getString("zip");
            country = data.getString("country");
        }
        catch (JSONException e) {
            return null;
        }
        try {
            address_two = data.getString("line2");
            // A literal "null" string from the JSON is turned into a real null, so no address line
            // reads "null".
            if ("null".equals(address_two)) {
                address_two = null;
            }
        }
        catch (JSONException e) {
        }

        // The arguments follow the Address constructor order used here: city, country, line1,
        // line2, postal code, state. The phone is passed as null.
        return new ShippingInformation(new Address(city, country, address_one, address_two, zip_code, state), shipment_to_name, null);
    }

    public static Map<String, Object> getAddressRawData(ShippingInformation shippingInformation)
    {
        // A null input or missing address yields an empty map rather than null, so callers can
        // always iterate the result.
        if (shippingInformation == null || shippingInformation.getAddress() == null) {
            return new HashMap<>();
        }

        Address address = shippingInformation.getAddress();
        Map<String, Object> addressData = new HashMap<>(7);
        addressData.put("shipment_to_name", shippingInformation.getName());
        addressData.put("address_one", address.getLine1());
        addressData.put("address_two", address.getLine2());
        addressData.put("city", address.getCity());
        addressData.put("state", address.getState());
        addressData.put("zip_code", address.getPostalCode());
        addressData.put("country", address.getCountry());

        return addressData;
    }
}
