/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for the home feed, search, favourites, collections, events and analytics.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeedRoutes {
    /** The kinds of event batch POST /v1/analytics takes (AnalyticsEventManager.uploadEvents). */
    private static final String[] EVENT_KINDS = {"promoted_post_view_events", "post_view_events", "analytics"};
    /** Every analytics event received, oldest first: the event's JSON plus "kind" (its batch) and "uid" (the sender). */
    public static final List<JSONObject> analytics = Collections.synchronizedList(new ArrayList<>());

    private FeedRoutes() {
    }

    static void reset() {
        analytics.clear();
    }

    static void install() {
        ApiServer.route("POST", "/v1/analytics", FeedRoutes::recordAnalytics);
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
}
