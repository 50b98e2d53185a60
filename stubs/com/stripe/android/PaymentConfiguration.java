/* Stand-in for the Stripe Android SDK: holds the publishable key the app sets with init(). Not the real SDK. */
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {
    private static PaymentConfiguration instance;

    private final String publishableKey;
    private final String stripeAccountId;

    private PaymentConfiguration(String publishableKey, String stripeAccountId) {
        this.publishableKey = publishableKey;
        this.stripeAccountId = stripeAccountId;
    }

    public static void init(Context context, String publishableKey) {
        instance = new PaymentConfiguration(publishableKey, null);
    }

    public static PaymentConfiguration getInstance(Context context) {
        if (instance == null) {
            throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
        }
        return instance;
    }

    public String getPublishableKey() {
        return publishableKey;
    }

    /** The connected account to act for; init(context, key) sets none. */
    public String getStripeAccountId() {
        return stripeAccountId;
    }
}
