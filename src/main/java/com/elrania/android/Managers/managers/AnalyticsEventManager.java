/*
 * Holds three kinds of analytics events in memory (promoted-post views, general listing views and
 * generic events) and sends them together in one upload. Callers add events through the record
 * methods at any time, then call uploadEvents. That call packs each non-empty list under its own
 * key, empties the lists and sends the batch in one request. A failed upload puts the batch back
 * at the head of the lists, so the next uploadEvents call sends it again along with anything
 * recorded since.
 */
package com.elrania.android.Managers.managers;

import android.util.Log;

import com.elrania.android.model.AnalyticEvent;
import com.elrania.android.model.PostViewAnalyticEvent;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Analytics trackers post their events here instead of uploading them immediately.
 *
 * These events will then get all uploaded at the same time.
 */


public class AnalyticsEventManager {
    private static AnalyticsEventManager sSoleInstance;

    public ArrayList<PostViewAnalyticEvent> promotedPostEvents = new ArrayList<>();
    public ArrayList<PostViewAnalyticEvent> genericListingViewEvents = new ArrayList<>();
    public ArrayList<AnalyticEvent> events = new ArrayList<>();


    /**
     * Once a singleton exists the constructor throws, so instance() is the only way to get one.
     * The check runs before sSoleInstance is assigned, so the first construction from instance()
     * passes.
     */
    private AnalyticsEventManager() {
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static synchronized AnalyticsEventManager instance() {
        if (sSoleInstance == null) {
            sSoleInstance = new AnalyticsEventManager();
        }
        return sSoleInstance;
    }
    /**
     * Upload the events gathered to the server.
     */
    public void uploadEvents() {
        // A key goes into the map only when its list is non-empty. An empty map therefore means
        // there is nothing to send, and no request is made.
        HashMap<String, Object> val = new HashMap<>();
        if (promotedPostEvents.size() > 0) {
            val.put("promoted_post_view_events", PostViewAnalyticEvent.getArrayForUpload(this.promotedPostEvents));
        }
        if (genericListingViewEvents.size() > 0) {
            val.put("post_view_events", PostViewAnalyticEvent.getArrayForUpload(this.genericListingViewEvents));
        }
        if (events.size() > 0) {
            val.put("analytics", AnalyticEvent.getArrayForUpload(this.events));
        }

        if (val.size() > 0) {

            // The copies are taken before the lists are cleared, so they hold exactly the batch
            // being sent. Events recorded while the request is in flight go into the emptied lists
            // and are not part of this batch.
            final ArrayList<PostViewAnalyticEvent> prevPromotedPostEvents = new ArrayList<>(promotedPostEvents);
            final ArrayList<PostViewAnalyticEvent> prevGenericListingViewEvents = new ArrayList<>(genericListingViewEvents);
            final ArrayList<AnalyticEvent> prevEvents = new ArrayList<AnalyticEvent>(events);

            promotedPostEvents.clear();
            genericListingViewEvents.clear();
            events.clear();

            Log.d("cw", "AnalyticsEventManager - val: " + val);

            API.uploadListingViewEvents(val, new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse resp) {
                    Log.d("Analytics", "AnalyticsEventManager - uploadEvents() - Successfully uploaded events.");
                }

                @Override
                public void onFailure(APIResponse resp) {
                    Log.d("Analytics", "AnalyticsEventManager - uploadEvents() - FAILED to upload events.");
                    // Inserting at index 0 keeps older events first. For example, if two promoted
                    // views fail to upload and one new view was recorded meanwhile, the list
                    // becomes [old1, old2, new].
                    promotedPostEvents.addAll(0, prevPromotedPostEvents);
                    genericListingViewEvents.addAll(0, prevGenericListingViewEvents);
                    events.addAll(0, prevEvents);
                }
            });
        } else {
            Log.d("Analytics", "AnalyticsEventManager - uploadEvents() - No events to upload.");
        }
    }

    /**
     * Add a promoted post view event to upload later.
     */
    public void recordPromotedPostViewEvent(PostViewAnalyticEvent event) {
        promotedPostEvents.add(event);
    }
    /**
     * Add an event to record that is deferring posting analytics.
     */
    public void recordGenericListingViewEvent(PostViewAnalyticEvent event) {

        genericListingViewEvents.add(event);
    }
    /**
     * Add an event to record that is deferring posting analytics.
     */
    public void record(AnalyticEvent event) {
        events.add(event);
    }

}
