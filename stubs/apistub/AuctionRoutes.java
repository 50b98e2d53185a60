/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for auctions: the auction of a post,
 * bids, comments and each bidder's auction preferences. An auction is a post of ApiServer.posts with auction_ends_at
 * (highest_bid, auction_winner_id and auction_reserve_price beside it). After a bid or comment the server publishes
 * auction_updated on the post's Pusher channel, as the real backend does.
 */
package apistub;

import com.pusher.client.Pusher;
import com.stripe.android.paymentsheet.PaymentSheet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AuctionRoutes {
    /** Each bidder's auction preferences by uid: {auction_shipping_address_id, address{name, line1, ...}, auction_payment_method_id}. */
    public static final Map<String, JSONObject> preferences = new ConcurrentHashMap<>();
    /** Bids and comments of each auction by post key, oldest first: the JSON AuctionComment reads (type bid or comment). */
    public static final Map<String, List<JSONObject>> comments = new ConcurrentHashMap<>();
    /** "postKey/uid" of each bidder whose payment method holds a pre-authorisation for that auction. */
    public static final Set<String> preAuthorized = ConcurrentHashMap.newKeySet();

    private AuctionRoutes() {
    }

    static void reset() {
        preferences.clear();
        comments.clear();
        preAuthorized.clear();
    }

    static void install() {
        ApiServer.route("GET", "/v1/posts/([^/]+)/auction", call -> {
            JSONObject post = auction(call.match.group(1));
            if (post == null) {
                return ApiServer.failure(404, ApiServer.NOT_FOUND, "Auction Not Found", "This auction is no longer available.");
            }
            JSONObject out = new JSONObject(post.toString()).put("auction_comments", new JSONArray(commentsOf(post)));
            if (out.has("media_group_id")) {
                out.put("media", ApiServer.mediaOfGroup(out.getString("media_group_id")));
            }
            return ApiServer.success(out);
        });
        ApiServer.route("GET", "/v1/auctions/preferences", call -> call.uid == null
                ? ApiServer.failure(401, 0, "Authentication Required", null)
                : ApiServer.success(preferencesOf(call.uid)));
        ApiServer.route("PATCH", "/v1/auctions/preferences", AuctionRoutes::updatePreferences);
        ApiServer.route("POST", "/v2/posts/([^/]+)/auction/bids", AuctionRoutes::bid);
        ApiServer.route("POST", "/v1/posts/([^/]+)/auction/comments", call -> {
            JSONObject post = auction(call.match.group(1));
            String text = call.body == null ? "" : call.body.optString("comment").trim();
            if (call.uid == null || post == null) {
                return ApiServer.failure(404, ApiServer.NOT_FOUND, "Auction Not Found", null);
            }
            if (text.isEmpty()) {
                return ApiServer.failure(400, 0, "Comment cannot be empty", null);
            }
            JSONObject comment = addComment(post, call.uid, text, "comment");
            publish(post, new JSONObject().put("auction_comments", new JSONArray().put(comment)));
            return ApiServer.success(comment);
        });
    }

    /** The caller's preferences; the payment method is the one Stripe saved for the caller's customer, if any. */
    private static JSONObject preferencesOf(String uid) throws JSONException {
        JSONObject prefs = preferences.get(uid);
        JSONObject out = prefs == null ? new JSONObject() : new JSONObject(prefs.toString());
        String saved = PaymentSheet.savedPaymentMethodOf("cus_" + uid);
        if (saved != null) {
            out.put("auction_payment_method_id", saved);
        }
        return out;
    }

    /** PATCH {auction_shipping_address: {shipment_to_name, address_one, address_two, city, state, zip_code, country}}. */
    private static ApiServer.Reply updatePreferences(ApiServer.Call call) throws JSONException {
        if (call.uid == null) {
            return ApiServer.failure(401, 0, "Authentication Required", null);
        }
        JSONObject in = call.body == null ? null : call.body.optJSONObject("auction_shipping_address");
        if (in == null || in.optString("address_one").isEmpty() || in.optString("city").isEmpty()
                || in.optString("zip_code").isEmpty()) {
            return ApiServer.failure(400, 0, "Shipping Address Required", "You must add a shipping address to proceed.");
        }
        JSONObject prefs = preferencesOf(call.uid)
                .put("auction_shipping_address_id", ApiServer.newId("addr"))
                .put("address", ApiServer.addressOf(in));
        preferences.put(call.uid, prefs);
        return ApiServer.success(prefs);
    }

    /**
     * POST {bid_amount (cents), authorize_payment_method}: refused when the auction has ended, for the seller, without
     * preferences, or when not above the highest bid; a bidder whose card holds no pre-authorisation for this auction
     * gets HTTP 400 with data.action_required = pre_auth unless the bid asks to authorise it.
     */
    private static ApiServer.Reply bid(ApiServer.Call call) throws JSONException {
        JSONObject post = auction(call.match.group(1));
        if (call.uid == null || post == null) {
            return ApiServer.failure(404, ApiServer.NOT_FOUND, "Auction Not Found", null);
        }
        int amount = call.body == null ? 0 : call.body.optInt("bid_amount");
        int highest = Math.max(post.optInt("highest_bid", -1), 0);
        JSONObject prefs = preferencesOf(call.uid);
        String key = post.getString("key") + "/" + call.uid;
        if (!isLive(post)) {
            return ApiServer.failure(400, 0, "Auction Ended", "This auction has ended.");
        }
        if (call.uid.equals(post.optString("creatorUID"))) {
            return ApiServer.failure(400, 0, "Not Allowed", "You cannot bid on your own auction.");
        }
        if (!prefs.has("auction_shipping_address_id") || prefs.isNull("auction_payment_method_id")) {
            return ApiServer.failure(400, 0, "Auction Preferences Required", "Add a shipping address and a payment method to bid.");
        }
        if (amount <= highest) {
            return ApiServer.failure(400, 0, "Bid Too Low", "Your bid must be more than " + dollars(highest) + ".");
        }
        if (!preAuthorized.contains(key)) {
            if (!call.body.optBoolean("authorize_payment_method")) {
                JSONObject json = new JSONObject().put("status_code", 0).put("error_title", "Payment Pre-Auth Required")
                        .put("data", new JSONObject().put("action_required", "pre_auth"));
                return new ApiServer.Reply(400, json, null);
            }
            preAuthorized.add(key);
        }
        post.put("highest_bid", amount).put("auction_winner_id", call.uid);
        JSONObject comment = addComment(post, call.uid, "Bid " + dollars(amount), "bid");
        publish(post, new JSONObject().put("auction_comments", new JSONArray().put(comment))
                .put("auction_data", new JSONObject().put("auction_ends_at", post.getString("auction_ends_at"))
                        .put("highest_bid", amount).put("auction_winner_id", call.uid)));
        return ApiServer.success(new JSONObject().put("highest_bid", amount).put("auction_winner_id", call.uid));
    }

    private static JSONObject auction(String key) {
        JSONObject post = ApiServer.posts.get(key);
        return post == null || !post.has("auction_ends_at") ? null : post;
    }

    private static boolean isLive(JSONObject post) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
                    .parse(post.getString("auction_ends_at")).after(new java.util.Date());
        } catch (Exception e) {
            return false;
        }
    }

    private static List<JSONObject> commentsOf(JSONObject post) {
        return comments.computeIfAbsent(post.optString("key"), k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private static JSONObject addComment(JSONObject post, String uid, String text, String type) throws JSONException {
        JSONObject user = ApiServer.users.get(uid);
        JSONObject comment = new JSONObject()
                .put("id", ApiServer.newId("comment"))
                .put("user", new JSONObject().put("uid", uid)
                        .put("displayName", user == null ? "" : user.optString("displayName"))
                        .put("firstName", user == null ? "" : user.optString("firstName"))
                        .put("lastName", user == null ? "" : user.optString("lastName")))
                .put("comment", text)
                .put("type", type)
                .put("created_at", ApiServer.now());
        commentsOf(post).add(comment);
        return comment;
    }

    private static void publish(JSONObject post, JSONObject payload) {
        Pusher.publish(post.optString("key"), "auction_updated", payload.toString());
    }

    private static String dollars(int cents) {
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }
}
