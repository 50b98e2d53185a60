package com.elrania.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrania.android.HopUp;

import java.util.Map;

/**
 * Typed access to the app's one shared preferences file. Setting a String to null removes the key.
 */
public class SharedPrefUtil {
    private static final String PREFS_NAME = "com.elrania.android.prefs";

    private static final String KEY_FIREBASE_AUTH_TOKEN = "firebase_auth_token";
    private static final String KEY_HAS_AGREED_TO_RATE_APP = "has_agreed_to_rate_app";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // String
    public static String getSharedPreferenceString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    // Int
    public static int getSharedPreferenceInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    // Float
    public static Float getSharedPreferenceFloat(Context context, String key, float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }

    public static void setSharedPreferenceFloat(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).apply();
    }

    // Boolean
    public static Boolean getSharedPreferenceBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Every stored key with its value.
     */
    public static Map<String, ?> getAllPrefs() {
        return getPrefs(HopUp.getContext()).getAll();
    }

    /**
     * Removes every stored value (on sign out).
     */
    public static void clearAllPreferences() {
        getPrefs(HopUp.getContext()).edit().clear().apply();
    }

    // Firebase ID token, cached so the API headers can be set up before the first refresh
    public static String getStoredFirebaseAuthToken() {
        return getSharedPreferenceString(HopUp.getContext(), KEY_FIREBASE_AUTH_TOKEN, null);
    }

    public static void setStoredFirebaseAuthToken(String token) {
        setSharedPreferenceString(HopUp.getContext(), KEY_FIREBASE_AUTH_TOKEN, token);
    }

    // Rate the app
    public static void setHasAgreedToRateApp(Context context, boolean hasAgreed) {
        setSharedPreferenceBoolean(context, KEY_HAS_AGREED_TO_RATE_APP, hasAgreed);
    }
}
