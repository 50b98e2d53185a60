/*
 * Records one past post search as a list row: the term, who searched, when, and the post type,
 * distance, country and condition filters. getFromSearchObject snapshots a SearchObject and stamps
 * it with the current date. SearchObject.getFromHistoryItem rebuilds a search from such an entry,
 * so the two must carry the same filter fields. getDisplayText turns the entry into a one-line
 * label.
 */
package com.elrania.android.model;

import com.elrania.android.util.DateUtils;
import com.elrania.android.util.SearchUtil;

import java.util.ArrayList;

public class PostSearchHistoryItem extends PostListItem {
    /**
     * Neither the constructor nor getFromSearchObject sets this, so it stays at its default of 0
     * unless assigned elsewhere.
     */
    public int id;
    public String searchTerm;
    public String searcherUid;
    public String dateString;
    public int postType;
    public String distanceInMiles;
    public String countryCode;
    public String condition;

    public PostSearchHistoryItem(String mSearchTerm, String mSearcherUid, String mDateString, int mPostType, String mDistanceInMiles, String mCountryCode, String mCondition) {
        searchTerm = mSearchTerm;
        searcherUid = mSearcherUid;
        dateString = mDateString;
        postType = mPostType;
        distanceInMiles = mDistanceInMiles;
        countryCode = mCountryCode;
        condition = mCondition;
    }

    public static PostSearchHistoryItem getFromSearchObject(SearchObject currentSearch, String searcherUid) {
        return new PostSearchHistoryItem(currentSearch.searchTerm, searcherUid, DateUtils.getCurrentDateString(), currentSearch.postType, currentSearch.distanceInMiles, currentSearch.countryCode, currentSearch.condition);
    }

    /**
     * Starts from the search term and appends each active filter after a comma. For example, term
     * "bike" with no distance and condition "NEW" gives "bike, new condition". A condition other
     * than new or used, matched without regard to case, adds nothing.
     */
    public String getDisplayText() {
        String displayText = "";
        //search term
        displayText = displayText.concat(this.searchTerm);
        //distance filter
        if (this.distanceInMiles != null) {
            // The distance text is the option label whose index in this list matches
            // distanceInMiles.
            ArrayList<String> labels = SearchUtil.getDistanceFilterOptions();
            displayText = displayText.concat(", " + labels.get(SearchUtil.getIndexFromDistanceFilterOption(this.distanceInMiles)));
        }
        //condition filter
        if (this.condition != null) {
            if (this.condition.equalsIgnoreCase("new")) {
                displayText = displayText.concat(", new condition");
            } else if (this.condition.equalsIgnoreCase("used")) {
                displayText = displayText.concat(", used condition");
            }
        }
        return displayText;
    }
}
