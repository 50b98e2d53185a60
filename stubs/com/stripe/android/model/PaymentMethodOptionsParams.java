/* Stand-in for the Stripe Android SDK: per-method options sent with a confirmation. Not the real SDK. */
package com.stripe.android.model;

public abstract class PaymentMethodOptionsParams {
    public static class Card extends PaymentMethodOptionsParams {
        private final String cvc;
        private final String network;
        private final String setupFutureUsage;

        public Card(String cvc, String network, String setupFutureUsage) {
            this.cvc = cvc;
            this.network = network;
            this.setupFutureUsage = setupFutureUsage;
        }
    }
}
