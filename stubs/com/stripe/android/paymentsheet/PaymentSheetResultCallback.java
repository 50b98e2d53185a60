/* Stand-in for the Stripe Android SDK: receives a PaymentSheetResult. Not the real SDK. */
package com.stripe.android.paymentsheet;

public interface PaymentSheetResultCallback {
    void onPaymentSheetResult(PaymentSheetResult paymentSheetResult);
}
