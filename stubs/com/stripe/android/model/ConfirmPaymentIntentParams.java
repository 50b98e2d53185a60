/* Stand-in for the Stripe Android SDK: what a PaymentIntent is confirmed with. Not the real SDK. */
package com.stripe.android.model;

public class ConfirmPaymentIntentParams {
    private final String clientSecret;
    private final String paymentMethodId;
    private final PaymentMethodCreateParams paymentMethodCreateParams;
    private final Shipping shipping;

    private ConfirmPaymentIntentParams(String clientSecret, String paymentMethodId,
                                       PaymentMethodCreateParams paymentMethodCreateParams, Shipping shipping) {
        this.clientSecret = clientSecret;
        this.paymentMethodId = paymentMethodId;
        this.paymentMethodCreateParams = paymentMethodCreateParams;
        this.shipping = shipping;
    }

    /** Confirms with the payment method already attached to the intent. */
    public static ConfirmPaymentIntentParams create(String clientSecret) {
        return new ConfirmPaymentIntentParams(clientSecret, null, null, null);
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodId(String paymentMethodId, String clientSecret,
                                                                       Boolean savePaymentMethod,
                                                                       PaymentMethodOptionsParams paymentMethodOptions) {
        // savePaymentMethod and paymentMethodOptions are ignored in this stub, unlike Stripe's
        // SDK, which sends them with the confirmation.
        return new ConfirmPaymentIntentParams(clientSecret, paymentMethodId, null, null);
    }

    /** mandateData has no stand-in type; it is not used here. */
    public static ConfirmPaymentIntentParams createWithPaymentMethodCreateParams(
            PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret, Boolean savePaymentMethod,
            String mandateId, Object mandateData, String setupFutureUsage, Shipping shipping,
            PaymentMethodOptionsParams paymentMethodOptions) {
        // Only the create params and shipping are kept; savePaymentMethod, mandateId,
        // setupFutureUsage and paymentMethodOptions are dropped here, unlike Stripe's SDK, which
        // confirms with them.
        return new ConfirmPaymentIntentParams(clientSecret, null, paymentMethodCreateParams, shipping);
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public static class Shipping {
        private final Address address;
        private final String name;

        public Shipping(Address address, String name) {
            this.address = address;
            this.name = name;
        }
    }
}
