/* Stand-in for the Stripe Android SDK: the card details to tokenize. Not the real SDK. */
package com.stripe.android.model;

public class CardParams {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;
    private String currency;

    public CardParams(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getNumber() {
        return number;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
