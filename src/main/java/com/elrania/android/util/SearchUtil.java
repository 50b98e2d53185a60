/*
 * Supplies the search overlay's filter data: option lists for distance, sort, condition and post
 * type, conversions between an on-screen list index and the value sent to the back end, the user's
 * last chosen post type held in shared preferences, and a seller-type filter for posts. Each
 * options list is rebuilt on every call. The index conversions depend on list order, so adding or
 * reordering an option means changing its getter and both conversion methods together.
 */
package com.elrania.android.util;

import android.content.Context;
import android.util.Log;

import com.elrania.android.HopUp;
import com.elrania.android.model.Post;
import com.elrania.android.model.SearchObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Utility class for setting up content for the search overlay
 * */
public class SearchUtil {
    public SearchUtil() {}

    /**
     * Builds a new list and leaves posts as it is; seller types are matched ignoring case.
     */
    public static ArrayList<Post> getListingsWithSellerType(String postType, ArrayList<Post> posts) {
        ArrayList<Post> filteredListings = new ArrayList<>();

        for (int ii = 0; ii < posts.size(); ii++) {
            Post post = posts.get(ii);

            Boolean matchesSellerType = postType.equalsIgnoreCase(post.sellerType);

            // Asking for private sellers also admits retail posts whose condition is set and is
            // anything but "new", e.g. a retail post in "used" condition; a retail post with no
            // condition or with condition "new" is left out.
            if (postType.equalsIgnoreCase(SearchObject.SELLER_TYPE_PRIVATE)) {
                // retail posts that are not new are allowed
                if (SearchObject.SELLER_TYPE_RETAIL.equalsIgnoreCase(post.sellerType)
                        && post.condition != null && !post.condition.equalsIgnoreCase("new")) {
                    filteredListings.add(post);
                } else if (matchesSellerType) {
                    filteredListings.add(post);
                }
            } else {
                if (matchesSellerType) {
                    filteredListings.add(post);
                }
            }
        }

        return filteredListings;
    }

    // Returns a SearchObject with the user's country code and saved post type
    public static SearchObject getSearchObject(Context ctx) {
        // Combines the user's country code with the stored post type, which is 0 when none has
        // been saved.
        SearchObject searchObject = new SearchObject();
        searchObject.countryCode = CountryUtil.getUserCountryCode(ctx);
        searchObject.postType = getSelectedPostType();
        return searchObject;
    }

    ///
    /// Distance filter
    ///

    // Returns an ArrayList of possible options for the distance filter
    public static ArrayList<String> getDistanceFilterOptions() {
        ArrayList<String> items = new ArrayList<>();

        // UnitLocale decides only the labels; both lists have seven entries with "Any" at index 0,
        // so a selected index is the same position in either.
        Boolean isMetric = (UnitLocale.getDefault() == UnitLocale.Metric) ? true : false;

        if (isMetric) {
            items.add("Any");
            items.add("16 kilometers");
            items.add("32 kilometers");
            items.add("64 kilometers");
            items.add("160 kilometers");
            items.add("402 kilometers");
            items.add("805 kilometers");
        } else {
            items.add("Any");
            items.add("10 miles");
            items.add("20 miles");
            items.add("40 miles");
            items.add("100 miles");
            items.add("250 miles");
            items.add("500 miles");
        }

        return items;
    }

    public static String getValueFromDistanceFilterIndex(int index) {
        // Index 0 ("Any") and any index outside 1 to 6 give null; e.g. index 3 gives "40".
        switch (index) {
            case 1: return "10";
            case 2: return "20";
            case 3: return "40";
            case 4: return "100";
            case 5: return "250";
            case 6: return "500";
        }

        return null;
    }

    /**
     * Inverse of getValueFromDistanceFilterIndex, so "40" maps to 3 and back to "40"; null or any
     * other string gives 0, the "Any" entry.
     */
    public static int getIndexFromDistanceFilterOption(String key) {
        if (key == null) {
            return 0;
        }

        switch (key) {
            case "10": return 1;
            case "20": return 2;
            case "40": return 3;
            case "100": return 4;
            case "250": return 5;
            case "500": return 6;
        }

        return 0;
    }

    ///
    /// Sort filter
    ///

    // Returns the options for the Sort filter. Either all keys or values of the HashMaps.
    // (The data used to send to the back end, and the value for display on UI)
    public static ArrayList<HashMap> getSortOptions() {
        // Each option map holds one entry whose key is the back-end value and whose value is the
        // label, so taking the first key or value is well defined; the list order is relevant,
        // new, high to low, low to high.
        HashMap relevantMap = new HashMap();
        relevantMap.put("relevant", "Relevant");

        HashMap newMap = new HashMap();
        newMap.put("new", "New");

        HashMap highToLowMap = new HashMap();
        highToLowMap.put("price_high", "High to low");

        HashMap lowToHighMap = new HashMap();
        lowToHighMap.put("price_low", "Low to high");

        ArrayList<HashMap> options = new ArrayList<HashMap>();
        options.add(relevantMap);
        options.add(newMap);
        options.add(highToLowMap);
        options.add(lowToHighMap);

        return options;
    }

    public static ArrayList<String> getSortOptionsDisplayArray() {
        ArrayList<String> displayOptions = new ArrayList<>();

        for (HashMap option : SearchUtil.getSortOptions()) {
            displayOptions.add((String) option.values().toArray()[0]);
        }

        return displayOptions;
    }

    ///
    /// Condition filter
    ///

    // Returns the condition option names (the keys of the option maps)
    public static ArrayList<String> getConditionOptionsDisplayArray() {
        ArrayList<String> displayStrings = new ArrayList<>();

        for (HashMap hashMap : getConditionOptions()) {
            // Here the key is the label, the reverse of the sort maps, so the display array comes
            // from keySet rather than values.
            displayStrings.add((String) hashMap.keySet().toArray()[0]);
        }

        return displayStrings;
    }

    public static ArrayList<HashMap> getConditionOptions() {
        HashMap anyMap = new HashMap();
        anyMap.put("Any", -1);

        HashMap usedMap = new HashMap();
        usedMap.put("Used", 1);

        HashMap newMap = new HashMap();
        newMap.put("New", 2);

        ArrayList<HashMap> options = new ArrayList<>();
        options.add(anyMap);
        options.add(usedMap);
        options.add(newMap);

        return options;
    }

    // returns the condition option name for the given index
    public static String getConditionValueFromIndex(int index) {
        Log.d("search", (String) getConditionOptions().get(index).keySet().toArray()[0]);

        // Returns the label, not its number, e.g. index 1 gives "Used"; an index outside 0 to 2
        // throws IndexOutOfBoundsException.
        return (String) getConditionOptions().get(index).keySet().toArray()[0];
    }

    /**
     * Matches ignoring case, so "Used" or "USED" gives 1, the Used position in
     * getConditionOptions; null or anything unrecognised gives 0, the Any entry.
     */
    public static int getIndexFromSelectedCondition(String condition) {
        if (condition == null) {
            return 0;
        } else if (condition.equalsIgnoreCase("used")) {
            return 1;
        } else if (condition.equalsIgnoreCase("new")) {
            return 2;
        }

        return 0;
    }

    ///
    /// Post type filter
    ///

    // returns all the filtering options for post type (WTS / WTB)
    public static ArrayList<HashMap> getPostTypeOptions() {
        HashMap anyMap = new HashMap();
        anyMap.put("Any", -1);

        HashMap wtsMap = new HashMap();
        wtsMap.put("Want to Sell Posts Only", 0);

        HashMap wtbMap = new HashMap();
        wtbMap.put("Want to Buy Posts Only", 1);

        ArrayList<HashMap> options = new ArrayList<>();
        options.add(anyMap);
        options.add(wtsMap);
        options.add(wtbMap);

        return options;
    }

    public static ArrayList<String> getPostTypeOptionsDisplayArray() {
        ArrayList<String> displayStrings = new ArrayList<>();

        for (HashMap hashMap : getPostTypeOptions()) {
            displayStrings.add((String) hashMap.keySet().toArray()[0]);
        }

        Log.d("cw", "getPostTypeOptionsDisplayArray() " + displayStrings.toString());

        return displayStrings;
    }

    // returns the backend value for a post type selected index: -1 if any,
    // 0 for WTS or 1 for WTB
    public static int getPostTypeValueFromSelectedViewIndex(int index) {
        // The Integer value is unboxed: index 0 gives -1 (any), 1 gives 0 (WTS), 2 gives 1 (WTB).
        return (int) getPostTypeOptions().get(index).values().toArray()[0];
    }

    public static void setSelectedPostType(int newPostType) {
        SharedPrefUtil.setSharedPreferenceInt(
                HopUp.getContext(),
                "user_selected_post_type_key",
                newPostType
        );
    }

    public static int getSelectedPostType() {
        // Defaults to 0 when nothing is stored, which getIndexFromSelectedPostTypeOption shows as
        // list index 1.
        return SharedPrefUtil.getSharedPreferenceInt(
                HopUp.getContext(),
                "user_selected_post_type_key",
                0
        );
    }

    public static String getPostTypeDisplayString(int postType) {
        if (postType == Post.POST_TYPE_WTS) {
            return "WTS posts";
        } else if (postType == Post.POST_TYPE_WTB) {
            return "WTB posts";
        }

        return "any type";
    }

    public static int getIndexFromSelectedPostTypeOption(int key) {
        // Inverse of getPostTypeValueFromSelectedViewIndex: 0 gives view index 1, 1 gives 2, and
        // -1 or any other value falls to 0, the Any entry.
        switch (key) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
}
