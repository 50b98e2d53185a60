/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for payout methods, balances and payouts.
 * A seller's balance is what the completed orders of ApiServer.transactions paid them (price + shipping) less their
 * payouts; orders still pending count as pending balance. Payout methods come from Stripe tokens, looked up in the
 * Stripe stand-in as the backend would ask Stripe; changing one needs the code the caller was last sent.
 */
package apistub;

import static apistub.ApiServer.failure;
import static apistub.ApiServer.success;

import com.stripe.android.Stripe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PayoutRoutes {
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private static final SecureRandom random = new SecureRandom();
    /** The verification code last sent to each user, by uid: {code, sent_at (ms)}. */
    public static final Map<String, JSONObject> codesSent = new ConcurrentHashMap<>();
    /** Each seller's payout method by uid: the JSON the ExternalAccount model reads. */
    public static final Map<String, JSONObject> payoutMethods = new ConcurrentHashMap<>();
    /** Each seller's payouts by uid, newest first: the JSON the Payout model reads, plus gross (cents taken from the balance). */
    public static final Map<String, List<JSONObject>> payouts = new ConcurrentHashMap<>();

    private PayoutRoutes() {
    }

    static void reset() {
        codesSent.clear();
        payoutMethods.clear();
        payouts.clear();
    }

    static void install() {
        ApiServer.route("POST", "/v1/mfa_verifications", call -> {
            JSONObject user = call.uid == null ? null : ApiServer.users.get(call.uid);
            if (user == null) {
                return failure(401, 0, "Authentication Required", null);
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            codesSent.put(call.uid, new JSONObject().put("code", code).put("sent_at", System.currentTimeMillis()));
            return success(new JSONObject().put("sent_to", user.optString("email")));
        });
        ApiServer.route("PATCH", "/v1/stripe/accounts/banking", PayoutRoutes::setPayoutMethod);
        ApiServer.route("GET", "/v2/stripe/accounts/balance_and_payouts", PayoutRoutes::balanceAndPayouts);
        ApiServer.route("POST", "/v1/payouts", PayoutRoutes::payOut);
    }

    /** {token, payment_method_token (cards), mfa_code}: checks and uses up the code, then keeps the token's account. */
    private static ApiServer.Reply setPayoutMethod(ApiServer.Call call) throws JSONException {
        JSONObject body = call.body == null ? new JSONObject() : call.body;
        JSONObject sent = call.uid == null ? null : codesSent.get(call.uid);
        if (sent == null || System.currentTimeMillis() - sent.getLong("sent_at") > CODE_LIFETIME_MS
                || !sent.getString("code").equals(body.optString("mfa_code").trim())) {
            return failure(400, 4, "Incorrect Code", "The verification code is incorrect or has expired. Request a new one.");
        }
        codesSent.remove(call.uid);
        Map<String, String> token = Stripe.retrieve(body.optString("token", null));
        Map<String, String> paymentMethod = Stripe.retrieve(body.optString("payment_method_token", null));
        boolean card = token != null && "card".equals(token.get("object"));
        if (token == null || "payment_method".equals(token.get("object")) || card && paymentMethod == null) {
            return failure(400, 0, "Invalid Payout Method", "Check the details you entered and try again.");
        }
        JSONObject account = new JSONObject(token).put("instant_payout_available", card);
        payoutMethods.put(call.uid, account);
        JSONObject user = ApiServer.users.get(call.uid);
        if (user != null) {
            user.put("has_connect_account", true);
        }
        return success(account);
    }

    private static int earnings(String uid, int status) {
        int cents = 0;
        synchronized (ApiServer.transactions) {
            for (JSONObject txn : ApiServer.transactions.values()) {
                if (uid.equals(txn.optString("seller_uid")) && txn.optInt("status") == status) {
                    cents += txn.optInt("price") + Math.max(0, txn.optInt("shipping_cost"));
                }
            }
        }
        return cents;
    }

    private static int available(String uid) {
        int paidOut = 0;
        for (JSONObject payout : payouts.getOrDefault(uid, List.of())) {
            paidOut += payout.optInt("gross");
        }
        return earnings(uid, 1) - paidOut;
    }

    /**
     * The balance, payouts and payout method. API.getStripeBillingData reads the reply itself (BalancePayout from the
     * whole envelope), so they sit beside status_code.
     */
    private static ApiServer.Reply balanceAndPayouts(ApiServer.Call call) throws JSONException {
        if (call.uid == null || !ApiServer.users.containsKey(call.uid)) {
            return failure(401, 0, "Authentication Required", null);
        }
        JSONObject reply = new JSONObject().put("status_code", ApiServer.OK)
                .put("available_balance", available(call.uid))
                .put("pending_balance", earnings(call.uid, 2))
                .put("payouts", new JSONArray(payouts.getOrDefault(call.uid, List.of())))
                .put("payout_timing_preference", "asap");
        if (payoutMethods.containsKey(call.uid)) {
            reply.put("external_account", payoutMethods.get(call.uid));
        }
        return new ApiServer.Reply(200, reply, null);
    }

    /** {amount (cents), method: instant|standard}: an instant payout costs 1.5% (at least $0.50) of the amount. */
    private static ApiServer.Reply payOut(ApiServer.Call call) throws JSONException {
        JSONObject body = call.body == null ? new JSONObject() : call.body;
        JSONObject account = call.uid == null ? null : payoutMethods.get(call.uid);
        int amount = body.optInt("amount");
        String method = body.optString("method");
        if (account == null) {
            return failure(400, 0, "Payout Method Required", "Add a bank account or debit card to get paid.");
        }
        if (!method.equals("instant") && !method.equals("standard")) {
            return failure(400, 0, "Invalid Payout", "Choose instant or standard.");
        }
        if (method.equals("instant") && !account.optBoolean("instant_payout_available")) {
            return failure(400, 0, "Instant Payouts Not Supported", "The deposit method you have entered does not support instant payouts.");
        }
        if (amount <= 0 || amount > available(call.uid)) {
            return failure(400, 0, "Insufficient Balance", "The amount must be above $0.00 and at most your available balance.");
        }
        int fee = method.equals("instant") ? Math.max(50, (int) (amount * 0.015)) : 0;
        long now = System.currentTimeMillis() / 1000;
        long arrival = now + (method.equals("instant") ? 30 * 60 : 3 * 24 * 3600);
        JSONObject payout = new JSONObject().put("id", ApiServer.newId("po")).put("amount", amount - fee).put("gross", amount)
                .put("currency", "usd").put("method", method).put("source_type", account.getString("object"))
                .put("status", "in_transit").put("created", String.valueOf(now)).put("arrival_date", String.valueOf(arrival));
        payouts.computeIfAbsent(call.uid, k -> Collections.synchronizedList(new ArrayList<>())).add(0, payout);
        return success(payout);
    }
}
