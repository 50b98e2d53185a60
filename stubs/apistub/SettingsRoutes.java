/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for settings, user preferences and
 * the paywall texts. Nothing here makes anyone premium: /upgrade_premium is not served (the app reaches it only
 * after a paid Play purchase, which never happens here).
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsRoutes {
    /** Each user's preferences by uid: key to boolean value. */
    public static final Map<String, Map<String, Boolean>> preferences = new ConcurrentHashMap<>();
    /** The paywall copy the server serves: title and stat_1_description (PaywallModel's names). */
    public static volatile JSONObject paywallCopy;

    private SettingsRoutes() {
    }

    static void install() {
        ApiServer.route("GET", "/v1/views/paywall", SettingsRoutes::paywall);
        ApiServer.route("GET", "/v1/user_preferences", call -> {
            String key = call.query.getOrDefault("key", "");
            if (call.uid == null || !ApiServer.users.containsKey(call.uid) || key.isEmpty()) {
                return ApiServer.failure(400, 0, "Preference Not Found", null);
            }
            boolean value = preferences.getOrDefault(call.uid, Map.of()).getOrDefault(key, false);
            return ApiServer.success(new JSONObject().put("key", key).put("value", value));
        });
        ApiServer.route("PATCH", "/v1/user_preferences", call -> {
            String key = call.query.getOrDefault("key", "");
            String value = call.query.getOrDefault("new_value", "");
            if (call.uid == null || !ApiServer.users.containsKey(call.uid) || key.isEmpty()
                    || !(value.equals("true") || value.equals("false"))) {
                return ApiServer.failure(400, 0, "Preference Not Saved", null);
            }
            preferences.computeIfAbsent(call.uid, k -> new ConcurrentHashMap<>()).put(key, Boolean.parseBoolean(value));
            return ApiServer.success(new JSONObject().put("key", key).put("value", Boolean.parseBoolean(value)));
        });
    }

    static void reset() {
        preferences.clear();
        try {
            paywallCopy = new JSONObject().put("title", "Upgrade Your\nExperience and\nSell Faster")
                    .put("stat_1_description", "Premium members sell with no review wait on new listings");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET /v1/views/paywall: the copy, plus the pictures of up to three premium members and how many members are
     * premium (social proof) when there are any. A premium member's picture is their last profile_image upload.
     */
    private static ApiServer.Reply paywall(ApiServer.Call call) throws JSONException {
        if (call.uid == null || !ApiServer.users.containsKey(call.uid)) {
            return ApiServer.failure(401, 0, "Sign In Required", null);
        }
        JSONObject view = new JSONObject(paywallCopy.toString());
        JSONArray images = new JSONArray();
        int premium = 0;
        for (JSONObject user : ApiServer.users.values()) {
            if (user.optInt("subscriptionState") == 1) {
                premium++;
                String picture = profilePicture(user.optString("uid"));
                if (images.length() < 3 && picture != null) {
                    images.put(picture);
                }
            }
        }
        view.put("profile_images_urls", images);
        if (premium > 0) {
            view.put("last_30_days_premium_joins", premium + (premium == 1 ? " member is" : " members are") + " Premium");
        }
        return ApiServer.success(view);
    }

    /** The URL of the user's last uploaded profile picture (media of type profile_image), or null. */
    private static String profilePicture(String uid) {
        String url = null;
        synchronized (ApiServer.media) {
            for (JSONObject m : ApiServer.media.values()) {
                if ("profile_image".equals(m.optString("media_type")) && uid.equals(m.optString("creator"))) {
                    url = m.optString("media_url");
                }
            }
        }
        return url;
    }
}
