/*
 * Works out which country to use for the current user and turns a two-letter country code into a
 * display name. The code comes from the signed-in user first, then from a saved preference, then
 * from the device configuration, and finally defaults to "US". setUserCountryCode writes the
 * choice to both the user record and the preference, so the preference still applies when no user
 * is loaded.
 */
package com.elrania.android.util;

import android.content.Context;
import android.util.Log;

import com.elrania.android.HopUp;
import com.elrania.android.net.LocalStorage.RoomManager;

import java.util.Locale;

public class CountryUtil {

    public static String getCountryName(String cc) {
        // The language is empty, so the locale holds only a country. getDisplayCountry names that
        // country in the default locale's language, for example "DE" gives "Germany" on an English
        // device. cc must not be null, because the Locale constructor rejects a null argument.
        Locale locale = new Locale("", cc);
        Log.d("locale", "locale: " + locale.getDisplayCountry() + " countryCode: " + cc);
        return locale.getDisplayCountry();
    }

    // User's country name
    public static String getUserCountryName(Context context) {
        // getUserCountryCode never returns null, so this always has a code to look up.
        return getCountryName(getUserCountryCode(context));
    }

    public static String getUserCountryCode(Context context) {

        // The signed-in user's stored code takes priority over every other source.
        if (HopUp.getCurrentHopUpUser() != null
                && HopUp.getCurrentHopUpUser().countryCode != null) {
            return HopUp.getCurrentHopUpUser().countryCode;
        }

        String locale1 = context.getResources().getConfiguration().locale.getCountry();
        String locale2 = Locale.getDefault().getCountry();

        // The preference is written by setUserCountryCode. It counts only when no user code is
        // present.
        String existingCode = SharedPrefUtil.getSharedPreferenceString(context, "user_selected_country_code", null);
        if (existingCode != null) {
            return existingCode;
        } else {
            // Falls back to the device configuration's country. An empty string, as with a
            // language-only locale, goes on to the "US" default.
            String locale = context.getResources().getConfiguration().locale.getCountry();
            if (locale != null && !locale.isEmpty()) {
                return locale;
            }
        }

        return "US";



    }

    public static void setUserCountryCode(Context context, String countryCode) {

        if (HopUp.getCurrentHopUpUser() != null) {
            // Changes the in-memory user and then persists it through RoomManager, so the code
            // outlives this session.
            HopUp.getCurrentHopUpUser().countryCode = countryCode;
            RoomManager.updateUser(HopUp.getCurrentHopUpUser());
        }
        // Always written, even with no signed-in user, so getUserCountryCode can fall back to it.
        SharedPrefUtil.setSharedPreferenceString(context, "user_selected_country_code", countryCode);
    }

}
