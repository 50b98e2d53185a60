/* Stand-in for the Stripe Android SDK: receives the ephemeral key an EphemeralKeyProvider fetched. Not the real SDK. */
package com.stripe.android;

public interface EphemeralKeyUpdateListener {
    void onKeyUpdate(String stripeResponseJson);

    void onKeyUpdateFailure(int responseCode, String message);
}
