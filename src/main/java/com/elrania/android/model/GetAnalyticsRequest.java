/*
 * Remembers the last chosen analytics date filter key in shared preferences. getLastSelected turns
 * the stored key, or the default key when none is stored, into a request holding the matching
 * DateFilterOption.
 */
package com.elrania.android.model;

import android.util.Log;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.SharedPrefUtil;

public class GetAnalyticsRequest {
    public DateFilterOption dateFilterOption;

    public static GetAnalyticsRequest getLastSelected() {
        String lastSelectedKey = SharedPrefUtil.getSharedPreferenceString(HopUp.getContext(), Constants.SharedPrefs.KEY_LAST_ANALYTIC_DATE_FILTER_KEY_USED, DateUtils.DEFAULT_DATE_FILTER_OPTION_KEY);
        GetAnalyticsRequest req = new GetAnalyticsRequest();
        req.dateFilterOption = DateUtils.getDateFilterOptionWithKey(lastSelectedKey);
        Log.d("GetAnalytics", "getLastSelected() - " + lastSelectedKey + " - " + "");
        return req;
    }

    /**
     * Only the key is stored; the next getLastSelected resolves it back into a full option.
     */
    public static void setLastSelected(String key) {
        SharedPrefUtil.setSharedPreferenceString(HopUp.getContext(), Constants.SharedPrefs.KEY_LAST_ANALYTIC_DATE_FILTER_KEY_USED, key);
    }
}
