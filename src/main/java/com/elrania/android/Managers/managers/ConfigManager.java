/*
 * Holds the app's AppConfig in memory, backed by a JSON copy in SharedPreferences, and refreshes
 * it from the server. setup first loads the stored copy so getConfig can answer at once, then
 * starts a download. A successful download replaces both the in-memory and the stored copy, and
 * saves the server's cache key for the next request. The static helpers read the current config
 * for feature-flag and collection lookups, returning false, null or an empty list while no config
 * is loaded.
 */
package com.elrania.android.Managers.managers;

import android.util.Log;

import com.google.gson.Gson;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.model.AppConfig;
import com.elrania.android.model.Collection;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetConfigListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * App config needs to be used in a lot of places.
 *
 * It needs to be loaded from local or online, set to an instance variable, fetched updated occassionally.
 *
 * This class will do that.
 */

public class ConfigManager {

    private static ConfigManager sSoleInstance;
    private AppConfig config;

    private ConfigManager() {
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }
    public static synchronized ConfigManager instance() {
        if (sSoleInstance == null) {
            sSoleInstance = new ConfigManager();
        }
        return sSoleInstance;
    }
    /**
     * Loading before refreshing lets callers use the last stored config while the download is in
     * flight. On a first launch with nothing stored, getConfig stays null until the download
     * succeeds.
     */
    public void setup() {
        this.config = getConfig();
        this.refreshConfig();
    }
    /**
     * Looks in the in-memory field first, then in the stored JSON, and returns null if neither has
     * a config. A config found in storage is kept in the field, so later calls skip parsing.
     */
    public AppConfig getConfig() {
        if (this.config != null) {
            return this.config;
        }
        if (getConfigFromStorage() != null) {
            this.config = getConfigFromStorage();
            return this.config;
        }
        return null;
    }
    private AppConfig getConfigFromStorage() {
        String str = SharedPrefUtil.getSharedPreferenceString(HopUp.getContext(), Constants.SharedPrefs.KEY_CONFIG_DATA, null);

        if (str != null) {
            AppConfig config = AppConfig.getConfig(str);
            Log.d("config", "Getting config from storage " + config);
            return config;
        }
        return null;
    }
    public boolean configAvailable() {
        if (getConfig() != null) {
            return true;
        }
        return false;
    }
    public void refreshConfig() {
        Log.d("config", "Downloading latest config");
        GetConfigListener listener = new GetConfigListener() {
            @Override
            public void onSuccess(AppConfig config, String cacheKey) {
                Gson gson = new Gson();
                SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), Constants.SharedPrefs.KEY_CONFIG_DATA, gson.toJson(config));
                ConfigManager.instance().config = config;
                Log.d("config", "Downloaded latest config "+config.useNewMediaModel);

                // A null cache key from the server leaves the previously stored key unchanged.
                if (cacheKey != null) {
                    setCacheKey(cacheKey);
                }
            }

            @Override
            public void onFailure(APIResponse resp) {

            }
        };

        // Example: a cache key is stored but no config JSON is. configAvailable() is then false,
        // the key is dropped, and API.getConfig is called with null.
        String cacheKey = getCacheKey();
        // without a config available, request the full config instead of a cached one
        if (cacheKey != null && !configAvailable()) {
            cacheKey = null;
        }

        API.getConfig(cacheKey, listener);
    }
    private void clearConfigInStorage() {
        SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), Constants.SharedPrefs.KEY_CONFIG_DATA, null);
    }
    private static String getCacheKey() {
        return SharedPrefUtil.getSharedPreferenceString(HopUp.getContext(), Constants.SharedPrefs.KEY_CONFIG_CACHE, null);
    }
    private static void setCacheKey(String val) {
        SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), Constants.SharedPrefs.KEY_CONFIG_CACHE, val);
    }

    /**
     * Only the exact value 1 means true; 0, 2 or any other value gives false.
     */
    public static Boolean shouldUseNewMediaModel() {
        if (ConfigManager.instance().getConfig() == null) { return false; }
        Log.d("newModel", "useNewMediaModel: "+ ConfigManager.instance().getConfig().useNewMediaModel);
        return ConfigManager.instance().getConfig().useNewMediaModel == 1 ? true : false;
    }

    /**
     * Searches each top-level category and one level of its children, comparing IDs
     * case-insensitively; deeper descendants are not searched. The loop does not stop at a match,
     * so if an ID appears more than once, the last match in scan order is returned.
     */
    public static Collection getCollection(String collectionId) {

        if (ConfigManager.instance().getConfig() == null) { return null; }
        ArrayList<Collection> categories = ConfigManager.instance().getConfig().itemCategories;
        Collection collection = null;

        for(int i = 0; i < categories.size(); i++) {
            Collection category = categories.get(i);
            if (category.id.equalsIgnoreCase(collectionId)) {
                collection = categories.get(i);
            } else {
                if (category.childCollections.size() > 0) {
                    for(int k = 0; k < category.childCollections.size(); k++) {
                        Collection childCollection = category.childCollections.get(k);
                        if (childCollection.id.equalsIgnoreCase(collectionId)) {
                            collection = childCollection;
                        }
                    }
                }
            }
        }


        // sort the child collections because they aren't already in order
        if (collection != null) {
            if (collection.childCollections != null) {
                if (collection.childCollections.size() > 0) {
                    // The sort runs in place on the list held by the cached config, so later
                    // readers of that config also see the children in sorted order.
                    Collections.sort(collection.childCollections, new Comparator<Collection>() {
                        public int compare(Collection obj1, Collection obj2) {
                        // ## Ascending order
                        return Integer.valueOf(obj1.orderIndex).compareTo(obj2.orderIndex); // To compare integer values
                        }
                    });
                }
            }
        }
        return collection;
    }
    /**
     * Returns a new list, so sorting it leaves the order of the config's own itemCategories
     * unchanged, although the Collection objects themselves are shared.
     */
    public static ArrayList<Collection> getItemCategories(Boolean includeEventCollections) {
        if (ConfigManager.instance().getConfig() == null) { return new ArrayList<>(); }
        ArrayList<Collection> categories = new ArrayList<>();
        ArrayList<Collection> original = ConfigManager.instance().getConfig().itemCategories;
        if (original == null) { return new ArrayList<>(); }

        for(int i = 0; i < original.size(); i++) {
            Collection collection = original.get(i);
            // When event collections are excluded, only entries whose type matches
            // COLLECTION_TYPE_CATEGORY, ignoring case, are kept.
            if (!includeEventCollections) {
                Log.d("Collection", collection.toString() + " - " + collection.title + " - " + collection.type);

                if (collection.type.equalsIgnoreCase(Collection.COLLECTION_TYPE_CATEGORY)) {
                    categories.add(collection);
                }
            } else {
                categories.add(collection);
            }
        }

        // sort them by order index
        Collections.sort(categories, new Comparator<Collection>() {
            // Collections.sort is stable, so entries with equal orderIndex keep their config
            // order. For example, indexes 2, 1a, 1b become 1a, 1b, 2.
            public int compare(Collection obj1, Collection obj2) {
                // ## Ascending order
                return Integer.valueOf(obj1.orderIndex).compareTo(obj2.orderIndex); // To compare integer values
            }
        });

        return categories;
    }
}
