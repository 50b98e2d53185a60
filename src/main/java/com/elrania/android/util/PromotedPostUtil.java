/*
 * Promoted-post helpers: the last refresh time of promoted posts, persisted as a string in shared
 * preferences, and the status label and color shown for a promotion request.
 */
package com.elrania.android.util;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.model.PromotedPostRequest;

import java.util.Date;
import java.util.HashMap;

public class PromotedPostUtil {
    public static Date getLastRefreshDate() {
        String savedDateString = SharedPrefUtil.getSharedPreferenceString(HopUp.getContext(),
                Constants.SharedPrefs.KEY_LAST_PROMOTED_POSTS_REFRESH_DATE,
                null);

        // Returns null when no refresh has been stored yet, so callers must read null as never
        // refreshed.
        if (savedDateString != null) {
            return DateUtils.convertToDate(savedDateString);
        }
        return null;
    }

    public static void setLastRefreshDate(Date date) {
        String savedDateString = Constants.SharedPrefs.KEY_LAST_PROMOTED_POSTS_REFRESH_DATE;
        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

        SharedPrefUtil.setSharedPreferenceString(
                HopUp.getContext(),
                savedDateString,
                DateUtils.getTimestamp(date, dateFormat)
        );
    }

    /**
     * Builds a map with a "text" label and an int "color" from resources, chosen by approvalStatus
     * and, for statuses 2 and 4, by paymentStatus; any approvalStatus other than 1 to 4 falls out
     * of the switch and is reported as Cancelled.
     */
    public static HashMap getStatusTextAndColor(PromotedPostRequest request, Boolean rescheduled) {
        HashMap map = new HashMap();

        switch (request.approvalStatus) {
            case 1:
                map.put("text", "Pending approval");
                map.put("color", HopUp.getContext().getResources().getColor(R.color.orange_500));
                return map;
            case 3:
                map.put("text", "Not approved");
                map.put("color", HopUp.getContext().getResources().getColor(R.color.red_400));
                return map;
            case 2:
                if (request.paymentStatus == 1) {
                    map.put("text", "Approved, paid");
                    map.put("color", HopUp.getContext().getResources().getColor(R.color.green_500));
                    return map;
                } else if (request.paymentStatus == 0) {
                    map.put("text", "Approved, awaiting payment");
                    map.put("color", HopUp.getContext().getResources().getColor(R.color.orange_500));
                    return map;
                }

                // Status 2 with a paymentStatus other than 0 or 1 returns an empty map, with
                // neither text nor color.
                return map;
            case 4:
                int lightOrangeColor = HopUp.getContext().getResources().getColor(R.color.orange_500);
                // Orange is set first and replaced by green only on the paid branch, so the
                // awaiting-payment and needs-rescheduling labels keep orange.
                map.put("color", lightOrangeColor);

                // A request not yet rescheduled reads "needs rescheduling" whatever its payment
                // status; e.g. status 4, rescheduled false, paymentStatus 1 still gives that text
                // in orange.
                if (!rescheduled) {
                    map.put("text", "Approved, needs rescheduling");
                    return map;
                } else if (request.paymentStatus == 0) {
                    map.put("text", "Approved, awaiting payment");
                    return map;
                } else if (request.paymentStatus == 1) {
                    map.put("text", "Approved, paid");
                    map.put("color", HopUp.getContext().getResources().getColor(R.color.green_500));
                    return map;
                }

                // Reached when rescheduled is true and paymentStatus is neither 0 nor 1; the map
                // then holds only the orange color.
                return map;
        }

        map.put("text", "Cancelled");
        map.put("color", HopUp.getContext().getResources().getColor(R.color.colorPrimary));
        return map;
    }
}
