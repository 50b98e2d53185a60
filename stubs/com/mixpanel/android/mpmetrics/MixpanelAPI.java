/* Stand-in for Mixpanel: records tracked events and people properties in memory instead of sending them.
 * Not the real SDK. */
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {
    /** One tracked event, with the distinct id it was tracked under. */
    public static class Event {
        public final String name;
        public final JSONObject properties;
        public final String distinctId;

        Event(String name, JSONObject properties, String distinctId) {
            this.name = name;
            this.properties = properties;
            this.distinctId = distinctId;
        }
    }

    /** The profile of the identified person. */
    public class People {
        /** The id the profile is stored under. */
        public String distinctId;
        /** The profile properties set so far. */
        public final Map<String, Object> properties = new LinkedHashMap<>();

        public void identify(String distinctId) {
            this.distinctId = distinctId;
        }

        public void set(String property, Object value) {
            properties.put(property, value);
        }
    }

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    /** Every event tracked, in order. */
    public final List<Event> events = new ArrayList<>();
    /** The id events are tracked under; null until identify() and after reset(). */
    public String distinctId;
    private People people = new People();

    private MixpanelAPI() {
    }

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI instance = instances.get(token);
        if (instance == null) {
            instance = new MixpanelAPI();
            instances.put(token, instance);
        }
        return instance;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public People getPeople() {
        return people;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        events.add(new Event(eventName, properties, distinctId));
    }

    /** Forgets the identity and the profile, as on sign-out. */
    public synchronized void reset() {
        distinctId = null;
        people = new People();
    }
}
