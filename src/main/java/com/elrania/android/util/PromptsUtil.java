package com.elrania.android.util;

import android.util.Log;

import com.elrania.android.HopUp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for handling re-usable prompts.
 */
public class PromptsUtil {
    // prefix key used for storing values in sharedPrefs
    public static String Prefix = "prompt_key";

    /**
     * Returns if the specified prompt should be shown
     *
     * @param key the prompt key
     */
    public static Boolean shouldShowPrompt(String key) {
        String val = SharedPrefUtil.getSharedPreferenceString(HopUp.getContext(), Prefix + key, "null");

        Log.d("PromptsUtil", "shouldShowPrompt()  key: " + key + " - val: " + val);
        if (val.equalsIgnoreCase("1")) {
            // prompt has been seen
            return false;
        } else if (val.equalsIgnoreCase("0")) {
            // prompt has not been seen
            return true;
        }

        return true;
    }

    public static void setPromptSeen(String key, String val) {
        Log.d("Prompts", "setPromptSeen() " + key + " - " + val);
        SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), Prefix + key, val);
    }

    public static void updatePrompts(JSONArray data) {
        Log.d("Prompts", "updatePrompts, data: " + data.toString());
        Map updatedData = new HashMap();
        for (int ii = 0; ii < data.length(); ii++) {
            try {
                JSONObject item = data.getJSONObject(ii);

                String key = item.getString("key");

                String val = Integer.toString(item.getInt("viewed"));

                updatedData.put(Prefix + key, val);
                setPromptSeen(key, val);
            } catch (JSONException e) {
                Log.d("Prompts", "exception: " + e.getLocalizedMessage());
            }
        }

        // remove any prompts that have been reset or deleted
        Map prefs = SharedPrefUtil.getAllPrefs();
        Log.d("Prompts", "prefs: " + prefs.toString());
        for (Object val : prefs.entrySet()) {
            Log.d("Prompts", ((Map.Entry) val).getKey() + ": " + ((Map.Entry) val).getValue().toString());
            String key = ((Map.Entry) val).getKey().toString();
            String value = ((Map.Entry) val).getValue().toString();

            Log.d("Prompts", "checking: " + key);

            if (key.startsWith(Prefix) && !updatedData.containsKey(key)) {
                //set as unseen/null by default if updated data does not contain key
                SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), key, null);
            }
        }
    }

    public static void clearPromptsSaved() {
        Log.d("Prompts", "clearPromptsSaved()");
        Map prefs = SharedPrefUtil.getAllPrefs();
        for (Object val : prefs.entrySet()) {
            String key = ((Map.Entry) val).getKey().toString();
            if (key.startsWith(Prefix)) {
                SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), key, null);
            }
        }
    }
}
