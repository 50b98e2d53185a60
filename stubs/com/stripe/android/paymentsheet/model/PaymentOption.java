/* Stand-in for the Stripe Android SDK: the payment option shown in the app (label and icon). Not the real SDK. */
package com.stripe.android.paymentsheet.model;

import android.graphics.drawable.Drawable;

public class PaymentOption {
    private final String label;
    private final Drawable icon;

    public PaymentOption(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public Drawable icon() {
        return icon;
    }
}
