/* Stand-in for the Stripe Android SDK: tokens and payment methods are made locally from the input
   (ids derived from the details), results come back on the main Looper. What Stripe's API would tell
   the app's server about each one issued (kind, last 4 digits, card brand or bank) is kept for the
   API replacement to look up (retrieve). Not the real SDK. */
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Stripe {
    private static final Map<String, Map<String, String>> issued = new ConcurrentHashMap<>();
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
        // 110000000 is Stripe's documented test routing number
        issue(token.getId(), "bank_account", params.getAccountNumber(),
                "110000000".equals(params.getRoutingNumber()) ? "STRIPE TEST BANK" : null);
        mainHandler.post(() -> callback.onSuccess(token));
    }

    public void createCardToken(CardParams params, ApiResultCallback<Token> callback) {
        Token token = new Token(idFor("tok_", params.getNumber() + "|" + params.getExpMonth() + "/" + params.getExpYear()));
        issue(token.getId(), "card", params.getNumber(), brandOf(params.getNumber()));
        mainHandler.post(() -> callback.onSuccess(token));
    }

    public void createPaymentMethod(PaymentMethodCreateParams params, ApiResultCallback<PaymentMethod> callback) {
        PaymentMethod paymentMethod = new PaymentMethod(idFor("pm_", params.getTypeCode() + "|" + params.describeSource()));
        issued.put(paymentMethod.id, Map.of("object", "payment_method", "type", params.getTypeCode()));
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

    /** What was issued under the id: object (bank_account, card, payment_method), last4, brand or bank_name; or null. */
    public static Map<String, String> retrieve(String id) {
        return id == null ? null : issued.get(id);
    }

    private static void issue(String id, String object, String number, String name) {
        Map<String, String> details = new HashMap<>();
        details.put("object", object);
        details.put("last4", number.substring(Math.max(0, number.length() - 4)));
        if (name != null) {
            details.put(object.equals("card") ? "brand" : "bank_name", name);
        }
        issued.put(id, details);
    }

    private static String brandOf(String number) {
        if (number.startsWith("4")) {
            return "Visa";
        }
        if (number.matches("5[1-5].*|2[2-7].*")) {
            return "MasterCard";
        }
        if (number.matches("3[47].*")) {
            return "American Express";
        }
        return number.startsWith("6") ? "Discover" : "Unknown";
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
