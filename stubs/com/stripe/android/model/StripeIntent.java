/* Stand-in for the Stripe Android SDK: a PaymentIntent or SetupIntent and its status. Not the real SDK. */
package com.stripe.android.model;

public interface StripeIntent {
    Status getStatus();

    enum Status {
        Canceled,
        Processing,
        RequiresAction,
        RequiresConfirmation,
        RequiresPaymentMethod,
        Succeeded,
        RequiresCapture
    }
}
