/* Stand-in for the Stripe Android SDK: what a payment method is created from (a card, a Google Pay
   token, or Klarna/Affirm with billing details). Not the real SDK. */
package com.stripe.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodCreateParams {
    private final String type;
    private final Card card;
    private final String googlePayToken;
    private final PaymentMethod.BillingDetails billingDetails;

    private PaymentMethodCreateParams(String type, Card card, String googlePayToken, PaymentMethod.BillingDetails billingDetails) {
        this.type = type;
        this.card = card;
        this.googlePayToken = googlePayToken;
        this.billingDetails = billingDetails;
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams("card", card, null, billingDetails);
    }

    /** Reads the card token out of Google Pay's PaymentData JSON. */
    public static PaymentMethodCreateParams createFromGooglePay(JSONObject googlePayPaymentData) throws JSONException {
        String token = googlePayPaymentData
                .getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
                .getString("token");
        return new PaymentMethodCreateParams("card", null, token, null);
    }

    public static PaymentMethodCreateParams createKlarna(PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams("klarna", null, null, billingDetails);
    }

    public static PaymentMethodCreateParams createAffirm(PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams("affirm", null, null, billingDetails);
    }

    public String getTypeCode() {
        return type;
    }

    /** What identifies the method: the card's number and expiry, the Google Pay token, or the payer's email. */
    public String describeSource() {
        if (card != null) {
            return card.number + "|" + card.expMonth + "/" + card.expYear;
        }
        if (googlePayToken != null) {
            return googlePayToken;
        }
        return billingDetails != null ? String.valueOf(billingDetails.getEmail()) : "";
    }

    public static class Card {
        private final String number;
        private final int expMonth;
        private final int expYear;
        private final String cvc;

        public Card(String number, int expMonth, int expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }
    }
}
