/* Stand-in for the Stripe Android SDK: outcome of a PaymentIntent confirmation. Not the real SDK. */
package com.stripe.android;

import com.stripe.android.model.StripeIntent;

public class PaymentIntentResult {
    private final StripeIntent intent;
    private final String failureMessage;

    public PaymentIntentResult(StripeIntent intent, String failureMessage) {
        this.intent = intent;
        this.failureMessage = failureMessage;
    }

    public StripeIntent getIntent() {
        return intent;
    }

    public String getFailureMessage() {
        return failureMessage;
    }
}
