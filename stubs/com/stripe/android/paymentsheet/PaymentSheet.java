/* Stand-in for the Stripe Android SDK: PaymentSheet's configuration and FlowController. No payment
   service is reachable, so the sheet answers unpaid: choosing leaves the payment option null and
   confirming ends Canceled. A test may call setTestOutcomePaid(true); then choosing gives Stripe's
   documented test card (Visa ending 4242) and confirming ends Completed; a completed setup intent saves
   that card to the configured customer, as Stripe keeps it for the backend (savedPaymentMethodOf).
   Each confirmed intent is reported to the webhook the API replacement set, as Stripe's webhook tells
   the backend. Results come on the main Looper. Not the real SDK. */
package com.stripe.android.paymentsheet;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.stripe.android.paymentsheet.model.PaymentOption;

public class PaymentSheet {
    private static boolean testOutcomePaid = false;
    private static final java.util.Map<String, String> savedPaymentMethods = new java.util.concurrent.ConcurrentHashMap<>();
    private static java.util.function.Consumer<String> webhook = intentId -> { };

    /** For tests only: true makes the sheet, FlowController and PaymentLauncher answer paid. */
    public static void setTestOutcomePaid(boolean paid) {
        testOutcomePaid = paid;
    }

    public static boolean isTestOutcomePaid() {
        return testOutcomePaid;
    }

    /** The payment method a completed setup intent saved for the customer, or null (what the backend asks Stripe). */
    public static String savedPaymentMethodOf(String customerId) {
        return customerId == null ? null : savedPaymentMethods.get(customerId);
    }

    /** Where the ids of confirmed intents go, as Stripe's webhook reports them to the backend. */
    public static void setWebhook(java.util.function.Consumer<String> onIntentSucceeded) {
        webhook = onIntentSucceeded;
    }

    /** Reports the intent of a client secret ("<intent id>_secret...") as confirmed. */
    public static void reportSucceeded(String clientSecret) {
        int end = clientSecret == null ? -1 : clientSecret.indexOf("_secret");
        if (end > 0) {
            webhook.accept(clientSecret.substring(0, end));
        }
    }

    public static class Configuration {
        private final String merchantDisplayName;
        private final boolean allowsPaymentMethodsRequiringShippingAddress;
        private final GooglePayConfiguration googlePay;
        private final CustomerConfiguration customer;

        private Configuration(Builder builder) {
            this.merchantDisplayName = builder.merchantDisplayName;
            this.allowsPaymentMethodsRequiringShippingAddress = builder.allowsPaymentMethodsRequiringShippingAddress;
            this.googlePay = builder.googlePay;
            this.customer = builder.customer;
        }

        public static class Builder {
            private final String merchantDisplayName;
            private boolean allowsPaymentMethodsRequiringShippingAddress;
            private GooglePayConfiguration googlePay;
            private CustomerConfiguration customer;

            public Builder(String merchantDisplayName) {
                this.merchantDisplayName = merchantDisplayName;
            }

            public Builder allowsPaymentMethodsRequiringShippingAddress(boolean allows) {
                this.allowsPaymentMethodsRequiringShippingAddress = allows;
                return this;
            }

            public Builder googlePay(GooglePayConfiguration googlePay) {
                this.googlePay = googlePay;
                return this;
            }

            public Builder customer(CustomerConfiguration customer) {
                this.customer = customer;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }

    public static class GooglePayConfiguration {
        public enum Environment {
            Production,
            Test
        }

        private final Environment environment;
        private final String countryCode;
        private final String currencyCode;

        public GooglePayConfiguration(Environment environment, String countryCode, String currencyCode) {
            this.environment = environment;
            this.countryCode = countryCode;
            this.currencyCode = currencyCode;
        }
    }

    public static class CustomerConfiguration {
        private final String id;
        private final String ephemeralKeySecret;

        public CustomerConfiguration(String id, String ephemeralKeySecret) {
            this.id = id;
            this.ephemeralKeySecret = ephemeralKeySecret;
        }
    }

    public static class FlowController {
        public interface ConfigCallback {
            void onConfigured(boolean success, Throwable error);
        }

        private final PaymentOptionCallback paymentOptionCallback;
        private final PaymentSheetResultCallback paymentResultCallback;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private PaymentOption paymentOption;
        private String setupIntentCustomerId;
        private String clientSecret;

        private FlowController(PaymentOptionCallback paymentOptionCallback, PaymentSheetResultCallback paymentResultCallback) {
            this.paymentOptionCallback = paymentOptionCallback;
            this.paymentResultCallback = paymentResultCallback;
        }

        public static FlowController create(ComponentActivity activity, PaymentOptionCallback paymentOptionCallback,
                                            PaymentSheetResultCallback paymentResultCallback) {
            return new FlowController(paymentOptionCallback, paymentResultCallback);
        }

        public void configureWithSetupIntent(String setupIntentClientSecret, Configuration configuration, ConfigCallback callback) {
            setupIntentCustomerId = configuration.customer == null ? null : configuration.customer.id;
            configure(setupIntentClientSecret, configuration, callback);
        }

        public void configureWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration, ConfigCallback callback) {
            setupIntentCustomerId = null;
            configure(paymentIntentClientSecret, configuration, callback);
        }

        /** Checks the client secret; the chosen payment option is kept across configurations. */
        private void configure(String clientSecret, Configuration configuration, ConfigCallback callback) {
            if (clientSecret == null || clientSecret.trim().isEmpty()) {
                mainHandler.post(() -> callback.onConfigured(false, new IllegalArgumentException("The client_secret cannot be an empty string.")));
                return;
            }
            this.clientSecret = clientSecret;
            mainHandler.post(() -> callback.onConfigured(true, null));
        }

        public PaymentOption getPaymentOption() {
            return paymentOption;
        }

        public void presentPaymentOptions() {
            if (testOutcomePaid) {
                paymentOption = new PaymentOption("Visa •••• 4242", new ColorDrawable(Color.rgb(26, 31, 113)));
            }
            mainHandler.post(() -> paymentOptionCallback.onPaymentOption(paymentOption));
        }

        public void confirm() {
            PaymentSheetResult result = testOutcomePaid && paymentOption != null
                    ? new PaymentSheetResult.Completed()
                    : new PaymentSheetResult.Canceled();
            if (result instanceof PaymentSheetResult.Completed && setupIntentCustomerId != null) {
                savedPaymentMethods.put(setupIntentCustomerId, "pm_visa_4242_" + setupIntentCustomerId);
            }
            if (result instanceof PaymentSheetResult.Completed) {
                reportSucceeded(clientSecret);
            }
            mainHandler.post(() -> paymentResultCallback.onPaymentSheetResult(result));
        }
    }
}
