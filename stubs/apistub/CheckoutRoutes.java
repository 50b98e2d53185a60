/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for offers, payment sheets, addresses, sales tax and orders made at checkout.
 * Offers live in ApiServer.offers as the Offer model reads them (offer_id, buyerUid, sellerUid, offer_amount,
 * original_amount, offer_shipping_cost, offer_product_id, postTitle, offer_status: 1 accepted, 2 rejected,
 * 3 pending); a new offer goes to the seller as an offer message (type 5) through MessagingRoutes.addMessage.
 */
package apistub;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckoutRoutes {
    private static final int ACCEPTED = 1;
    private static final int REJECTED = 2;
    private static final int PENDING = 3;

    private CheckoutRoutes() {
    }

    static void install() {
        ApiServer.route("POST", "/v1/offers", CheckoutRoutes::makeOffer);
        ApiServer.route("PATCH", "/v1/offers/([^/]+)/accept", call -> answerOffer(call, ACCEPTED));
        ApiServer.route("PATCH", "/v1/offers/([^/]+)/reject", call -> answerOffer(call, REJECTED));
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
        String id = ApiServer.newId("offer");
        JSONObject offer = new JSONObject()
                .put("offer_id", id)
                .put("buyerUid", call.uid)
                .put("sellerUid", seller)
                .put("offer_amount", amount)
                .put("original_amount", post.optInt("price_as_smallest_currency_unit"))
                .put("offer_shipping_cost", post.optInt("shipping_cost", data.optInt("shipping_cost")))
                .put("offer_product_id", post.getString("key"))
                .put("postTitle", post.optString("title"))
                .put("offer_status", PENDING);
        ApiServer.offers.put(id, offer);
        JSONObject convo = MessagingRoutes.addMessage(call.uid, seller,
                new JSONObject().put("type", 5).put("offer_id", id).put("postTitle", post.optString("title")), true);
        return ApiServer.success(new JSONObject(offer.toString()).put("conversation_id", convo.getString("key")));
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
