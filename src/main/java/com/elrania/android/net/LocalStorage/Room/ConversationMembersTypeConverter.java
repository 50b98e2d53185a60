/*
 * Converts a conversation's members map to JSON text for storage and back, writing with org.json
 * and parsing with Gson.
 */
package com.elrania.android.net.LocalStorage.Room;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConversationMembersTypeConverter {
    @TypeConverter
    public static Map<String, String> fromString(String mems) {
        return (HashMap) new Gson().fromJson(mems, HashMap.class);
    }

    @TypeConverter
    public static String fromMembers(Map<String, String> mems) {
        return new JSONObject(mems).toString();
    }
}
