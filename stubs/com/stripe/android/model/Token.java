/* Stand-in for the Stripe Android SDK: a token Stripe.create...Token gives back. Not the real SDK. */
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
