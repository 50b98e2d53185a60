/* Stand-in for the Stripe Android SDK: receives the payment option chosen in the sheet (null for none). Not the real SDK. */
package com.stripe.android.paymentsheet;

import com.stripe.android.paymentsheet.model.PaymentOption;

public interface PaymentOptionCallback {
    void onPaymentOption(PaymentOption paymentOption);
}
