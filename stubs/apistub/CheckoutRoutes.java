/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for offers, payment sheets, addresses, sales tax and orders made at checkout.
 * Offers live in ApiServer.offers as the Offer model reads them (offer_id, buyerUid, sellerUid, offer_amount,
 * original_amount, offer_shipping_cost, offer_product_id, postTitle, offer_status: 1 accepted, 2 rejected,
 * 3 pending); a new offer goes to the seller as an offer message (type 5) through MessagingRoutes.addMessage.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CheckoutRoutes {
    private static final int ACCEPTED = 1;
    private static final int REJECTED = 2;
    private static final int PENDING = 3;
    private static final int PURCHASED = 4;
    /** Orders waiting for their payment, by id: shown nowhere until the payment stand-in confirms it. */
    static final Map<String, JSONObject> pendingOrders = new ConcurrentHashMap<>();

    private CheckoutRoutes() {
    }

    static void reset() {
        pendingOrders.clear();
    }

    static void install() {
        ApiServer.route("POST", "/v1/offers", CheckoutRoutes::makeOffer);
        ApiServer.route("PATCH", "/v1/offers/([^/]+)/accept", call -> answerOffer(call, ACCEPTED));
        ApiServer.route("PATCH", "/v1/offers/([^/]+)/reject", call -> answerOffer(call, REJECTED));
        ApiServer.route("GET", "/v1/accounts/balance", call -> {
            JSONObject user = call.uid == null ? null : ApiServer.users.get(call.uid);
            if (user == null) {
                return ApiServer.failure(200, ApiServer.NOT_FOUND, "Account Not Found", null);
            }
            // AccountBalance is read from the top level of the reply (APIResponse.value), so the figures stand there
            JSONObject balance = new JSONObject().put("available_balance", user.optInt("available_balance", 0))
                    .put("pending_balance", user.optInt("pending_balance", 0));
            return new ApiServer.Reply(200, new JSONObject(balance.toString()).put("status_code", ApiServer.OK)
                    .put("data", balance), null);
        });
        ApiServer.route("POST", "/v1/sales_tax", call -> {
            JSONObject shipTo = call.body == null ? null : call.body.optJSONObject("ship_to_obj");
            JSONArray ids = call.body == null ? null : call.body.optJSONArray("posts_ids");
            if (call.uid == null || shipTo == null || ids == null || ids.length() == 0) {
                return ApiServer.failure(400, 0, "Unable to Calculate Tax", "A shipping address is required.");
            }
            int cents = 0;
            for (int i = 0; i < ids.length(); i++) {
                JSONObject post = ApiServer.posts.get(ids.getString(i));
                if (post == null) {
                    return ApiServer.failure(200, ApiServer.NOT_FOUND, "Listing Unavailable", null);
                }
                cents += priceFor(call.uid, post)[0];
            }
            return ApiServer.success(new JSONObject().put("amount_to_collect", taxCents(shipTo, cents) / 100.0)
                    .put("rate", taxRate(shipTo)));
        });
        ApiServer.route("POST", "/v2/create_payment_intent_and_order", CheckoutRoutes::createOrder);
    }

    /** Sales tax rates by US state; other US states 5 %, outside the US none. */
    private static final java.util.Map<String, Double> STATE_RATES = java.util.Map.of(
            "CA", 0.0725, "NY", 0.04, "TX", 0.0625, "WA", 0.065, "FL", 0.06, "OR", 0.0, "DE", 0.0, "MT", 0.0, "NH", 0.0);

    private static double taxRate(JSONObject shipTo) {
        if (!"US".equals(shipTo.optString("country"))) {
            return 0;
        }
        return STATE_RATES.getOrDefault(shipTo.optString("state").trim().toUpperCase(java.util.Locale.US), 0.05);
    }

    private static int taxCents(JSONObject shipTo, int cents) {
        return (int) Math.round(cents * taxRate(shipTo));
    }

    /** {item price, shipping cost} the buyer pays for the post: the accepted offer's if the buyer has one. */
    private static int[] priceFor(String buyerUid, JSONObject post) {
        int[] price = {post.optInt("price_as_smallest_currency_unit"), post.optInt("shipping_cost", 0)};
        synchronized (ApiServer.offers) {
            for (JSONObject offer : ApiServer.offers.values()) {
                if (offer.optString("offer_product_id").equals(post.optString("key"))
                        && buyerUid.equals(offer.optString("buyerUid")) && offer.optInt("offer_status") == ACCEPTED) {
                    price = new int[]{offer.optInt("offer_amount"), offer.optInt("offer_shipping_cost")};
                }
            }
        }
        return price;
    }

    /**
     * POST /v2/create_payment_intent_and_order {subtotal, amount_to_charge_card, amount_to_charge_account,
     * total_shipping_cost, sales_tax_amount (dollars), idempotency_key, posts_ids, ship_to_obj, source}: checks the
     * price against the listing (or the accepted offer) and the buyer's balance, computes the tax and the card charge and
     * answers the payment intent's client_secret. The order waits for that payment (pendingOrders); completeOrder runs
     * when the payment stand-in reports it confirmed. The same idempotency key answers the order already made.
     */
    private static ApiServer.Reply createOrder(ApiServer.Call call) throws JSONException {
        JSONObject data = call.body;
        JSONObject buyer = call.uid == null ? null : ApiServer.users.get(call.uid);
        JSONArray ids = data == null ? null : data.optJSONArray("posts_ids");
        JSONObject shipTo = data == null ? null : data.optJSONObject("ship_to_obj");
        String key = data == null ? "" : data.optString("idempotency_key");
        if (buyer == null || ids == null || ids.length() != 1 || shipTo == null || key.isEmpty()) {
            return ApiServer.failure(400, 0, "Error Processing Order", "The order is missing its item or address.");
        }
        List<JSONObject> made = new ArrayList<>(pendingOrders.values());
        synchronized (ApiServer.transactions) {
            made.addAll(ApiServer.transactions.values());
        }
        for (JSONObject txn : made) {
            if (key.equals(txn.optString("idempotency_key")) && call.uid.equals(txn.optString("purchaser_uid"))) {
                return ApiServer.success(new JSONObject().put("client_secret", txn.getString("client_secret")));
            }
        }
        JSONObject post = ApiServer.posts.get(ids.getString(0));
        if (post == null || post.optBoolean("sold") || call.uid.equals(post.optString("creatorUID"))) {
            return ApiServer.failure(200, ApiServer.NOT_FOUND, "Listing Unavailable", "This listing is no longer available.");
        }
        for (String field : new String[]{"shipment_to_name", "address_one", "city", "state", "zip_code", "country"}) {
            if (shipTo.optString(field).trim().isEmpty()) {
                return ApiServer.failure(400, 0, "Shipping address required", "Please enter a shipping address to continue.");
            }
        }
        int[] price = priceFor(call.uid, post);
        if (data.optInt("subtotal") != price[0] || data.optInt("total_shipping_cost") != price[1]) {
            return ApiServer.failure(400, 0, "Price Changed", "The price of this item changed. Please review it and try again.");
        }
        // The server charges the tax it computes for the address, whatever the app last showed
        int tax = taxCents(shipTo, price[0]);
        int total = price[0] + price[1] + tax;
        int account = Math.min(Math.max(data.optInt("amount_to_charge_account"), 0), total);
        int card = total - account;
        if (account > buyer.optInt("available_balance", 0)) {
            return ApiServer.failure(400, 0, "Insufficient Balance", "Your account balance does not cover this amount.");
        }
        String id = ApiServer.newId("txn");
        String seller = post.getString("creatorUID");
        JSONArray photos = post.optJSONArray("photosURL");
        JSONObject txn = new JSONObject()
                .put("id", id)
                .put("product_id", post.getString("key"))
                .put("product_title", post.optString("title"))
                .put("product_thumbnail_path", photos != null && photos.length() > 0 ? photos.getString(0) : null)
                .put("status", 2)
                .put("shipping_status", 3)
                .put("purchaser_uid", call.uid)
                .put("seller_uid", seller)
                .put("purchaser_display_name", buyer.optString("displayName"))
                .put("seller_display_name", ApiServer.users.containsKey(seller) ? ApiServer.users.get(seller).optString("displayName") : "")
                .put("shipment_to_name", shipTo.optString("shipment_to_name"))
                .put("address_one", shipTo.optString("address_one"))
                .put("address_two", shipTo.optString("address_two", ""))
                .put("city", shipTo.optString("city"))
                .put("state", shipTo.optString("state"))
                .put("zip_code", shipTo.optString("zip_code"))
                .put("price", price[0])
                .put("shipping_cost", price[1])
                .put("sales_tax_amount", tax)
                .put("amount_charged_to_card", card)
                .put("amount_charged_to_account", account)
                .put("source", data.optString("source"))
                .put("idempotency_key", key)
                .put("client_secret", "pi_" + id + "_secret_" + Integer.toHexString(key.hashCode()));
        pendingOrders.put(id, txn);
        ApiServer.awaitingPayment.put("pi_" + id, () -> completeOrder(txn, post, shipTo));
        return ApiServer.success(new JSONObject().put("client_secret", txn.getString("client_secret")).put("order_id", id));
    }

    /**
     * The order's payment was confirmed: it is kept in ApiServer.transactions, the buyer's balance pays its part, the
     * listing is sold, the buyer's accepted offer purchased and the ship-to address becomes the buyer's preferred one.
     */
    private static void completeOrder(JSONObject txn, JSONObject post, JSONObject shipTo) throws JSONException {
        String buyerUid = txn.getString("purchaser_uid");
        JSONObject buyer = ApiServer.users.get(buyerUid);
        synchronized (buyer) {
            buyer.put("available_balance", buyer.optInt("available_balance", 0) - txn.getInt("amount_charged_to_account"));
        }
        pendingOrders.remove(txn.getString("id"));
        txn.put("public_id", ApiServer.transactions.size() + 1001).put("purchase_date", ApiServer.now());
        ApiServer.transactions.put(txn.getString("id"), txn);
        post.put("sold", true);
        synchronized (ApiServer.offers) {
            for (JSONObject offer : ApiServer.offers.values()) {
                if (offer.optString("offer_product_id").equals(post.getString("key")) && buyerUid.equals(offer.optString("buyerUid"))
                        && offer.optInt("offer_status") == ACCEPTED) {
                    offer.put("offer_status", PURCHASED);
                }
            }
        }
        ApiServer.addresses.put(buyerUid, ApiServer.addressOf(shipTo));
    }

    /** POST /v1/offers {data: {amount, original_amount, shipping_cost, product_id, buyer_uid, seller_uid, postTitle}}. */
    private static ApiServer.Reply makeOffer(ApiServer.Call call) throws JSONException {
        JSONObject data = call.body == null ? null : call.body.optJSONObject("data");
        JSONObject post = data == null ? null : ApiServer.posts.get(data.optString("product_id"));
        if (call.uid == null || post == null || post.optBoolean("sold")) {
            return ApiServer.failure(200, ApiServer.NOT_FOUND, "Listing Unavailable", "This listing is no longer available.");
        }
        String seller = post.getString("creatorUID");
        int amount = data.optInt("amount", -1);
        if (seller.equals(call.uid) || !call.uid.equals(data.optString("buyer_uid"))) {
            return ApiServer.failure(400, 0, "Unable to Make Offer", "You can't make an offer on your own listing.");
        }
        if (amount <= 0 || amount > post.optInt("price_as_smallest_currency_unit")) {
            return ApiServer.failure(400, 0, "Invalid Offer", "Offers must be more than $0 and at most the price.");
        }
        JSONObject offer = newOffer(call.uid, post.getString("key"), amount);
        return ApiServer.success(offer);
    }

    /**
     * A pending offer of the buyer on the post, sent to the seller as an offer message (as POST /v1/offers does);
     * returns the offer with its conversation_id.
     */
    public static JSONObject newOffer(String buyerUid, String postId, int amount) throws JSONException {
        JSONObject post = ApiServer.posts.get(postId);
        String seller = post.getString("creatorUID");
        String id = ApiServer.newId("offer");
        JSONObject offer = new JSONObject()
                .put("offer_id", id)
                .put("buyerUid", buyerUid)
                .put("sellerUid", seller)
                .put("offer_amount", amount)
                .put("original_amount", post.optInt("price_as_smallest_currency_unit"))
                .put("offer_shipping_cost", post.optInt("shipping_cost", 0))
                .put("offer_product_id", postId)
                .put("postTitle", post.optString("title"))
                .put("offer_status", PENDING);
        ApiServer.offers.put(id, offer);
        JSONObject convo = MessagingRoutes.addMessage(buyerUid, seller,
                new JSONObject().put("type", 5).put("offer_id", id).put("postTitle", post.optString("title")), true);
        return new JSONObject(offer.toString()).put("conversation_id", convo.getString("key"));
    }

    /** PATCH /v1/offers/{id}/accept|reject?convo_id=: the seller answers a pending offer; the buyer is notified. */
    private static ApiServer.Reply answerOffer(ApiServer.Call call, int status) throws JSONException {
        JSONObject offer = ApiServer.offers.get(call.match.group(1));
        if (offer == null || call.uid == null || !call.uid.equals(offer.optString("sellerUid"))) {
            return ApiServer.failure(200, ApiServer.NOT_FOUND, "Offer Not Found", null);
        }
        synchronized (offer) {
            if (offer.getInt("offer_status") != PENDING) {
                return ApiServer.failure(400, 0, "Offer No Longer Pending", "This offer was already answered.");
            }
            offer.put("offer_status", status);
        }
        JSONObject convo = MessagingRoutes.conversationBetween(call.uid, offer.getString("buyerUid"));
        if (convo != null) {
            MessagingRoutes.notifyUser(offer.getString("buyerUid"), convo.getString("key"));
        }
        return ApiServer.success(offer);
    }
}
