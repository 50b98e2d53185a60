/* Stand-in for the Firebase Realtime Database: the value at a location at one moment. getValue() gives
 * maps, lists (for index-keyed children), Long, Double, Boolean or String, like Firebase; getValue(Class)
 * converts with Gson. Not the real SDK. */
package com.google.firebase.database;

import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return toPlain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        try {
            return FirebaseDatabase.gson.fromJson(FirebaseDatabase.gson.toJsonTree(getValue()), valueType);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            throw new DatabaseException("Failed to convert value at " + key + " to type " + valueType.getName(), e);
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : FirebaseDatabase.children(value).entrySet()) {
            children.add(new DataSnapshot(child.getKey(), child.getValue()));
        }
        return children;
    }

    public long getChildrenCount() {
        return FirebaseDatabase.children(value).size();
    }

    public boolean hasChildren() {
        return !FirebaseDatabase.children(value).isEmpty();
    }

    /** Children keyed 0..n become a list when more than half of the indexes up to the largest are present. */
    private static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> children = FirebaseDatabase.children(node);
        int maxIndex = -1;
        boolean allIndexes = true;
        for (String childKey : children.keySet()) {
            Integer index = FirebaseDatabase.asInt(childKey);
            if (index == null || index < 0) {
                allIndexes = false;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        if (allIndexes && maxIndex < 2 * children.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= maxIndex; i++) {
                list.add(toPlain(children.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.entrySet()) {
            map.put(child.getKey(), toPlain(child.getValue()));
        }
        return map;
    }
}
