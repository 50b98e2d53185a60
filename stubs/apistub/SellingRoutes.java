/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for post creation, price quotes, selling lists, seller analytics and promotions.
 * A free user's new post waits for review: its JSON carries "pending_review": true (not live: the feed and search leave it
 * out) until staff approve it; a denied post carries "denied_at". A premium user's post (server state subscriptionState == 1)
 * is live at once. A running promotion shows on its post as promotion_id and promo_end_date. An in-app-payment listing needs
 * the seller's connected account (sellerAccounts) and a payout method (PayoutRoutes.payoutMethods).
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import static apistub.ApiServer.failure;
import static apistub.ApiServer.posts;
import static apistub.ApiServer.success;
import static apistub.ApiServer.users;

public final class SellingRoutes {
    /** Active want-to-buy posts a free user may have at once. */
    static final int FREE_WTB_LIMIT = 2;
    /** Promotion slots per country and day. */
    static final int DAILY_PROMOTION_SLOTS = 3;
    static final int ADDITIONAL_DATA_REQUIRED = 6;
    static final int PROMOTION_NOT_FOUND = 701;
    /** The seller fee of in-app-payment sales. */
    static final int COMMISSION_PERCENT = 10;
    /** The backend's support account, the recipient of "contact us" conversations (R.string.customer_support_uid). */
    static final String SUPPORT_UID = "customer_support";
    /** The seller details the backend asks for before a first in-app-payment listing. */
    static final String[][] SELLER_INFO = {{"first_name", "Legal first name"}, {"last_name", "Legal last name"},
            {"dob", "Date of birth (MM/DD/YYYY)"}, {"ssn_last_4", "Last 4 digits of SSN"}};

    /** Price quotes for classified listings by id: {id, uid, item_value (dollars), amount (cents), paid_with, post_id}. */
    public static final Map<String, JSONObject> quotes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Promotion requests by id: the JSON PromotedPostRequest reads, plus setup_intent_id. */
    public static final Map<Integer, JSONObject> promotions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Sellers' connected accounts by uid: the account_data they gave. */
    public static final Map<String, JSONObject> sellerAccounts = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final AtomicInteger lastPromotionId = new AtomicInteger();

    private SellingRoutes() {
    }

    static void reset() {
        quotes.clear();
        promotions.clear();
        sellerAccounts.clear();
        lastPromotionId.set(0);
    }

    static void install() {
        ApiServer.route("GET", "/eligibleToCreateAPost", call -> {
            if (call.uid == null) {
                return failure(401, 0, "Sign In Required", null);
            }
            return success(new JSONObject().put("eligible", isPremium(call.uid) || activeWtbCount(call.uid) < FREE_WTB_LIMIT));
        });
        ApiServer.route("POST", "/v4/posts", SellingRoutes::createPost);
        ApiServer.route("POST", "/v2/posts/classifieds", SellingRoutes::createClassified);
        ApiServer.route("GET", "/v1/price_quotes", SellingRoutes::priceQuote);
        ApiServer.route("GET", "/v1/views/mobile/start_selling", SellingRoutes::startSellingView);
        ApiServer.route("GET", "/v1/users/([^/]+)/posts", call -> postsReply(call.match.group(1),
                p -> !p.optBoolean("sold") && isLive(p)));
        ApiServer.route("GET", "/v1/sold_posts", call -> call.uid == null ? failure(401, 0, "Sign In Required", null)
                : postsReply(call.uid, p -> p.optBoolean("sold")));
        ApiServer.route("GET", "/v1/denied_pending_posts", call -> {
            if (call.uid == null) {
                return failure(401, 0, "Sign In Required", null);
            }
            JSONArray out = new JSONArray();
            for (JSONObject p : postsOf(call.uid)) {
                if (!isLive(p)) {
                    out.put(p);
                }
            }
            return success(out);
        });
        ApiServer.route("GET", "/v1/sellers/analytics", SellingRoutes::analytics);
        ApiServer.route("GET", "/v2/promoted_posts/availability", call -> {
            Date start = parse(call.query.get("start_date"));
            Date end = parse(call.query.get("end_date"));
            if (start == null || end == null || call.query.get("country_code") == null) {
                return failure(400, 0, "Invalid Dates", null);
            }
            return success(availability(call.query.get("country_code"), start, end));
        });
        ApiServer.route("POST", "/v2/promoted_post_requests", SellingRoutes::requestPromotion);
        ApiServer.route("GET", "/v1/promoted_post_requests/approved_and_unpaid_count", call -> {
            JSONArray ids = new JSONArray();
            synchronized (promotions) {
                for (JSONObject r : promotions.values()) {
                    int status = r.optInt("approval_status");
                    if (r.optString("owner_uid").equals(call.uid) && (status == 2 || status == 4) && r.optInt("payment_status") == 0) {
                        ids.put(r.getInt("id"));
                    }
                }
            }
            return success(ids);
        });
        ApiServer.route("GET", "/v1/promoted_post_requests/(\\d+)", call -> {
            JSONObject r = ownPromotion(call);
            return r == null ? failure(200, PROMOTION_NOT_FOUND, "Promotion Not Found", null) : success(r);
        });
        ApiServer.route("PATCH", "/v1/promoted_post_requests/(\\d+)", SellingRoutes::reschedule);
        ApiServer.route("PATCH", "/v1/promoted_post_requests/(\\d+)/cancel", call -> {
            JSONObject r = ownPromotion(call);
            if (r == null) {
                return failure(200, PROMOTION_NOT_FOUND, "Promotion Not Found", null);
            }
            if (r.optInt("approval_status") == 5 || (r.optInt("approval_status") == 2 && r.optInt("payment_status") == 1)) {
                return failure(200, 0, "Cannot Cancel", "This promotion can no longer be cancelled.");
            }
            r.put("approval_status", 5);
            JSONObject post = posts.get(r.optString("post_id"));
            if (post != null && post.optInt("promotion_id", -1) == r.getInt("id")) {
                post.put("promotion_id", -1);
                post.remove("promo_end_date");
            }
            return success(null);
        });
    }

    /** Whether the backend holds the user as premium (the app's PremiumUtil reads the same field). */
    static boolean isPremium(String uid) {
        JSONObject user = uid == null ? null : users.get(uid);
        return user != null && user.optInt("subscriptionState") == 1;
    }

    /** A post that buyers can see: neither waiting for review nor denied. */
    public static boolean isLive(JSONObject post) {
        return !post.optBoolean("pending_review") && !post.has("denied_at");
    }

    /** Staff review of a post waiting for review: approval makes it live, denial marks it denied. */
    public static void reviewPost(String key, boolean approve) throws JSONException {
        JSONObject post = posts.get(key);
        post.remove("pending_review");
        if (!approve) {
            post.put("denied_at", ApiServer.now());
        }
    }

    /**
     * Staff review of a promotion request. Approval (2) charges the payment method saved with the request and sets the
     * promotion on its post; 4 asks the seller to reschedule; 3 denies.
     */
    public static void reviewPromotion(int id, int approvalStatus, String reason) throws JSONException {
        JSONObject r = promotions.get(id);
        r.put("approval_status", approvalStatus);
        if (approvalStatus == 2 && r.has("setup_intent_id")) {
            r.put("payment_status", 1);
            JSONObject post = posts.get(r.getString("post_id"));
            post.put("promotion_id", id).put("promo_end_date", r.getString("promo_end_date"));
        } else if (approvalStatus == 3) {
            r.put("denied_reason", reason);
        } else if (approvalStatus == 4) {
            r.put("reschedule_reason", reason);
        }
    }

    private static List<JSONObject> postsOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (posts) {
            for (JSONObject p : posts.values()) {
                if (uid.equals(p.optString("creatorUID"))) {
                    out.add(p);
                }
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** Lists in the shape getUsersPosts/getUsersSoldPosts read: the posts at the top level. */
    private static ApiServer.Reply postsReply(String uid, java.util.function.Predicate<JSONObject> which) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject p : postsOf(uid)) {
            if (which.test(p)) {
                out.put(p);
            }
        }
        return new ApiServer.Reply(200, new JSONObject().put("status_code", ApiServer.OK).put("posts", out), null);
    }

    private static int activeWtbCount(String uid) {
        int n = 0;
        for (JSONObject p : postsOf(uid)) {
            if (p.optInt("postType") == 1 && !p.optBoolean("sold") && !p.has("denied_at")) {
                n++;
            }
        }
        return n;
    }

    /** Checks the sent post and stores it as the caller's, live or waiting for review; null when it is incomplete. */
    private static JSONObject storePost(String uid, JSONObject sent) throws JSONException {
        if (sent == null || sent.optString("title").trim().isEmpty() || sent.optString("price").trim().isEmpty()
                || !uid.equals(sent.optString("creatorUID"))) {
            return null;
        }
        JSONObject post = new JSONObject(sent.toString());
        String key = ApiServer.newId("post");
        JSONObject user = users.get(uid);
        post.put("key", key)
                .put("creatorName", user == null ? sent.optString("creatorName") : user.optString("displayName"))
                .put("creationDate", ApiServer.now())
                .put("lastBumpDate", ApiServer.now())
                .put("sold", false)
                .put("promotion_id", -1);
        if (!post.has("price_as_smallest_currency_unit")) {
            Double dollars = parseDollars(post.optString("price"));
            if (dollars != null) {
                post.put("price_as_smallest_currency_unit", (int) Math.round(dollars * 100));
            }
        }
        if (!isPremium(uid)) {
            post.put("pending_review", true);
        }
        posts.put(key, post);
        return post;
    }

    static Double parseDollars(String price) {
        try {
            return Double.parseDouble(price.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * POST /v4/posts?userIsPremium: a WTS/WTB post, or (post_version 2) an in-app-payment listing. The latter needs the
     * seller's connected account: without one the answer is AdditionalDataRequired with the details to ask for (sent back
     * as account_data); with one but no payout method, AdditionalDataRequired with required_now. A free user's WTB post
     * past FREE_WTB_LIMIT is refused. Answers the new key.
     */
    private static ApiServer.Reply createPost(ApiServer.Call call) throws JSONException {
        if (call.uid == null || call.body == null) {
            return failure(401, 0, "Sign In Required", null);
        }
        JSONObject sent = call.body.optJSONObject("post");
        if (sent != null && sent.optInt("postType") == 1 && !isPremium(call.uid) && activeWtbCount(call.uid) >= FREE_WTB_LIMIT) {
            return failure(200, 0, "Post Limit Reached", "Free members can have " + FREE_WTB_LIMIT
                    + " active Want To Buy posts at once. Upgrade to premium for more.");
        }
        if (sent != null && sent.optInt("post_version") == 2) {
            JSONObject accountData = call.body.optJSONObject("account_data");
            if (!sellerAccounts.containsKey(call.uid) && !users.get(call.uid).optBoolean("has_connect_account")) {
                if (accountData == null) {
                    return additionalData(sellerInfoRequest());
                }
                for (String[] item : SELLER_INFO) {
                    if (accountData.optString(item[0]).trim().isEmpty()) {
                        return failure(200, 0, "Missing Seller Details", item[1] + " is required.");
                    }
                }
                sellerAccounts.put(call.uid, accountData);
                users.get(call.uid).put("has_connect_account", true);
            }
            if (!hasPayoutMethod(call.uid)) {
                return additionalData(new JSONObject().put("title", "Payout Method Required")
                        .put("required_now", new JSONArray().put("external_account")));
            }
        }
        JSONObject post = storePost(call.uid, sent);
        if (post == null) {
            return failure(200, 0, "Incomplete Post", "A post needs a title and a price.");
        }
        return success(post.getString("key"));
    }

    /** Whether the seller can be paid out: a payout method (debit card or bank) kept by the payout area. */
    static boolean hasPayoutMethod(String uid) {
        return PayoutRoutes.payoutMethods.containsKey(uid);
    }

    private static JSONObject sellerInfoRequest() throws JSONException {
        JSONArray items = new JSONArray();
        for (String[] item : SELLER_INFO) {
            items.put(new JSONObject().put("key", item[0]).put("field_hint", item[1]));
        }
        return new JSONObject().put("title", "Seller Information")
                .put("subtitle", "We need a few details to set up payouts for your sales.")
                .put("request_items", items);
    }

    private static ApiServer.Reply additionalData(JSONObject data) throws JSONException {
        return new ApiServer.Reply(200, new JSONObject().put("status_code", ADDITIONAL_DATA_REQUIRED).put("data", data), null);
    }

    /** The flat listing fee for an item value in dollars, in cents. */
    static int listingFee(int itemValue) {
        return itemValue < 100 ? 299 : itemValue < 500 ? 499 : 999;
    }

    /** GET /v1/price_quotes?item_value[&price_quote_id]: the fee for listing an item of that value; an own quote is updated. */
    private static ApiServer.Reply priceQuote(ApiServer.Call call) throws JSONException {
        int value;
        try {
            value = Integer.parseInt(call.query.getOrDefault("item_value", ""));
        } catch (NumberFormatException e) {
            return failure(400, 0, "Invalid Item Value", null);
        }
        if (call.uid == null || value <= 0) {
            return failure(400, 0, "Invalid Item Value", null);
        }
        JSONObject quote = quotes.get(call.query.get("price_quote_id"));
        if (quote == null || !call.uid.equals(quote.optString("uid")) || quote.has("post_id")) {
            quote = new JSONObject().put("id", ApiServer.newId("quote")).put("uid", call.uid);
            quotes.put(quote.getString("id"), quote);
        }
        quote.put("item_value", value).put("amount", listingFee(value));
        return success(new JSONObject().put("id", quote.getString("id")).put("amount", quote.getInt("amount")));
    }

    /** POST /v2/posts/classifieds: a flat-fee listing, paid with the confirmed setup intent's card against the caller's quote. */
    private static ApiServer.Reply createClassified(ApiServer.Call call) throws JSONException {
        if (call.uid == null || call.body == null) {
            return failure(401, 0, "Sign In Required", null);
        }
        JSONObject quote = quotes.get(call.body.optString("price_quote_id"));
        String paidWith = call.body.optString("setup_intent_id");
        JSONObject sent = call.body.optJSONObject("post");
        if (quote == null || !call.uid.equals(quote.optString("uid")) || quote.has("post_id") || sent == null
                || sent.optInt("price_as_smallest_currency_unit") != quote.getInt("item_value") * 100) {
            return failure(200, 0, "Price Quote Expired", "Please review the listing fee and try again.");
        }
        if (!ApiServer.setupConfirmed(paidWith, call.uid)) {
            return failure(200, 0, "Payment Method Required", "Please select a payment method to continue.");
        }
        JSONObject post = storePost(call.uid, sent.put("variation", "flat_fee_post"));
        if (post == null) {
            return failure(200, 0, "Incomplete Post", "A post needs a title and a price.");
        }
        quote.put("paid_with", paidWith).put("post_id", post.getString("key"));
        return success(post.getString("key"));
    }

    /** GET /v1/views/mobile/start_selling: the onboarding sections for a seller who lists with in-app payment only. */
    private static ApiServer.Reply startSellingView(ApiServer.Call call) throws JSONException {
        JSONObject user = call.uid == null ? null : users.get(call.uid);
        if (user == null) {
            return failure(401, 0, "Sign In Required", null);
        }
        int live = 0;
        for (JSONObject p : postsOf(call.uid)) {
            live += isLive(p) && !p.optBoolean("sold") ? 1 : 0;
        }
        JSONArray faqs = new JSONArray()
                .put(new JSONObject().put("q", "How do I get paid?")
                        .put("a", user.optBoolean("has_connect_account") ? "Your sales are paid out to your payout method."
                                : "Add a payout method when you create your first listing."))
                .put(new JSONObject().put("q", "What does it cost?")
                        .put("a", "A " + COMMISSION_PERCENT
                                + "% fee is charged only when your item sells."));
        return success(new JSONArray()
                .put(new JSONObject().put("key", "hero").put("title", "Start selling, " + user.optString("firstName")))
                .put(new JSONObject().put("key", "call_to_action").put("title", live == 0 ? "List your first item" : "List another item"))
                .put(new JSONObject().put("key", "faqs").put("title", "Questions").put("items", faqs))
                .put(new JSONObject().put("key", "contact_us_for_help").put("title", "Contact Us")
                        .put("subtitle", "Questions about selling? Message our team.")
                        .put("recipient_uid", SUPPORT_UID)));
    }

    /**
     * GET /v1/sellers/analytics?filter_key: the caller's listing views (the view events the analytics upload recorded,
     * FeedRoutes.analytics), sales (orders in ApiServer.transactions) and live listings within the period.
     */
    private static ApiServer.Reply analytics(ApiServer.Call call) throws JSONException {
        if (call.uid == null) {
            return failure(401, 0, "Sign In Required", null);
        }
        long since = periodStart(call.query.getOrDefault("filter_key", "all_time"));
        List<String> mine = new ArrayList<>();
        int active = 0;
        for (JSONObject p : postsOf(call.uid)) {
            mine.add(p.getString("key"));
            active += isLive(p) && !p.optBoolean("sold") ? 1 : 0;
        }
        int viewCount = 0;
        synchronized (FeedRoutes.analytics) {
            for (JSONObject v : FeedRoutes.analytics) {
                Date at = parse(v.optString("view_date", null));
                viewCount += v.optString("kind").endsWith("post_view_events") && mine.contains(v.optString("post_id"))
                        && at != null && at.getTime() >= since ? 1 : 0;
            }
        }
        int sold = 0;
        long cents = 0;
        synchronized (ApiServer.transactions) {
            for (JSONObject t : ApiServer.transactions.values()) {
                Date at = parse(t.optString("purchase_date", null));
                if (call.uid.equals(t.optString("seller_uid")) && at != null && at.getTime() >= since && !t.has("cancel_date")) {
                    sold++;
                    cents += t.optInt("price");
                }
            }
        }
        JSONArray metrics = new JSONArray()
                .put(metric("views", "Listing views", String.valueOf(viewCount)))
                .put(metric("items_sold", "Items sold", String.valueOf(sold)))
                .put(metric("sales", "Sales", String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100)))
                .put(metric("active_listings", "Active listings", String.valueOf(active)));
        return success(metrics);
    }

    private static JSONObject metric(String key, String name, String value) throws JSONException {
        return new JSONObject().put("key", key).put("display_name", name).put("value", value);
    }

    /** The first moment of the app's date filter period (DateUtils.getDateFilterOptions keys). */
    static long periodStart(String key) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        switch (key) {
            case "last_7": c.add(Calendar.DATE, -7); break;
            case "last_30": c.add(Calendar.DATE, -30); break;
            case "last_60": c.add(Calendar.DATE, -60); break;
            case "last_90": c.add(Calendar.DATE, -90); break;
            case "mtd": c.set(Calendar.DAY_OF_MONTH, 1); break;
            case "ytd": c.set(Calendar.DAY_OF_YEAR, 1); break;
            case "last_year": c.add(Calendar.YEAR, -1); break;
            default: return 0;
        }
        return c.getTimeInMillis();
    }

    static Date parse(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        try {
            return format("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(timestamp);
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** The price of a promotion day in dollars: weekends (Friday to Sunday) cost more. */
    static double promotionPrice(Date day) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(day);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        return dow == Calendar.FRIDAY || dow == Calendar.SATURDAY || dow == Calendar.SUNDAY ? 14.99 : 9.99;
    }

    /** Slots still free on the UTC day of the given date in a country. */
    static int freeSlots(String country, Date day) {
        String d = format("yyyy-MM-dd").format(day);
        int taken = 0;
        synchronized (promotions) {
            for (JSONObject r : promotions.values()) {
                int status = r.optInt("approval_status");
                Date start = parse(r.optString("promo_start_date", null));
                if (country.equals(r.optString("country_code")) && (status == 1 || status == 2 || status == 4)
                        && start != null && d.equals(format("yyyy-MM-dd").format(start))) {
                    taken++;
                }
            }
        }
        return Math.max(0, DAILY_PROMOTION_SLOTS - taken);
    }

    private static JSONArray availability(String country, Date start, Date end) throws JSONException {
        JSONArray out = new JSONArray();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(start);
        SimpleDateFormat f = format("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        while (!c.getTime().after(end)) {
            out.put(new JSONObject().put("date", f.format(c.getTime()))
                    .put("promotions_available_count", freeSlots(country, c.getTime()))
                    .put("price", promotionPrice(c.getTime())));
            c.add(Calendar.DATE, 1);
        }
        return out;
    }

    /** Checks a chosen start day: in the future, with a free slot, at that day's price; null when fine, else the reason. */
    private static String checkDay(String country, Date start, double price) {
        if (start == null || start.getTime() < System.currentTimeMillis() - 24 * 3600_000L) {
            return "Select a promotion start date that is available.";
        }
        if (freeSlots(country, start) <= 0) {
            return "That day has no promotion slots left.";
        }
        if (Math.abs(promotionPrice(start) - price) > 0.001) {
            return "The price for that day has changed.";
        }
        return null;
    }

    /** POST /v2/promoted_post_requests {data, setup_intent_id}: submits a promotion of the caller's post for review. */
    private static ApiServer.Reply requestPromotion(ApiServer.Call call) throws JSONException {
        JSONObject data = call.body == null ? null : call.body.optJSONObject("data");
        JSONObject post = data == null ? null : posts.get(data.optString("post_id"));
        if (call.uid == null || post == null || !call.uid.equals(post.optString("creatorUID"))) {
            return failure(200, 0, "Post Not Found", "You can only promote your own posts.");
        }
        if (!ApiServer.setupConfirmed(call.body.optString("setup_intent_id"), call.uid)) {
            return failure(200, 0, "Payment Method Required", "Please choose a payment method to continue.");
        }
        String country = data.optString("country_code", post.optString("postCountryCode"));
        Date start = parse(data.optString("promo_start_date", null));
        String problem = checkDay(country, start, data.optDouble("price", -1));
        if (problem != null) {
            return failure(200, 0, "Invalid Date Selected", problem);
        }
        int id = lastPromotionId.incrementAndGet();
        JSONObject r = new JSONObject(data.toString())
                .put("id", id)
                .put("owner_uid", call.uid)
                .put("post_title", post.optString("title"))
                .put("country_code", country)
                .put("promo_end_date", format("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(start.getTime() + 24 * 3600_000L)))
                .put("approval_status", 1)
                .put("payment_status", 0)
                .put("setup_intent_id", call.body.getString("setup_intent_id"));
        promotions.put(id, r);
        post.put("promotion_id", id);
        return success(new JSONObject().put("id", id));
    }

    private static JSONObject ownPromotion(ApiServer.Call call) {
        JSONObject r = promotions.get(Integer.parseInt(call.match.group(1)));
        return r != null && r.optString("owner_uid").equals(call.uid) ? r : null;
    }

    /** PATCH /v1/promoted_post_requests/{id} {data:{promo_start_date, price}}: a new day for a request asked to reschedule. */
    private static ApiServer.Reply reschedule(ApiServer.Call call) throws JSONException {
        JSONObject r = ownPromotion(call);
        JSONObject data = call.body == null ? null : call.body.optJSONObject("data");
        if (r == null || data == null) {
            return failure(200, PROMOTION_NOT_FOUND, "Promotion Not Found", null);
        }
        if (r.optInt("approval_status") != 4) {
            return failure(200, 0, "Rescheduling Not Needed", null);
        }
        Date start = parse(data.optString("promo_start_date", null));
        r.put("approval_status", 5); // its old day's slot is free to take again
        String problem = checkDay(r.getString("country_code"), start, data.optDouble("price", -1));
        if (problem != null) {
            r.put("approval_status", 4);
            return failure(200, 0, "Invalid Date Selected", problem);
        }
        r.put("promo_start_date", data.getString("promo_start_date")).put("price", data.getDouble("price"))
                .put("promo_end_date", format("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(start.getTime() + 24 * 3600_000L)))
                .put("approval_status", 2).remove("reschedule_reason");
        return success(r);
    }
}
