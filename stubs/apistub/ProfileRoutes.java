/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for profiles, vouchers, blocks, hidden sellers and user reports.
 * Where the real backend writes to the Firebase Database (user_vouchers, blocked_users, blocked_by_users), these routes
 * write to its stand-in, which the app reads.
 */
package apistub;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileRoutes {
    /** The vouchers of each user by uid: voucher uid → {key, displayName, date}, oldest first. */
    public static final Map<String, Map<String, JSONObject>> vouchers = new ConcurrentHashMap<>();
    /** The users each user has blocked, by blocker uid. */
    public static final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();
    /** The sellers whose listings each user has hidden from their feed, by viewer uid. */
    public static final Map<String, Set<String>> hiddenSellers = new ConcurrentHashMap<>();
    /** The sellers whose new posts each user is notified of, by subscriber uid. */
    public static final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
    /** User reports as received, with the reporter: {reporter_uid, reporting_uid, report_reason_id, input, date}. */
    public static final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());

    private ProfileRoutes() {
    }

    /** Whether the viewer has hidden the seller's listings (the feed leaves that seller's posts out for the viewer). */
    public static boolean hidesListingsOf(String viewerUid, String sellerUid) {
        return viewerUid != null && hiddenSellers.getOrDefault(viewerUid, Set.of()).contains(sellerUid);
    }

    /** Whether either user has blocked the other. */
    public static boolean blockedEitherWay(String uid, String otherUid) {
        return uid != null && otherUid != null && (blocks.getOrDefault(uid, Set.of()).contains(otherUid)
                || blocks.getOrDefault(otherUid, Set.of()).contains(uid));
    }

    static void reset() {
        vouchers.clear();
        blocks.clear();
        hiddenSellers.clear();
        subscriptions.clear();
        reports.clear();
    }

    static void install() {
        ApiServer.route("GET", "/v1/profiles/([^/]+)", ProfileRoutes::getProfile);
        ApiServer.route("GET", "/v1/users/([^/]+)/vouchers", ProfileRoutes::getVouchers);
        ApiServer.route("POST", "/v1/users/([^/]+)/vouchers", call -> updateVoucher(call, true));
        ApiServer.route("DELETE", "/v1/users/([^/]+)/vouchers", call -> updateVoucher(call, false));
        ApiServer.route("POST", "/v1/users/([^/]+)/blocked_users", call -> updateBlock(call, true));
        ApiServer.route("DELETE", "/v1/users/([^/]+)/blocked_users", call -> updateBlock(call, false));
        ApiServer.route("POST", "/v1/users/([^/]+)/hide_user_listings", call -> updateHidden(call, true));
        ApiServer.route("DELETE", "/v1/users/([^/]+)/hide_user_listings", call -> updateHidden(call, false));
        ApiServer.route("PATCH", "/v1/user_subscriptions/([^/]+)", ProfileRoutes::updateSubscription);
        ApiServer.route("POST", "/v1/user_reports", ProfileRoutes::addReport);
    }

    /** GET /v1/profiles/{uid}: the user's public profile as User.getUser reads it, with the caller's own relations to them. */
    private static ApiServer.Reply getProfile(ApiServer.Call call) throws JSONException {
        String uid = call.match.group(1);
        JSONObject user = ApiServer.users.get(uid);
        if (call.uid == null || user == null) {
            return ApiServer.failure(200, ApiServer.NOT_FOUND, "User Not Found", "This account no longer exists.");
        }
        JSONObject profile = new JSONObject();
        for (String key : new String[]{"uid", "firstName", "lastName", "displayName", "bio", "accountType",
                "subscriptionState", "verified", "country_code", "reviews_avg_rating", "reviews_count", "memberSince"}) {
            if (user.has(key)) {
                profile.put(key, user.get(key));
            }
        }
        profile.put("voucherCount", vouchers.getOrDefault(uid, Map.of()).size())
                .put("postNotificationStatus", subscriptions.getOrDefault(call.uid, Set.of()).contains(uid) ? 1 : 0)
                .put("viewer_has_hidden_listings", hidesListingsOf(call.uid, uid) ? 1 : 0);
        return ApiServer.success(profile);
    }

    private static ApiServer.Reply getVouchers(ApiServer.Call call) throws JSONException {
        String uid = call.match.group(1);
        if (call.uid == null || !ApiServer.users.containsKey(uid)) {
            return ApiServer.failure(200, ApiServer.NOT_FOUND, "User Not Found", null);
        }
        JSONArray out = new JSONArray();
        Map<String, JSONObject> ofUser = vouchers.getOrDefault(uid, Map.of());
        synchronized (ofUser) {
            ofUser.values().forEach(out::put);
        }
        return ApiServer.success(out);
    }

    /** POST/DELETE /v1/users/{uid}/vouchers: the caller vouches for the user, or takes the voucher back. */
    private static ApiServer.Reply updateVoucher(ApiServer.Call call, boolean vouch) throws JSONException {
        String uid = call.match.group(1);
        JSONObject me = call.uid == null ? null : ApiServer.users.get(call.uid);
        if (me == null || !ApiServer.users.containsKey(uid)) {
            return ApiServer.failure(404, ApiServer.NOT_FOUND, "User Not Found", null);
        }
        if (uid.equals(call.uid)) {
            return ApiServer.failure(400, 0, "Not Allowed", "You can't vouch for yourself.");
        }
        Map<String, JSONObject> ofUser = vouchers.computeIfAbsent(uid, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference()
                .child("user_vouchers").child(uid).child("vouchers").child(call.uid);
        if (vouch) {
            // The caller's display name as the backend holds it; the app also sends it unencoded in from_display_name.
            String name = me.optString("displayName", call.query.getOrDefault("from_display_name", ""));
            JSONObject voucher = new JSONObject().put("key", call.uid)
                    .put("displayName", name)
                    .put("date", ApiServer.now());
            ofUser.put(call.uid, voucher);
            ref.setValue(Map.of("displayName", voucher.getString("displayName"), "date", voucher.getString("date")));
        } else {
            ofUser.remove(call.uid);
            ref.removeValue();
        }
        return ApiServer.success(null);
    }

    /** POST/DELETE /v1/users/{me}/blocked_users?blockUserId=: blocks or unblocks; kept in blocked_users / blocked_by_users. */
    private static ApiServer.Reply updateBlock(ApiServer.Call call, boolean block) throws JSONException {
        String me = call.match.group(1);
        String other = call.query.get("blockUserId");
        if (call.uid == null || !call.uid.equals(me)) {
            return ApiServer.failure(403, 0, "Not Allowed", null);
        }
        if (other == null || other.equals(me) || !ApiServer.users.containsKey(other)) {
            return ApiServer.failure(400, 0, "User Not Found", null);
        }
        Set<String> mine = blocks.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet());
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        if (block) {
            mine.add(other);
            root.child("blocked_users").child(me).child(other).setValue(true);
            root.child("blocked_by_users").child(other).child(me).setValue(true);
        } else {
            mine.remove(other);
            root.child("blocked_users").child(me).child(other).removeValue();
            root.child("blocked_by_users").child(other).child(me).removeValue();
        }
        return ApiServer.success(null);
    }

    /** POST/DELETE /v1/users/{uid}/hide_user_listings: the caller hides or shows that seller's listings in their feed. */
    private static ApiServer.Reply updateHidden(ApiServer.Call call, boolean hide) throws JSONException {
        String seller = call.match.group(1);
        if (call.uid == null || seller.equals(call.uid) || !ApiServer.users.containsKey(seller)) {
            return ApiServer.failure(400, 0, "Not Allowed", null);
        }
        Set<String> hidden = hiddenSellers.computeIfAbsent(call.uid, k -> ConcurrentHashMap.newKeySet());
        if (hide) {
            hidden.add(seller);
        } else {
            hidden.remove(seller);
        }
        return ApiServer.success(null);
    }

    /** PATCH /v1/user_subscriptions/{uid}?value=0|1: the caller's new-post notifications for that seller. */
    private static ApiServer.Reply updateSubscription(ApiServer.Call call) throws JSONException {
        String seller = call.match.group(1);
        String value = call.query.get("value");
        if (call.uid == null || seller.equals(call.uid) || !ApiServer.users.containsKey(seller)
                || !("0".equals(value) || "1".equals(value))) {
            return ApiServer.failure(400, 0, "Not Allowed", null);
        }
        if ("1".equals(value) && blockedEitherWay(call.uid, seller)) {
            return ApiServer.failure(200, 0, "Action Disabled", "You can't subscribe to a user you blocked or who blocked you.");
        }
        Set<String> mine = subscriptions.computeIfAbsent(call.uid, k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(value)) {
            mine.add(seller);
        } else {
            mine.remove(seller);
        }
        return ApiServer.success(null);
    }

    /** POST /v1/user_reports {reporting_uid, report_reason_id, input}: a report on another user. */
    private static ApiServer.Reply addReport(ApiServer.Call call) throws JSONException {
        JSONObject body = call.body == null ? new JSONObject() : call.body;
        String reported = body.optString("reporting_uid");
        if (call.uid == null || !ApiServer.users.containsKey(reported) || reported.equals(call.uid)
                || body.optString("report_reason_id").isEmpty()) {
            return ApiServer.failure(400, 0, "Report Not Sent", "This user can't be reported.");
        }
        reports.add(new JSONObject().put("reporter_uid", call.uid).put("reporting_uid", reported)
                .put("report_reason_id", body.getString("report_reason_id"))
                .put("input", body.optString("input")).put("date", ApiServer.now()));
        return ApiServer.success(null);
    }
}
