package com.elrania.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app event bus. Screens register as listeners while they are alive and are told by name about
 * things that happened elsewhere in the app, e.g. "created_listing" after a new post was created.
 */
public class EventManager {

    private static EventManager eventManager;

    private final List<EventListener> listeners = new ArrayList<>();

    private EventManager() {
    }

    public static synchronized EventManager getInstance() {
        if (eventManager == null) {
            eventManager = new EventManager();
        }
        return eventManager;
    }

    public synchronized void registerListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every registered listener about the event. A copy of the list is walked, so a listener
     * may unregister itself while handling the event.
     */
    public void notifyEvent(String eventName) {
        List<EventListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (EventListener listener : current) {
            listener.onEvent(eventName);
        }
    }

    public interface EventListener {
        void onEvent(String eventName);
    }
}
