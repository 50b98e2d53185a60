/* Stand-in for the Stripe Android SDK: tokens and payment methods are made locally from the input
   (ids derived from the details), results come back on the main Looper. Not the real SDK. */
package com.stripe.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.BankAccountTokenParams;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Token;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Stripe {
    private final String publishableKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void createBankAccountToken(BankAccountTokenParams params, ApiResultCallback<Token> callback) {
        if (params.getAccountNumber().isEmpty() || params.getRoutingNumber().isEmpty()) {
            mainHandler.post(() -> callback.onError(new IllegalArgumentException("Invalid bank account: the account and routing numbers are required.")));
            return;
        }
        Token token = new Token(idFor("btok_", params.getCountry() + "|" + params.getRoutingNumber() + "|" + params.getAccountNumber()));
        mainHandler.post(() -> callback.onSuccess(token));
    }

    public void createCardToken(CardParams params, ApiResultCallback<Token> callback) {
        Token token = new Token(idFor("tok_", params.getNumber() + "|" + params.getExpMonth() + "/" + params.getExpYear()));
        mainHandler.post(() -> callback.onSuccess(token));
    }

    public void createPaymentMethod(PaymentMethodCreateParams params, ApiResultCallback<PaymentMethod> callback) {
        PaymentMethod paymentMethod = new PaymentMethod(idFor("pm_", params.getTypeCode() + "|" + params.describeSource()));
        mainHandler.post(() -> callback.onSuccess(paymentMethod));
    }

    /**
     * Takes the result of a confirmation screen this SDK started. This stand-in starts none
     * (PaymentLauncher confirms in place), so no request code is its own: returns false and
     * leaves the callback uncalled.
     */
    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        return false;
    }

    /** prefix + the first 24 hex digits of SHA-256 over the key and the details. */
    private String idFor(String prefix, String details) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((publishableKey + "|" + details).getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder(prefix);
            for (int i = 0; i < 12; i++) {
                id.append(String.format("%02x", digest[i]));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
