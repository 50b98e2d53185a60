/* Stand-in for the Stripe Android SDK: confirms a PaymentIntent. No payment service is reachable, so a
   confirmation ends Canceled (unpaid) unless a test switched PaymentSheet.setTestOutcomePaid(true).
   A completed confirmation is reported to the webhook (PaymentSheet.reportSucceeded). The result comes
   on the main Looper. Not the real SDK. */
package com.stripe.android.payments.paymentlauncher;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.paymentsheet.PaymentSheet;

public class PaymentLauncher {
    public interface PaymentResultCallback {
        void onPaymentResult(PaymentResult paymentResult);
    }

    public static final class Companion {
        private Companion() {
        }

        public static PaymentLauncher create(ComponentActivity activity, String publishableKey, String stripeAccountId,
                                             PaymentResultCallback callback) {
            return new PaymentLauncher(callback);
        }
    }

    private final PaymentResultCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PaymentLauncher(PaymentResultCallback callback) {
        this.callback = callback;
    }

    public void confirm(ConfirmPaymentIntentParams params) {
        PaymentResult result = PaymentSheet.isTestOutcomePaid() ? new PaymentResult.Completed() : new PaymentResult.Canceled();
        if (result instanceof PaymentResult.Completed) {
            PaymentSheet.reportSucceeded(params.getClientSecret());
        }
        mainHandler.post(() -> callback.onPaymentResult(result));
    }
}
