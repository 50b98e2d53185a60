/*
 * Stand-in for the app's own API server, which cannot be had here: a small HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver) serving the endpoints the app calls. State is kept in memory and
 * every answer is computed from the request and that state, in the envelope Network/APIResponse read:
 * {"status_code": 1, "data": ...}, failures another status_code with error_title/error_subtitle.
 * The caller is known from the Authorization header: an ID token issued by the FirebaseAuth stand-in.
 */
package apistub;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    public static final int OK = 1;
    public static final int NOT_FOUND = 2;
    public static final int BANNED = 50;

    /** A request as a handler sees it. */
    public static class Call {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public JSONObject body;
        public byte[] raw;
        public String uid;
        public Matcher match;
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** What a confirmed payment completes. */
    interface OnPaid {
        void paid() throws JSONException;
    }

    public static class Reply {
        final int http;
        final JSONObject json;
        final byte[] raw;

        Reply(int http, JSONObject json, byte[] raw) {
            this.http = http;
            this.json = json;
            this.raw = raw;
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private static HttpServer server;
    private static final List<Route> routes = new ArrayList<>();
    /** Users of the backend by uid: the JSON the app reads from GET /v2/users. */
    public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** The app settings GET /v2/config serves (AppConfig's JSON); empty means the app's own defaults. */
    public static JSONObject config = new JSONObject();
    /** Every request served, "METHOD /path?query", in order. */
    public static final List<String> log = new ArrayList<>();
    /** Posts by key, oldest first: the JSON Post.getPost reads (key, title, creatorUID, postType, sold, ...). */
    public static final Map<String, JSONObject> posts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Conversations by id: the JSON the Conversation model reads. */
    public static final Map<String, JSONObject> conversations = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The messages of each conversation by its id, oldest first: the JSON the Message model reads. */
    public static final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();
    /** Offers by id: the JSON the Offer model reads. */
    public static final Map<String, JSONObject> offers = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Orders by id: the JSON the Transaction model reads. */
    public static final Map<String, JSONObject> transactions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Each user's preferred shipping address by uid: {name, line1, line2, city, state, zip, country}. */
    public static final Map<String, JSONObject> addresses = new ConcurrentHashMap<>();
    /** Uploaded media by id: {id, media_group_id, media_type, order_index, style, filename, media_url, creator}. */
    public static final Map<String, JSONObject> media = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The bytes PUT to each medium's upload URL, by media id. */
    public static final Map<String, byte[]> mediaBytes = new ConcurrentHashMap<>();
    /** Setup intents made by POST /v1/payment_sheet: the uid of each by id. */
    static final Map<String, String> setupIntents = new ConcurrentHashMap<>();
    /** Ids of the intents the payment stand-in reported confirmed (its webhook). */
    static final java.util.Set<String> succeededIntents = ConcurrentHashMap.newKeySet();
    /** What each payment intent completes once it is confirmed, by intent id. */
    static final Map<String, OnPaid> awaitingPayment = new ConcurrentHashMap<>();
    /** The user fields the app sends with PATCH /v1/users; others are the server's own. */
    private static final List<String> USER_FIELDS = List.of("country_code", "prefers_used_only_feed", "bio", "phone_number",
            "relative_location", "device_platform", "device_os_version", "device_api_level", "device_manufacturer",
            "device_model", "installation_id", "app_version");
    private static final AtomicInteger lastId = new AtomicInteger();
    private static String baseUrl;

    static {
        route("GET", "/v2/users", ApiServer::getMyUser);
        route("PATCH", "/v1/users", ApiServer::updateMyUser);
        route("GET", "/v2/config", call -> {
            String cacheKey = Integer.toHexString(config.toString().hashCode());
            // The app's cached copy is current: nothing new to send.
            return cacheKey.equals(call.query.get("cache_key")) ? success(null)
                    : success(new JSONObject(config.toString()).put("cache_key", cacheKey));
        });
        route("GET", "/storage/(.+)", call -> {
            byte[] blob = FirebaseStorage.readBlob(call.match.group(1));
            return blob == null ? failure(404, NOT_FOUND, "Not Found", null) : new Reply(200, null, blob);
        });
        route("POST", "/v1/media/upload-url", ApiServer::newUploadUrl);
        route("PUT", "/uploads/(.+)", call -> {
            if (!media.containsKey(call.match.group(1))) {
                return failure(404, NOT_FOUND, "Not Found", null);
            }
            mediaBytes.put(call.match.group(1), call.raw);
            return new Reply(200, null, new byte[0]);
        });
        route("GET", "/media-files/(.+)", call -> {
            byte[] blob = mediaBytes.get(call.match.group(1));
            return blob == null ? failure(404, NOT_FOUND, "Not Found", null) : new Reply(200, null, blob);
        });
        route("GET", "/v1/media/([^/]+)/url", call -> {
            JSONObject m = media.get(call.match.group(1));
            return m == null ? failure(404, NOT_FOUND, "Media Not Found", null)
                    : success(new JSONObject().put("url", m.getString("media_url")));
        });
        route("DELETE", "/v1/media/([^/]+)", call -> {
            JSONObject m = media.get(call.match.group(1));
            if (m == null || !m.optString("creator").equals(call.uid)) {
                return failure(404, NOT_FOUND, "Media Not Found", null);
            }
            media.remove(call.match.group(1));
            mediaBytes.remove(call.match.group(1));
            return success(null);
        });
        route("GET", "/v1/posts/([^/]+)", ApiServer::getPost);
        route("GET", "/v1/addresses/preferred", call -> {
            JSONObject address = call.uid == null ? null : addresses.get(call.uid);
            return address == null ? failure(200, NOT_FOUND, "No Address", null) : success(address);
        });
        route("POST", "/v1/payment_sheet", call -> {
            String type = call.body == null ? "" : call.body.optString("type");
            if (call.uid == null || type.isEmpty()) {
                return failure(400, 0, "Payment Setup Failed", null);
            }
            String id = newId("seti");
            setupIntents.put(id, call.uid);
            return success(new JSONObject().put("customer_id", "cus_" + call.uid).put("ephemeral_key", "ek_" + id)
                    .put("setup_intent_id", id).put("setup_intent_sec", id + "_secret_" + type));
        });
        com.stripe.android.paymentsheet.PaymentSheet.setWebhook(ApiServer::intentSucceeded);
        AccountRoutes.install();
        FeedRoutes.install();
        PostRoutes.install();
        CheckoutRoutes.install();
        MessagingRoutes.install();
        SellingRoutes.install();
        OrderRoutes.install();
        PayoutRoutes.install();
        AuctionRoutes.install();
        ProfileRoutes.install();
        SettingsRoutes.install();
    }

    /** The payment stand-in's webhook: the intent counts as confirmed and what waited for its payment is done. */
    static void intentSucceeded(String intentId) {
        succeededIntents.add(intentId);
        OnPaid onPaid = awaitingPayment.remove(intentId);
        try {
            if (onPaid != null) {
                onPaid.paid();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the payment stand-in confirmed the setup intent that POST /v1/payment_sheet made for the user. */
    static boolean setupConfirmed(String setupIntentId, String uid) {
        return uid != null && uid.equals(setupIntents.get(setupIntentId)) && succeededIntents.contains(setupIntentId);
    }

    public static void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, pathRegex, handler));
    }

    /**
     * Starts the server on 127.0.0.1 at the port of the given base URL (R.string.api_url) and has the storage stand-in
     * make its download URLs from storageUrl (R.string.storage_url, served here under /storage/). Robolectric loads this
     * class anew in each sandbox: a server that another sandbox started (kept in the JVM's properties) is stopped,
     * and this sandbox's own is started again when another sandbox stopped it meanwhile.
     */
    public static synchronized void start(String baseUrl, String storageUrl) throws IOException {
        Object previous = System.getProperties().get(ApiServer.class.getName());
        if (server != null && previous == server) {
            return;
        }
        if (previous instanceof HttpServer) {
            ((HttpServer) previous).stop(0);
        }
        int port = URI.create(baseUrl).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::serve);
        server.start();
        ApiServer.baseUrl = "http://127.0.0.1:" + port;
        System.getProperties().put(ApiServer.class.getName(), server);
        FirebaseStorage.downloadBaseUrl = storageUrl;
    }

    /** Forgets all state: users, config, posts, conversations, offers, orders, media and the request log. */
    public static synchronized void reset() {
        users.clear();
        config = new JSONObject();
        for (Map<String, ?> state : List.of(posts, conversations, messages, offers, transactions, addresses, media,
                mediaBytes, setupIntents, awaitingPayment)) {
            state.clear();
        }
        succeededIntents.clear();
        CheckoutRoutes.reset();
        lastId.set(0);
        AuctionRoutes.reset();
        AccountRoutes.reset();
        SettingsRoutes.reset();
        FeedRoutes.reset();
        PostRoutes.reset();
        MessagingRoutes.reset();
        ProfileRoutes.reset();
        OrderRoutes.reset();
        PayoutRoutes.reset();
        SellingRoutes.reset();
        synchronized (log) {
            log.clear();
        }
    }

    /** The server's own address, e.g. for URLs it serves: "http://127.0.0.1:port". */
    static String baseUrl() {
        return baseUrl;
    }

    /** A preferred address ({name, line1, line2, city, state, zip, country}) from a ship-to object the app sends. */
    static JSONObject addressOf(JSONObject shipTo) throws JSONException {
        return new JSONObject()
                .put("name", shipTo.optString("shipment_to_name"))
                .put("line1", shipTo.optString("address_one"))
                .put("line2", shipTo.optString("address_two", ""))
                .put("city", shipTo.optString("city"))
                .put("state", shipTo.optString("state"))
                .put("zip", shipTo.optString("zip_code"))
                .put("country", shipTo.optString("country"));
    }

    /** Adds a backend user record for an account of the sign-in stand-in. */
    public static JSONObject addUser(String uid, String email, String firstName, String lastName) {
        try {
            JSONObject user = new JSONObject()
                    .put("uid", uid)
                    .put("email", email)
                    .put("firstName", firstName)
                    .put("lastName", lastName)
                    .put("displayName", firstName + " " + lastName.charAt(0) + ".")
                    .put("country_code", "US")
                    .put("subscriptionState", 0)
                    .put("device_verification_status", 1)
                    .put("needs_phone_verification", false)
                    .put("prompts", new org.json.JSONArray())
                    .put("favorite_posts_ids", new org.json.JSONArray());
            users.put(uid, user);
            return user;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new id for a record of the given kind, unique until the next reset: "post-1", "txn-2", ... */
    public static String newId(String kind) {
        return kind + "-" + lastId.incrementAndGet();
    }

    /** The current time in the app's date format (DateUtils.HOPUP_DATE_FORMAT). */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US).format(new java.util.Date());
    }

    /** A live post of the given user, as the app's post creation would leave it; returns its JSON. */
    public static JSONObject addPost(String uid, String title, int priceCents, int postType) throws JSONException {
        JSONObject user = users.get(uid);
        String key = newId("post");
        JSONObject post = new JSONObject()
                .put("key", key)
                .put("title", title)
                .put("description", title)
                .put("creatorUID", uid)
                .put("creatorName", user == null ? "" : user.optString("displayName"))
                .put("price", String.format(java.util.Locale.US, "%d.%02d", priceCents / 100, priceCents % 100))
                .put("price_as_smallest_currency_unit", priceCents)
                .put("postType", postType)
                .put("postCountryCode", user == null ? "US" : user.optString("country_code", "US"))
                .put("post_version", 1)
                .put("sold", false)
                .put("creationDate", now())
                .put("lastBumpDate", now())
                .put("photosURL", new org.json.JSONArray())
                .put("location", new org.json.JSONArray().put(40.7128).put(-74.006));
        posts.put(key, post);
        return post;
    }

    /** The media of a post's media group, in upload order, as the Media model reads them. */
    public static org.json.JSONArray mediaOfGroup(String groupId) {
        org.json.JSONArray out = new org.json.JSONArray();
        synchronized (media) {
            media.values().stream()
                    .filter(m -> groupId != null && groupId.equals(m.optString("media_group_id")))
                    .sorted(java.util.Comparator.comparingInt(m -> m.optInt("order_index")))
                    .forEach(out::put);
        }
        return out;
    }

    /**
     * GET /v1/posts/{id}: the post; with check_sold=1 (Network sends booleans as 1/0), sold also when a live order
     * bought its only item; with check_offer=1, the caller's accepted offer on it (offer_id, offer_amount,
     * offer_shipping_cost), as checkout reads it.
     */
    private static Reply getPost(Call call) throws JSONException {
        JSONObject stored = posts.get(call.match.group(1));
        if (stored == null) {
            return success(null); // the app reads status 1 without data as a post that no longer exists
        }
        JSONObject post = new JSONObject(stored.toString());
        if (post.has("media_group_id")) {
            post.put("media", mediaOfGroup(post.getString("media_group_id")));
        }
        if (List.of("1", "true").contains(call.query.get("check_sold")) && post.optInt("quantity", 1) <= 1) {
            synchronized (transactions) {
                for (JSONObject order : transactions.values()) {
                    if (order.optString("product_id").equals(post.getString("key")) && order.optString("cancel_date").isEmpty()) {
                        post.put("sold", true);
                    }
                }
            }
        }
        if (List.of("1", "true").contains(call.query.get("check_offer")) && call.uid != null) {
            synchronized (offers) {
                for (JSONObject offer : offers.values()) {
                    if (offer.optString("offer_product_id").equals(post.getString("key"))
                            && call.uid.equals(offer.optString("buyerUid")) && offer.optInt("offer_status") == 1) {
                        post.put("offer_id", offer.getString("offer_id"))
                                .put("offer_amount", offer.getInt("offer_amount"))
                                .put("offer_shipping_cost", offer.optInt("offer_shipping_cost", 0));
                    }
                }
            }
        }
        return success(post);
    }

    private static Reply newUploadUrl(Call call) throws JSONException {
        JSONObject data = call.body;
        if (call.uid == null || data == null || data.optString("filename").isEmpty()) {
            return failure(400, 0, "Upload Not Allowed", null);
        }
        String id = newId("media");
        JSONObject m = new JSONObject()
                .put("id", id)
                .put("media_group_id", data.optString("media_group_id", id))
                .put("media_type", data.optString("media_type"))
                .put("order_index", data.optInt("order_index", 0))
                .put("style", data.optString("style", "original"))
                .put("filename", data.optString("filename"))
                .put("media_url", baseUrl + "/media-files/" + id)
                .put("creator", call.uid);
        media.put(id, m);
        return success(new JSONObject(m.toString()).put("url", baseUrl + "/uploads/" + id));
    }

    public static Reply success(Object data) throws JSONException {
        JSONObject json = new JSONObject().put("status_code", OK);
        if (data != null) {
            json.put("data", data);
        }
        return new Reply(200, json, null);
    }

    public static Reply failure(int http, int statusCode, String title, String subtitle) throws JSONException {
        JSONObject json = new JSONObject().put("status_code", statusCode).put("error_title", title);
        if (subtitle != null) {
            json.put("error_subtitle", subtitle);
        }
        return new Reply(http, json, null);
    }

    private static Reply getMyUser(Call call) throws JSONException {
        JSONObject user = call.uid == null ? null : users.get(call.uid);
        if (user == null) {
            return failure(200, NOT_FOUND, "Account Not Found", "No account exists for this sign-in.");
        }
        if (user.optBoolean("isBanned")) {
            return failure(200, BANNED, "Account Blocked", null);
        }
        return success(AccountRoutes.withGates(call.uid, user));
    }

    private static Reply updateMyUser(Call call) throws JSONException {
        JSONObject user = call.uid == null ? null : users.get(call.uid);
        if (user == null) {
            return failure(200, NOT_FOUND, "Account Not Found", null);
        }
        JSONObject update = call.body == null ? null : call.body.optJSONObject("data");
        if (update != null) {
            for (Iterator<String> keys = update.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (USER_FIELDS.contains(key)) {
                    user.put(key, update.get(key));
                }
            }
        }
        return success(user);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            call.path = uri.getPath();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    call.query.put(key, value);
                }
            }
            call.raw = readAll(exchange.getRequestBody());
            String body = new String(call.raw, StandardCharsets.UTF_8);
            if (body.trim().startsWith("{")) {
                call.body = new JSONObject(body);
            }
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            call.uid = token == null ? null : FirebaseAuth.uidForToken(token);
            synchronized (log) {
                log.add(call.method + " " + call.path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            }
            reply = dispatch(call);
        } catch (Exception e) {
            try {
                reply = failure(500, 0, "Server Error", String.valueOf(e));
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
        byte[] out = reply.raw != null ? reply.raw : reply.json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.raw != null ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(reply.http, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Reply dispatch(Call call) throws Exception {
        JSONObject caller = call.uid == null ? null : users.get(call.uid);
        if (caller != null && caller.optBoolean("isBanned")) {
            return failure(200, BANNED, "Account Blocked", null); // a blocked account's every call
        }
        for (Route route : routes) {
            Matcher m = route.path.matcher(call.path);
            if (route.method.equals(call.method) && m.matches()) {
                call.match = m;
                return route.handler.handle(call);
            }
        }
        return failure(404, NOT_FOUND, "Not Found", call.method + " " + call.path + " is not served");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
