/*
 * Wraps an Event as a ContentItem for use as a list row; getObjects converts a list of events.
 */
package com.elrania.android.model.ViewModel;

import com.elrania.android.model.Event;

import java.util.ArrayList;
import java.util.List;

/** List row showing an event. */
public class EventItem extends ContentItem {

    public Event data;

    public EventItem(Event data) {
        this.data = data;
    }

    /**
     * One item per event, in input order. An empty input gives an empty list; null throws
     * NullPointerException.
     */
    public static List<EventItem> getObjects(List<Event> events) {
        List<EventItem> items = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            items.add(new EventItem(events.get(i)));
        }
        return items;
    }
}
