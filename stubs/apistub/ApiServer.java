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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
        public String uid;
        public Matcher match;
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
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

    static {
        route("GET", "/v2/users", ApiServer::getMyUser);
        route("PATCH", "/v1/users", ApiServer::updateMyUser);
        route("GET", "/v2/config", call -> success(new JSONObject(config.toString())
                .put("cache_key", Integer.toHexString(config.toString().hashCode()))));
        route("GET", "/storage/(.+)", call -> {
            byte[] blob = FirebaseStorage.readBlob(call.match.group(1));
            return blob == null ? failure(404, NOT_FOUND, "Not Found", null) : new Reply(200, null, blob);
        });
    }

    public static void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, pathRegex, handler));
    }

    /**
     * Starts the server on 127.0.0.1 at the port of the given base URL (R.string.api_url). Robolectric loads this
     * class anew in each sandbox: a server that another sandbox started (kept in the JVM's properties) is stopped.
     */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        Object previous = System.getProperties().get(ApiServer.class.getName());
        if (previous instanceof HttpServer) {
            ((HttpServer) previous).stop(0);
        }
        int port = URI.create(baseUrl).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::serve);
        server.start();
        System.getProperties().put(ApiServer.class.getName(), server);
        FirebaseStorage.downloadBaseUrl = "http://127.0.0.1:" + port + "/storage/";
    }

    /** Forgets all state: users, config and the request log. */
    public static synchronized void reset() {
        users.clear();
        config = new JSONObject();
        synchronized (log) {
            log.clear();
        }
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
        return success(user);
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
                user.put(key, update.get(key));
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
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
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
