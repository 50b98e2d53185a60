/* Stand-in for the Stripe Android SDK: a created payment method, known by its id. Not the real SDK. */
package com.stripe.android.model;

public class PaymentMethod {
    /**
     * Only the id is held, while Stripe's PaymentMethod also carries the type, the card data and
     * the billing details.
     */
    public final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }

    public static class BillingDetails {
        private final String email;
        private final Address address;

        private BillingDetails(String email, Address address) {
            this.email = email;
            this.address = address;
        }

        public String getEmail() {
            return email;
        }

        public Address getAddress() {
            return address;
        }

        public static class Builder {
            private String email;
            private Address address;

            public Builder setEmail(String email) {
                this.email = email;
                return this;
            }

            public Builder setAddress(Address address) {
                this.address = address;
                return this;
            }

            public BillingDetails build() {
                return new BillingDetails(email, address);
            }
        }
    }
}
