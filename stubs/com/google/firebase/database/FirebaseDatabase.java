/* Stand-in for the Firebase Realtime Database: one in-memory tree per process. Values are stored the way
 * Firebase stores them (maps of children, lists as index-keyed children, Long/Double/Boolean/String
 * leaves, no nulls or empty nodes; objects converted with Gson). Listeners get the current value when
 * added and again on every change, delivered on the main Looper. Not the real SDK. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Keeps the whole database as one in-memory tree under one lock, and after each write recomputes
 * what every continuous listener sees, posting events to the main Looper only when that view has
 * changed. Unlike Firebase, nothing is sent to a server or persisted, onCancelled is never called
 * with a DatabaseError, and reset() is an extra hook with no counterpart in the SDK.
 */
public class FirebaseDatabase {
    /** Firebase's key order: keys that are 32-bit integers first, by value; then the others, as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                int c = Integer.compare(ia, ib);
                return c != 0 ? c : a.compareTo(b);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    static final Gson gson = new Gson();

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    /** A listener added at a location or query. */
    static class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean single;
        Object lastValue;
        boolean active = true;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean single) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.single = single;
        }
    }

    private final Object lock = new Object();
    /** The whole tree; nodes are never changed in place, a write copies the maps along its path. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastPushTime;
    private final int[] lastRandomChars = new int[12];

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /** Empties the tree and drops every listener (events not yet delivered are dropped too). */
    public static void reset() {
        FirebaseDatabase db = getInstance();
        synchronized (db.lock) {
            db.root = null;
            for (Registration registration : db.registrations) {
                registration.active = false;
            }
            db.registrations.clear();
        }
    }

    void write(List<String> path, Object value) {
        // Objects become stored values through Gson, which reads fields rather than the public
        // getters and fields Firebase's own mapper uses. As a result, Firebase annotations such as
        // Exclude or PropertyName have no effect here. Map keys are also not checked for the
        // characters Firebase rejects ('.', '#', '$', '[', ']').
        Object stored = toStored(value == null ? null : gson.toJsonTree(value));
        synchronized (lock) {
            root = setAt(root, path, 0, stored);
            for (Registration registration : new ArrayList<>(registrations)) {
                if (registration.single) {
                    continue;
                }
                Object newValue = registration.query.view(read(registration.query.path));
                if (!Objects.equals(newValue, registration.lastValue)) {
                    Object oldValue = registration.lastValue;
                    registration.lastValue = newValue;
                    deliver(registration, oldValue, newValue);
                }
            }
        }
    }

    void addRegistration(Registration registration) {
        synchronized (lock) {
            registrations.add(registration);
            registration.lastValue = registration.query.view(read(registration.query.path));
            deliver(registration, null, registration.lastValue);
        }
    }

    void removeRegistrations(List<String> path, Object listener) {
        synchronized (lock) {
            for (Registration registration : new ArrayList<>(registrations)) {
                if (registration.query.path.equals(path)
                        && (registration.valueListener == listener || registration.childListener == listener)) {
                    registration.active = false;
                    registrations.remove(registration);
                }
            }
        }
    }

    /** A new push key: 8 characters of time, then 12 random ones, so later keys sort after earlier ones. */
    String nextPushKey() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            boolean sameTime = now == lastPushTime;
            lastPushTime = now;
            char[] key = new char[20];
            for (int i = 7; i >= 0; i--) {
                key[i] = PUSH_CHARS.charAt((int) (now % 64));
                now /= 64;
            }
            if (!sameTime) {
                for (int i = 0; i < 12; i++) {
                    lastRandomChars[i] = random.nextInt(64);
                }
            } else {
                int i = 11;
                while (i >= 0 && lastRandomChars[i] == 63) {
                    lastRandomChars[i] = 0;
                    i--;
                }
                lastRandomChars[i]++;
            }
            for (int i = 0; i < 12; i++) {
                key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
            }
            return new String(key);
        }
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    private void deliver(final Registration registration, Object oldValue, Object newValue) {
        final String key = registration.query.path.isEmpty() ? null
                : registration.query.path.get(registration.query.path.size() - 1);
        if (registration.valueListener != null) {
            final DataSnapshot snapshot = new DataSnapshot(key, newValue);
            post(registration, new Runnable() {
                @Override
                public void run() {
                    if (registration.single) {
                        removeRegistrations(registration.query.path, registration.valueListener);
                    }
                    registration.valueListener.onDataChange(snapshot);
                }
            });
            return;
        }
        // Only removed, added and changed children are reported. onChildMoved is never called,
        // whereas Firebase calls it when a child's position in an ordered query changes.
        final ChildEventListener listener = registration.childListener;
        Map<String, Object> oldChildren = children(oldValue);
        Map<String, Object> newChildren = children(newValue);
        for (final Map.Entry<String, Object> old : oldChildren.entrySet()) {
            if (!newChildren.containsKey(old.getKey())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildRemoved(new DataSnapshot(old.getKey(), old.getValue()));
                    }
                });
            }
        }
        String previous = null;
        for (final Map.Entry<String, Object> child : newChildren.entrySet()) {
            final String previousKey = previous;
            final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            if (!oldChildren.containsKey(child.getKey())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildAdded(snapshot, previousKey);
                    }
                });
            } else if (!Objects.equals(oldChildren.get(child.getKey()), child.getValue())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildChanged(snapshot, previousKey);
                    }
                });
            }
            previous = child.getKey();
        }
    }

    /** Runs the event on the main thread unless the listener has been removed by then. */
    private void post(final Registration registration, final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (!registration.active) {
                        return;
                    }
                }
                event.run();
            }
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    /** Firebase's order of values: null, false, true, numbers, strings, then objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    private static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        copy.putAll(children(node));
        Object child = setAt(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            copy.remove(path.get(index));
        } else {
            copy.put(path.get(index), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Converts Gson's tree of a value into the stored form; null for nothing to store. */
    private static Object toStored(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                BigDecimal number = primitive.getAsBigDecimal();
                try {
                    return number.longValueExact();
                } catch (ArithmeticException notWhole) {
                    return number.doubleValue();
                }
            }
            return primitive.getAsString();
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (element.isJsonArray()) {
            for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                Object child = toStored(element.getAsJsonArray().get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object child = toStored(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey(), child);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11 || (key.length() > 1 && (key.startsWith("0") || key.startsWith("-0")))) {
            return null;
        }
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
