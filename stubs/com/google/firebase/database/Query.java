/* Stand-in for the Firebase Realtime Database: a location with an optional order, filter and limit,
 * and the listeners added to it. Not the real SDK. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each builder call returns a new Query that carries an order, an equality or end bound and a
 * last-n limit, and view() applies them whenever the database recomputes a listener. Firebase
 * throws on a second orderBy, equalTo or limit call, on equalTo combined with endAt, and on a
 * limit below 1. Here these calls just replace the earlier setting, and a limit of 0 means no
 * limit.
 */
public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final boolean orderByKey;
    private final String orderByChild;
    private final boolean hasEqualTo;
    private final Object equalTo;
    private final boolean hasEndAt;
    private final Object endAt;
    private final int limitToLast;

    Query(FirebaseDatabase db, List<String> path) {
        this(db, path, false, null, false, null, false, null, 0);
    }

    private Query(FirebaseDatabase db, List<String> path, boolean orderByKey, String orderByChild,
                  boolean hasEqualTo, Object equalTo, boolean hasEndAt, Object endAt, int limitToLast) {
        this.db = db;
        this.path = path;
        this.orderByKey = orderByKey;
        this.orderByChild = orderByChild;
        this.hasEqualTo = hasEqualTo;
        this.equalTo = equalTo;
        this.hasEndAt = hasEndAt;
        this.endAt = endAt;
        this.limitToLast = limitToLast;
    }

    public Query orderByChild(String childPath) {
        return new Query(db, path, false, childPath, hasEqualTo, equalTo, hasEndAt, endAt, limitToLast);
    }

    public Query orderByKey() {
        return new Query(db, path, true, null, hasEqualTo, equalTo, hasEndAt, endAt, limitToLast);
    }

    public Query equalTo(boolean value) {
        return new Query(db, path, orderByKey, orderByChild, true, value, hasEndAt, endAt, limitToLast);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderByKey, orderByChild, hasEqualTo, equalTo, true, value, limitToLast);
    }

    public Query limitToLast(int limit) {
        return new Query(db, path, orderByKey, orderByChild, hasEqualTo, equalTo, hasEndAt, endAt, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addRegistration(new FirebaseDatabase.Registration(this, listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addRegistration(new FirebaseDatabase.Registration(this, listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.addRegistration(new FirebaseDatabase.Registration(this, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeRegistrations(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.removeRegistrations(path, listener);
    }

    /** What this query shows of the node at its location: the node itself, or its children ordered, filtered and limited. */
    Object view(Object node) {
        if (!orderByKey && orderByChild == null && !hasEqualTo && !hasEndAt && limitToLast == 0) {
            return node;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(FirebaseDatabase.children(node).entrySet());
        entries.sort((a, b) -> {
            int c = compare(orderValue(a), orderValue(b));
            return c != 0 ? c : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            Object value = orderValue(entry);
            if (hasEqualTo && compare(value, equalTo) != 0) {
                continue;
            }
            if (hasEndAt && compare(value, endAt) > 0) {
                continue;
            }
            result.put(entry.getKey(), entry.getValue());
        }
        while (limitToLast > 0 && result.size() > limitToLast) {
            result.remove(result.keySet().iterator().next());
        }
        return result.isEmpty() ? null : result;
    }

    private Object orderValue(Map.Entry<String, Object> entry) {
        if (orderByKey) {
            return entry.getKey();
        }
        if (orderByChild == null) {
            return null;
        }
        Object value = entry.getValue();
        for (String segment : orderByChild.split("/")) {
            if (!segment.isEmpty()) {
                value = FirebaseDatabase.children(value).get(segment);
            }
        }
        return value;
    }

    private int compare(Object a, Object b) {
        if (orderByKey) {
            return FirebaseDatabase.KEY_ORDER.compare((String) a, (String) b);
        }
        return FirebaseDatabase.compareValues(a, b);
    }
}
