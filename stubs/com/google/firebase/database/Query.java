// Stand-in for Firebase Realtime Database (not served here): a filtered/ordered view of a node.
// orderByChild sorts children the Firebase way (missing < false < true < numbers < strings <
// maps, ties by key), equalTo keeps children whose ordered-by value equals the given string, and
// limitToFirst/limitToLast keep the first/last n of the result, whatever order they were called in.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final boolean hasEqual;
    private final Object equalValue;
    private final int limitFirst;
    private final int limitLast;

    Query(FirebaseDatabase db, List<String> path, String orderBy, boolean hasEqual, Object equalValue,
          int limitFirst, int limitLast) {
        this.db = db;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderBy = orderBy;
        this.hasEqual = hasEqual;
        this.equalValue = equalValue;
        this.limitFirst = limitFirst;
        this.limitLast = limitLast;
    }

    public Query orderByChild(String childPath) {
        // A second orderByChild replaces the first here; Firebase throws when a query is ordered
        // twice.
        return new Query(db, path, childPath, hasEqual, equalValue, limitFirst, limitLast);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value, limitFirst, limitLast);
    }

    public Query limitToFirst(int limit) {
        // The new limit drops any earlier one, and zero or less means no limit; Firebase throws
        // for a second limit call or a non-positive limit.
        return new Query(db, path, orderBy, hasEqual, equalValue, limit, 0);
    }

    public Query limitToLast(int limit) {
        return new Query(db, path, orderBy, hasEqual, equalValue, 0, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Store.INSTANCE.attach(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Store.INSTANCE.attach(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        Store.INSTANCE.detach(path, listener);
    }

    DatabaseReference ref() {
        return new DatabaseReference(db, path);
    }

    /** Applies this query's ordering, filter and limit to a (deep-copied) node value. */
    Object apply(Object value) {
        boolean plain = orderBy == null && !hasEqual && limitFirst <= 0 && limitLast <= 0;
        if (plain) return value;
        if (!(value instanceof Map)) return hasEqual ? null : value;
        @SuppressWarnings("unchecked")
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) value).entrySet());
        final List<String> orderPath = orderBy == null ? null : Mapper.split(orderBy);
        if (orderPath != null) {
            entries.sort((a, b) -> {
                int c = Mapper.compareValues(Mapper.at(a.getValue(), orderPath), Mapper.at(b.getValue(), orderPath));
                return c != 0 ? c : Mapper.KEY_ORDER.compare(a.getKey(), b.getKey());
            });
        }
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : entries) {
            if (hasEqual) {
                // Without orderByChild the value compared is the child's key; Firebase's default
                // order is by priority, so equalTo there compares priorities.
                Object v = orderPath == null ? e.getKey() : Mapper.at(e.getValue(), orderPath);
                if (!Objects.equals(v, equalValue)) continue;
            }
            kept.add(e);
        }
        if (limitFirst > 0 && kept.size() > limitFirst) kept = kept.subList(0, limitFirst);
        if (limitLast > 0 && kept.size() > limitLast) kept = kept.subList(kept.size() - limitLast, kept.size());
        if (kept.isEmpty()) return null;
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) result.put(e.getKey(), e.getValue());
        return result;
    }
}
