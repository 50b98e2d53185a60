package com.elrania.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrania.android.HopUp;
import com.elrania.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Support ("contact us") helpers. setIdentity records who is asking, so that a support request
 * names the account; contactUsConfig builds the request (subject, requester, device details) and
 * its show(Context) lets the user send it to the support address by e-mail.
 */
public class ZendeskUtil {

    private static String identity;

    /** Sets the requester for later support requests: the signed-in user's uid (null: anonymous). */
    public static void setIdentity(String uid) {
        identity = uid;
    }

    public static ContactUsConfig contactUsConfig() {
        Context context = HopUp.getContext();
        String subject = context.getString(R.string.app_name) + " Android Feedback";

        // Device and app details, sorted by name so the request always lists them in one order.
        List<String> details = new ArrayList<>();
        for (Map.Entry<String, Object> entry : new TreeMap<>(Util.getDeviceInfo()).entrySet()) {
            details.add(entry.getKey() + ": " + entry.getValue());
        }
        return new ContactUsConfig(subject, identity, details);
    }

    public static class ContactUsConfig {
        private final String subject;
        private final String requesterId;
        private final List<String> details;

        private ContactUsConfig(String subject, String requesterId, List<String> details) {
            this.subject = subject;
            this.requesterId = requesterId;
            this.details = details;
        }

        /**
         * Opens an e-mail to the support address with the subject set and the requester and
         * device details below the space for the user's message. A chooser is shown, so a device
         * without a mail app gets an empty chooser instead of a crash.
         */
        public void show(Context context) {
            String supportEmail = context.getString(R.string.support_email);

            StringBuilder body = new StringBuilder("\n\n\n----\n");
            body.append("User ID: ").append(requesterId != null ? requesterId : "not signed in").append('\n');
            for (String detail : details) {
                body.append(detail).append('\n');
            }

            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
            email.putExtra(Intent.EXTRA_EMAIL, new String[] { supportEmail });
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
            email.putExtra(Intent.EXTRA_TEXT, body.toString());

            Intent chooser = Intent.createChooser(email, "Contact us");
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        }
    }
}
