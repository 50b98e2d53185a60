/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for a post, its owner's actions, reports and bumps.
 */
package apistub;

import static apistub.ApiServer.failure;
import static apistub.ApiServer.posts;
import static apistub.ApiServer.success;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class PostRoutes {
    /** A post can be bumped again this long after its last bump (or creation). */
    static final long BUMP_INTERVAL_MS = 24L * 60 * 60 * 1000;
    /** The content reports received, oldest first: {id, reporter_uid, detail, content_type, content_id, created_at}. */
    static final List<JSONObject> contentReports = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Fields of a post only the server sets: an edit's update_data never changes them. */
    private static final List<String> SERVER_FIELDS = List.of("key", "creatorUID", "creationDate", "lastBumpDate", "sold",
            "promotion_id", "promo_end_date", "denied_at", "pending_review", "highest_bid", "auction_winner_id");

    private PostRoutes() {
    }

    static void install() {
        ApiServer.route("PATCH", "/v1/posts/([^/]+)", PostRoutes::updatePost);
        ApiServer.route("DELETE", "/v1/posts/([^/]+)", call -> {
            JSONObject post = posts.get(call.match.group(1));
            ApiServer.Reply refused = refuseUnlessOwner(call, post);
            if (refused != null) {
                return refused;
            }
            posts.remove(call.match.group(1));
            return success(null);
        });
        ApiServer.route("POST", "/v1/content_reports", call -> {
            JSONObject body = call.body == null ? new JSONObject() : call.body;
            String detail = body.optString("detail");
            String type = body.optString("content_type");
            String contentId = body.optString("content_id");
            if (call.uid == null) {
                return failure(401, 0, "Authentication Required", null);
            }
            if (detail.isEmpty() || type.isEmpty() || contentId.isEmpty()) {
                return failure(400, 0, "Report Incomplete", "A report needs a reason and the reported content.");
            }
            JSONObject report = new JSONObject().put("id", ApiServer.newId("report")).put("reporter_uid", call.uid)
                    .put("detail", detail).put("content_type", type).put("content_id", contentId)
                    .put("created_at", ApiServer.now());
            contentReports.add(report);
            return success(report);
        });
        ApiServer.route("GET", "/bump_eligibility", call -> {
            JSONObject post = posts.get(call.query.getOrDefault("post_id", ""));
            if (post == null) {
                return failure(200, ApiServer.NOT_FOUND, "Post Not Found", null);
            }
            String refusal = bumpRefusal(call, post);
            long left = msUntilBump(post);
            JSONObject data = new JSONObject().put("isEligible", refusal == null)
                    .put("hoursRemaining", (int) Math.ceil(Math.max(left, 0) / 3_600_000.0));
            JSONObject reply = new JSONObject().put("status_code", ApiServer.OK).put("data", data);
            if (refusal != null) {
                reply.put("error_title", "Not Eligible For Bump").put("error_subtitle", refusal);
            }
            return new ApiServer.Reply(200, reply, null);
        });
        ApiServer.route("POST", "/posts/bump", call -> {
            JSONObject post = posts.get(call.query.getOrDefault("post_id", ""));
            if (post == null) {
                return failure(200, ApiServer.NOT_FOUND, "Post Not Found", null);
            }
            String refusal = bumpRefusal(call, post);
            if (refusal != null) {
                return failure(200, 0, "Not Eligible For Bump", refusal);
            }
            post.put("lastBumpDate", ApiServer.now());
            return success(post.getString("key"));
        });
    }

    static void reset() {
        contentReports.clear();
    }

    /**
     * PATCH /v1/posts/{id}: ?sold=true marks the post sold (API.markPostAsSold); a body {update_data: {...}} takes
     * the edited fields (API.updatePost from the edit screens). Only the creator may change a post.
     */
    private static ApiServer.Reply updatePost(ApiServer.Call call) throws JSONException {
        JSONObject post = posts.get(call.match.group(1));
        ApiServer.Reply refused = refuseUnlessOwner(call, post);
        if (refused != null) {
            return refused;
        }
        JSONObject update = call.body == null ? null : call.body.optJSONObject("update_data");
        boolean markSold = "true".equals(call.query.get("sold"));
        if (update == null && !markSold) {
            return failure(400, 0, "Nothing To Update", null);
        }
        if (markSold) {
            if (post.optInt("post_version", 1) != 1) {
                return failure(200, 0, "Cannot Mark As Sold", "Listings with checkout are sold through an order.");
            }
            post.put("sold", true).put("sold_at", ApiServer.now());
        }
        if (update != null) {
            if (post.optBoolean("sold")) {
                return failure(200, 0, "Post Sold", "This post cannot be modified once it is marked as sold.");
            }
            if (update.optString("title").trim().isEmpty()) {
                return failure(400, 0, "Title Required", null);
            }
            Double oldDollars = SellingRoutes.parseDollars(post.optString("price"));
            for (Iterator<String> keys = update.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!SERVER_FIELDS.contains(key)) {
                    post.put(key, update.get(key));
                }
            }
            // A changed price sets the cents, as creating a post does
            Double dollars = SellingRoutes.parseDollars(post.optString("price"));
            if (dollars != null && !dollars.equals(oldDollars)) {
                post.put("price_as_smallest_currency_unit", (int) Math.round(dollars * 100));
            }
            post.put("updated_at", ApiServer.now());
        }
        return success(new JSONObject(post.toString()));
    }

    private static ApiServer.Reply refuseUnlessOwner(ApiServer.Call call, JSONObject post) throws JSONException {
        if (post == null) {
            return failure(200, ApiServer.NOT_FOUND, "Post Not Found", "This listing is no longer available.");
        }
        if (call.uid == null || !call.uid.equals(post.optString("creatorUID"))) {
            return failure(403, 0, "Not Allowed", "Only the seller can change this listing.");
        }
        return null;
    }

    /** Why the caller may not bump the post now, or null when they may: the owner, premium, unsold, once a day. */
    private static String bumpRefusal(ApiServer.Call call, JSONObject post) {
        JSONObject user = call.uid == null ? null : ApiServer.users.get(call.uid);
        if (user == null || !call.uid.equals(post.optString("creatorUID"))) {
            return "Only the seller can bump this listing.";
        }
        if (user.optInt("subscriptionState") != 1) {
            return "Bumping listings is a Premium feature.";
        }
        if (post.optBoolean("sold")) {
            return "Sold listings cannot be bumped.";
        }
        long left = msUntilBump(post);
        if (left > 0) {
            return "You can bump this listing again in " + (int) Math.ceil(left / 3_600_000.0) + " hours.";
        }
        return null;
    }

    private static long msUntilBump(JSONObject post) {
        String last = post.optString("lastBumpDate", post.optString("creationDate"));
        try {
            Date at = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US).parse(last);
            return at.getTime() + BUMP_INTERVAL_MS - System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
