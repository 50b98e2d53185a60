/* Stand-in for the Stripe Android SDK: the app's source of customer ephemeral keys. Not the real SDK. */
package com.stripe.android;

public interface EphemeralKeyProvider {
    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}
