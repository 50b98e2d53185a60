package com.elrania.android.util;

import android.content.Context;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.model.User;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.BooleanResponseListener;
import com.elrania.android.net.api.response.APIResponse;

public class PremiumUtil {
    public static int STATE_FREE = 0;
    public static int STATE_PREMIUM = 1;

    public static boolean isPremium(User user) {
        return user.getSubscriptionState() == STATE_PREMIUM;
    }

    // increment the stored MainActivity seen count
    public static void incrementSeenMainActivity() {
        Context ctx = HopUp.getContext();
        int count = SharedPrefUtil.getSharedPreferenceInt(ctx, Constants.SharedPrefs.KEY_SEEN_MAIN_ACTIVITY_COUNT, 0);
        count++;
        SharedPrefUtil.setSharedPreferenceInt(ctx, Constants.SharedPrefs.KEY_SEEN_MAIN_ACTIVITY_COUNT, count);
    }

    /*
     * Determines if premium promo activity should be shown to the user
     * Show only if:
     * 1. User is not premium
     * 2. Has seen MainActivity exactly twice
     * 3. Hasn't been shown before.
     */
    public static void shouldShowPremiumPromo(User user, BooleanResponseListener listener) {
        if (isPremium(user)) {
            listener.onSuccess(false);
            return;
        }

        final BooleanResponseListener finalListener = listener;
        Context context = HopUp.getContext();

        int seenCount = SharedPrefUtil.getSharedPreferenceInt(context,
                Constants.SharedPrefs.KEY_SEEN_MAIN_ACTIVITY_COUNT, 0);

        int seenMainGoal = 2;
        if (seenCount == seenMainGoal) {
            // ask the API whether the premium intro has already been seen
            API.getUserPreference(
                Constants.UserPreferencesKeys.HAS_SEEN_PREMIUM_INTRO,
                new BooleanResponseListener() {
                    @Override
                    public void onSuccess(Boolean seenPremiumIntro) {
                        finalListener.onSuccess(!seenPremiumIntro);
                    }

                    @Override
                    public void onFailure(APIResponse errorResponse) {
                        finalListener.onFailure(errorResponse);
                    }
                }
            );
        } else {
            finalListener.onSuccess(false);
        }
    }
}
