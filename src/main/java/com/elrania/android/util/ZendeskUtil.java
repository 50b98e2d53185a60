package com.elrania.android.util;

import com.elrania.android.HopUp;
import com.elrania.android.R;

import zendesk.core.JwtIdentity;
import zendesk.core.Zendesk;
import zendesk.support.request.RequestActivity;

/**
 * Zendesk support: the identity support requests are sent under, and the "contact us" request screen.
 */
public class ZendeskUtil {

    /** Sets the requester for later support requests: the signed-in user's uid. */
    public static void setIdentity(String uid) {
        if (uid != null) {
            Zendesk.INSTANCE.setIdentity(new JwtIdentity(uid));
        }
    }

    public static RequestActivity.Builder contactUsConfig() {
        return RequestActivity.builder()
                .withRequestSubject(HopUp.getContext().getString(R.string.app_name) + " Android Feedback");
    }
}
