/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for the home feed, search, favourites,
 * collections, events and analytics. Lists are built from ApiServer.posts and the caller's user record.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public final class FeedRoutes {
    /** Posts per page of GET /v1/feed. */
    static final int FEED_PAGE_SIZE = 10;
    /** Live auctions GET /v1/feed puts in its row. */
    static final int FEED_AUCTIONS = 10;
    /** The kinds of event batch POST /v1/analytics takes (AnalyticsEventManager.uploadEvents). */
    private static final String[] EVENT_KINDS = {"promoted_post_view_events", "post_view_events", "analytics"};
    /** Every analytics event received, oldest first: the event's JSON plus "kind" (its batch) and "uid" (the sender). */
    public static final List<JSONObject> analytics = Collections.synchronizedList(new ArrayList<>());
    /** The retail product catalogue search shows in its products section: {id, title, price, link, photo_urls}. */
    public static final List<JSONObject> products = Collections.synchronizedList(new ArrayList<>());
    /** The product views recorded by POST /v1/events_products_views: {uid, product_id, viewed_start_date, viewed_end_date}. */
    public static final List<JSONObject> productViews = Collections.synchronizedList(new ArrayList<>());

    /**
     * Public events, as the Event model reads them (id, name, handle, organization, start_date, location_name, share_url,
     * ...), each with the server's own "latitude" and "longitude" of its venue.
     */
    public static final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());

    private FeedRoutes() {
    }

    static void reset() {
        analytics.clear();
        products.clear();
        productViews.clear();
        events.clear();
    }

    static void install() {
        ApiServer.route("POST", "/v1/analytics", FeedRoutes::recordAnalytics);
        ApiServer.route("GET", "/v1/feed", FeedRoutes::feed);
        ApiServer.route("GET", "/v1/feed/auctions", FeedRoutes::auctions);
        ApiServer.route("GET", "/v1/promoted_posts/active", FeedRoutes::promoted);
        ApiServer.route("GET", "/v1/favorite_posts", FeedRoutes::favorites);
        ApiServer.route("POST", "/v1/favorite_posts/([^/]+)", call -> favorite(call, true));
        ApiServer.route("DELETE", "/v1/favorite_posts/([^/]+)", call -> favorite(call, false));
        ApiServer.route("GET", "/v1/search", FeedRoutes::search);
        ApiServer.route("GET", "/v1/events/public", FeedRoutes::publicEvents);
        ApiServer.route("GET", "/v1/collections/items", FeedRoutes::collectionItems);
        ApiServer.route("GET", "/v1/early_access/posts", FeedRoutes::earlyAccessPosts);
        ApiServer.route("GET", "/user_search", FeedRoutes::searchUsers);
        ApiServer.route("POST", "/v1/events_products_views", FeedRoutes::recordProductViews);
    }

    /** POST /v1/analytics {data: {promoted_post_view_events?, post_view_events?, analytics?}}: keeps each event. */
    private static ApiServer.Reply recordAnalytics(ApiServer.Call call) throws Exception {
        JSONObject data = call.body == null ? null : call.body.optJSONObject("data");
        if (call.uid == null || data == null) {
            return ApiServer.failure(400, 0, "Events Not Recorded", null);
        }
        int count = 0;
        for (String kind : EVENT_KINDS) {
            JSONArray events = data.optJSONArray(kind);
            for (int i = 0; events != null && i < events.length(); i++) {
                analytics.add(new JSONObject(events.getJSONObject(i).toString()).put("kind", kind).put("uid", call.uid));
                count++;
            }
        }
        return ApiServer.success(new JSONObject().put("recorded", count));
    }

    /**
     * GET /v1/feed?post_type=wts&country_code&start_key: the caller's country's live posts for sale, newest (last bumped)
     * first, FEED_PAGE_SIZE a page after the post start_key names; used only when the caller prefers a used-only feed;
     * with the first page, the live auctions row. start_key of the answer names the page's last post while more follow.
     */
    private static ApiServer.Reply feed(ApiServer.Call call) throws Exception {
        JSONObject user = call.uid == null ? null : ApiServer.users.get(call.uid);
        if (user == null) {
            return ApiServer.failure(401, 0, "Not Signed In", null);
        }
        String country = call.query.getOrDefault("country_code", user.optString("country_code", "US"));
        int type = "wtb".equals(call.query.get("post_type")) ? 1 : 0;
        boolean usedOnly = user.optBoolean("prefers_used_only_feed");
        List<JSONObject> list = newestFirst(listed(call.uid, country,
                p -> p.optInt("postType") == type && (!usedOnly || "used".equalsIgnoreCase(p.optString("condition")))));
        JSONObject data = page(list, call.query.get("start_key"), FEED_PAGE_SIZE, "posts");
        if (call.query.get("start_key") == null) {
            List<JSONObject> auctions = liveAuctions(call.uid, country);
            data.put("live_auctions", views(auctions.subList(0, Math.min(FEED_AUCTIONS, auctions.size()))))
                    .put("live_auctions_count", auctions.size());
        }
        return ApiServer.success(data);
    }

    /** GET /v1/feed/auctions?country_code&start_key&page_size: live auctions, ending soonest first, paged. */
    private static ApiServer.Reply auctions(ApiServer.Call call) throws Exception {
        int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
        JSONObject data = page(liveAuctions(call.uid, call.query.getOrDefault("country_code", "US")),
                call.query.get("start_key"), size, "posts");
        return ApiServer.success(data.getJSONArray("posts"));
    }

    /** GET /v1/promoted_posts/active?country_code: posts whose promotion runs now (promotion_id > -1, promo_end_date ahead). */
    private static ApiServer.Reply promoted(ApiServer.Call call) throws Exception {
        long now = System.currentTimeMillis();
        List<JSONObject> list = newestFirst(listed(call.uid, call.query.getOrDefault("country_code", "US"),
                p -> p.optInt("promotion_id", -1) > -1 && time(p.optString("promo_end_date")) > now));
        return ApiServer.success(views(list));
    }

    /**
     * GET /v1/favorite_posts?ids_only: the caller's favourites (the user record's favorite_posts_ids), latest first, as
     * ids or as posts, under "favorite_posts" beside the envelope's status_code (where API.getFavoritePosts reads them).
     */
    private static ApiServer.Reply favorites(ApiServer.Call call) throws Exception {
        JSONObject user = call.uid == null ? null : ApiServer.users.get(call.uid);
        if (user == null) {
            return ApiServer.failure(401, 0, "Not Signed In", null);
        }
        JSONArray ids = user.optJSONArray("favorite_posts_ids");
        JSONArray out = new JSONArray();
        for (int i = ids == null ? -1 : ids.length() - 1; i >= 0; i--) {
            JSONObject post = ApiServer.posts.get(ids.getString(i));
            if ("true".equals(call.query.get("ids_only"))) {
                out.put(ids.getString(i));
            } else if (post != null) {
                out.put(view(post));
            }
        }
        JSONObject json = new JSONObject().put("status_code", ApiServer.OK).put("favorite_posts", out);
        return new ApiServer.Reply(200, json, null);
    }

    /** POST / DELETE /v1/favorite_posts/{id}: adds the post to the caller's favourites or takes it out. */
    private static ApiServer.Reply favorite(ApiServer.Call call, boolean add) throws Exception {
        JSONObject user = call.uid == null ? null : ApiServer.users.get(call.uid);
        JSONObject post = ApiServer.posts.get(call.match.group(1));
        if (user == null || post == null) {
            return ApiServer.failure(404, ApiServer.NOT_FOUND, "Post Not Found", null);
        }
        if (add && call.uid.equals(post.optString("creatorUID"))) {
            return ApiServer.failure(400, 0, "Not Allowed", "You can't favorite your own post.");
        }
        JSONArray ids = user.optJSONArray("favorite_posts_ids");
        JSONArray kept = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (!ids.getString(i).equals(post.getString("key"))) {
                kept.put(ids.getString(i));
            }
        }
        if (add) {
            kept.put(post.getString("key"));
        }
        user.put("favorite_posts_ids", kept);
        return ApiServer.success(new JSONObject().put("favorite_posts_ids", kept));
    }

    /**
     * GET /v1/search?searchTerm&distanceInMiles&countryCode&postType&originLatitude&originLongitude&condition&sort&page&count
     * &send_products_section: the live posts that hold every word of the term (title or description), of the country,
     * post type and condition, within the distance of the origin; sorted by sort (relevant: most term hits, then newest;
     * new; price_high; price_low); page (from 1) of count when given. Beside the envelope's status_code (where
     * API.searchPosts reads them): posts (each {key, value: the post's JSON as a string}), used_count and retail_count (the matches per seller-type tab) and, when asked,
     * the catalogue products whose title holds the term (an empty list otherwise: the app always reads one).
     */
    private static ApiServer.Reply search(ApiServer.Call call) throws Exception {
        java.util.Map<String, String> q = call.query;
        String[] words = q.getOrDefault("searchTerm", "").toLowerCase(Locale.US).trim().split("\\s+");
        String type = q.get("postType");
        String condition = q.get("condition");
        double miles = q.containsKey("distanceInMiles") && q.containsKey("originLatitude")
                ? Double.parseDouble(q.get("distanceInMiles")) : -1;
        List<JSONObject> found = newestFirst(listed(call.uid, q.get("countryCode"), p -> hits(p, words) > 0
                && (type == null || p.optInt("postType") == Integer.parseInt(type))
                && (condition == null || condition.equalsIgnoreCase("Any") || condition.equalsIgnoreCase(p.optString("condition")))
                && (miles < 0 || milesFrom(p, Double.parseDouble(q.get("originLatitude")),
                        Double.parseDouble(q.get("originLongitude"))) <= miles)));
        String sort = q.getOrDefault("sort", "relevant");
        if (sort.equals("price_high") || sort.equals("price_low")) {
            Comparator<JSONObject> byPrice = Comparator.comparingInt(p -> p.optInt("price_as_smallest_currency_unit"));
            found.sort(sort.equals("price_high") ? byPrice.reversed() : byPrice);
        } else if (sort.equals("relevant")) {
            found.sort(Comparator.comparingInt((JSONObject p) -> hits(p, words)).reversed());
        }
        int retail = 0;
        for (JSONObject p : found) {
            retail += "retail".equalsIgnoreCase(p.optString("seller_type")) ? 1 : 0;
        }
        int used = found.size() - retail;
        if (q.containsKey("page") && q.containsKey("count")) {
            int count = Integer.parseInt(q.get("count"));
            int from = Math.min(found.size(), (Integer.parseInt(q.get("page")) - 1) * count);
            found = found.subList(from, Math.min(found.size(), from + count));
        }
        JSONArray shown = new JSONArray();
        if ("1".equals(q.get("send_products_section")) || "true".equals(q.get("send_products_section"))) {
            synchronized (products) {
                for (JSONObject product : products) {
                    if (hits(product, words) > 0) {
                        shown.put(product);
                    }
                }
            }
        }
        JSONArray hits = new JSONArray();
        for (JSONObject p : found) {
            hits.put(new JSONObject().put("key", p.getString("key")).put("value", view(p).toString()));
        }
        JSONObject json = new JSONObject().put("status_code", ApiServer.OK).put("posts", hits)
                .put("used_count", used).put("retail_count", retail).put("products", shown);
        if (shown.length() > 0) {
            json.put("products_summary", shown.length() + " products from retail stores");
        }
        return new ApiServer.Reply(200, json, null);
    }

    /** How often the words occur in the post's title and description (a product's title); 1 for no words. */
    private static int hits(JSONObject p, String[] words) {
        String text = (p.optString("title") + " " + p.optString("description")).toLowerCase(Locale.US);
        int hits = 0;
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            int n = 0;
            for (int at = text.indexOf(word); at >= 0; at = text.indexOf(word, at + 1)) {
                n++;
            }
            if (n == 0) {
                return 0;
            }
            hits += n;
        }
        return Math.max(hits, 1);
    }

    /** Great-circle miles from the origin to the post's location [lat, lng]; unbounded when it has none. */
    static double milesFrom(JSONObject post, double lat, double lng) {
        JSONArray at = post.optJSONArray("location");
        return at == null || at.length() < 2 ? Double.MAX_VALUE : miles(at.optDouble(0), at.optDouble(1), lat, lng);
    }

    /** Great-circle miles between two points. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat1 - lat2);
        double dLng = Math.toRadians(lng1 - lng2);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** POST /v1/events_products_views {data: [{uid, product_id, viewed_start_date, viewed_end_date}]}: keeps each view. */
    private static ApiServer.Reply recordProductViews(ApiServer.Call call) throws Exception {
        JSONArray views = call.body == null ? null : call.body.optJSONArray("data");
        if (call.uid == null || views == null) {
            return ApiServer.failure(400, 0, "Views Not Recorded", null);
        }
        for (int i = 0; i < views.length(); i++) {
            productViews.add(views.getJSONObject(i));
        }
        return ApiServer.success(null);
    }

    /**
     * GET /v1/events/public?sort: the events that have not ended; sort=nearest orders them by distance from the caller's
     * relative_location (those without a known distance last), otherwise by start date.
     */
    private static ApiServer.Reply publicEvents(ApiServer.Call call) throws Exception {
        JSONObject user = call.uid == null ? null : ApiServer.users.get(call.uid);
        JSONObject at = user == null ? null : user.optJSONObject("relative_location");
        long now = System.currentTimeMillis();
        List<JSONObject> list = new ArrayList<>();
        synchronized (events) {
            for (JSONObject e : events) {
                if (!e.has("end_date") || time(e.optString("end_date")) > now) {
                    list.add(e);
                }
            }
        }
        list.sort(Comparator.comparingLong(e -> time(e.optString("start_date"))));
        if ("nearest".equals(call.query.get("sort")) && at != null) {
            list.sort(Comparator.comparingDouble(e -> !e.has("latitude") ? Double.MAX_VALUE : miles(e.optDouble("latitude"),
                    e.optDouble("longitude"), at.optDouble("latitude"), at.optDouble("longitude"))));
        }
        JSONArray out = new JSONArray();
        list.forEach(out::put);
        return ApiServer.success(out);
    }

    /**
     * GET /v1/collections/items?ids&page_size&start_key: the live posts filed under any of the collections (their
     * item_collection_id), newest first, a page of page_size after the post start_key names:
     * {data: posts, start_key: the page's last key while more follow}.
     */
    private static ApiServer.Reply collectionItems(ApiServer.Call call) throws Exception {
        List<String> ids = List.of(call.query.getOrDefault("ids", "").split(","));
        List<JSONObject> list = newestFirst(listed(call.uid, null, p -> ids.contains(p.optString("item_collection_id"))));
        return ApiServer.success(page(list, call.query.get("start_key"),
                Integer.parseInt(call.query.getOrDefault("page_size", "20")), "data"));
    }

    /**
     * GET /v1/early_access/posts: for a caller with early access (the user record's early_access == 1), the posts that wait
     * for review (pending_review), newest first; others are refused.
     */
    private static ApiServer.Reply earlyAccessPosts(ApiServer.Call call) throws Exception {
        JSONObject user = call.uid == null ? null : ApiServer.users.get(call.uid);
        if (user == null || user.optInt("early_access") != 1) {
            return ApiServer.failure(403, 0, "No Early Access", "Early access is not enabled for your account.");
        }
        List<JSONObject> list = new ArrayList<>();
        synchronized (ApiServer.posts) {
            for (JSONObject p : ApiServer.posts.values()) {
                if (p.optBoolean("pending_review") && !p.optBoolean("sold")) {
                    list.add(p);
                }
            }
        }
        return ApiServer.success(views(newestFirst(list)));
    }

    /** GET /user_search?searchTerm: the other users whose display, first or last name holds every word of the term. */
    private static ApiServer.Reply searchUsers(ApiServer.Call call) throws Exception {
        String[] words = call.query.getOrDefault("searchTerm", "").toLowerCase(Locale.US).trim().split("\\s+");
        JSONArray out = new JSONArray();
        for (JSONObject user : ApiServer.users.values()) {
            String names = (user.optString("displayName") + " " + user.optString("firstName") + " "
                    + user.optString("lastName")).toLowerCase(Locale.US);
            boolean all = !words[0].isEmpty() && !user.optString("uid").equals(call.uid);
            for (String word : words) {
                all &= names.contains(word);
            }
            if (all) {
                JSONObject shown = new JSONObject();
                for (String key : new String[]{"uid", "displayName", "firstName", "lastName", "country_code",
                        "reviews_avg_rating", "reviews_count", "verified", "member_number"}) {
                    shown.putOpt(key, user.opt(key));
                }
                out.put(shown);
            }
        }
        return ApiServer.success(out);
    }

    /**
     * The live posts (not sold, not waiting for review, not denied) of a country (any when null), leaving out the sellers
     * the viewer has hidden, and that pass the test, oldest first.
     */
    static List<JSONObject> listed(String viewer, String country, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (ApiServer.posts) {
            for (JSONObject p : ApiServer.posts.values()) {
                if (!p.optBoolean("sold") && !p.optBoolean("pending_review") && !p.has("denied_at") && test.test(p)
                        && !ProfileRoutes.hidesListingsOf(viewer, p.optString("creatorUID"))
                        && (country == null || country.equalsIgnoreCase(p.optString("postCountryCode")))) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** The given posts, last bumped (or created) first; among equal times the one added later first. */
    static List<JSONObject> newestFirst(List<JSONObject> posts) {
        List<JSONObject> out = new ArrayList<>(posts);
        Collections.reverse(out);
        out.sort(Comparator.comparingLong((JSONObject p) -> time(p.optString("lastBumpDate", p.optString("creationDate")))).reversed());
        return out;
    }

    private static List<JSONObject> liveAuctions(String viewer, String country) {
        long now = System.currentTimeMillis();
        List<JSONObject> list = listed(viewer, country, p -> time(p.optString("auction_ends_at")) > now);
        list.sort(Comparator.comparingLong(p -> time(p.optString("auction_ends_at"))));
        return list;
    }

    /** {name: the page of up to size posts after the one startKey names, start_key: the page's last key while more follow}. */
    static JSONObject page(List<JSONObject> list, String startKey, int size, String name) throws Exception {
        int from = 0;
        for (int i = 0; startKey != null && i < list.size(); i++) {
            if (startKey.equals(list.get(i).optString("key"))) {
                from = i + 1;
            }
        }
        int to = Math.min(list.size(), from + size);
        JSONObject data = new JSONObject().put(name, views(list.subList(Math.min(from, to), to)));
        if (to < list.size()) {
            data.put("start_key", list.get(to - 1).getString("key"));
        }
        return data;
    }

    /** A post as lists send it: its stored JSON with the media of its media group. */
    static JSONObject view(JSONObject stored) throws Exception {
        JSONObject post = new JSONObject(stored.toString());
        if (!post.has("seller_type")) {
            post.put("seller_type", "private");
        }
        if (post.has("media_group_id")) {
            post.put("media", ApiServer.mediaOfGroup(post.getString("media_group_id")));
        }
        return post;
    }

    static JSONArray views(List<JSONObject> posts) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : posts) {
            out.put(view(p));
        }
        return out;
    }

    /** A date of the app's format (or ISO 8601) in ms since the epoch; 0 when absent or unreadable. */
    static long time(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(date).getTime();
        } catch (java.text.ParseException e) {
            try {
                return java.time.OffsetDateTime.parse(date).toInstant().toEpochMilli();
            } catch (java.time.format.DateTimeParseException e2) {
                return 0;
            }
        }
    }
}
