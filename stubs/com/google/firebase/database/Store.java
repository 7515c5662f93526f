// Stand-in for Firebase Realtime Database (not served here): the process-wide in-memory tree and
// its listener registry. Value listeners get the current value when attached and again whenever
// a write changes what they see; callbacks are posted to the Android main looper when there is one.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Holds the shared tree and its listeners, but tells listeners only through onDataChange and never
 * calls onCancelled, whereas real Firebase calls onCancelled when a read is refused.
 */
final class Store {
    static final Store INSTANCE = new Store();

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        Object last;
        boolean active = true;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private long pushSeq;

    private Store() {
    }

    /** Time-ordered 20-character key: 8 characters of time, then 12 of an increasing sequence. */
    synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        lastPushTime = now;
        long seq = ++pushSeq;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 19; i >= 8; i--) {
            key[i] = PUSH_CHARS.charAt((int) (seq % 64));
            seq /= 64;
        }
        return new String(key);
    }

    void attach(Query query, ValueEventListener listener, boolean once) {
        Registration reg = new Registration(query, listener, once);
        Object value;
        synchronized (this) {
            value = query.apply(read(query.path));
            reg.last = value;
            registrations.add(reg);
        }
        deliver(reg, value);
    }

    synchronized void detach(List<String> path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration reg = it.next();
            if (reg.listener == listener && reg.query.path.equals(path)) {
                reg.active = false;
                it.remove();
            }
        }
    }

    /** Applies all writes (path -> value, null deletes) together, then tells affected listeners. */
    void write(Map<List<String>, Object> writes) {
        long now = System.currentTimeMillis();
        List<Object[]> events = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
                root = put(root, w.getKey(), 0, Mapper.toTree(w.getValue(), now, 0));
            }
            for (Registration reg : registrations) {
                if (reg.once) continue;
                Object value = reg.query.apply(read(reg.query.path));
                if (!Objects.equals(value, reg.last)) {
                    reg.last = value;
                    events.add(new Object[]{reg, value});
                }
            }
        }
        for (Object[] e : events) deliver((Registration) e[0], e[1]);
    }

    private void deliver(Registration reg, Object value) {
        post(() -> {
            synchronized (this) {
                if (!reg.active) return;
                if (reg.once) {
                    reg.active = false;
                    registrations.remove(reg);
                }
            }
            reg.listener.onDataChange(new DataSnapshot(reg.query.ref(), value));
        });
    }

    /** Deep copy of the node at path, or null. */
    private Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return Mapper.copy(node);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        if (value == null && !(node instanceof TreeMap)) return node; // nothing there to delete
        TreeMap<String, Object> map = node instanceof TreeMap
                ? (TreeMap<String, Object>) node : new TreeMap<>(Mapper.KEY_ORDER);
        String key = path.get(i);
        Object child = put(map.get(key), path, i + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    /**
     * With no main looper the callback runs at once on the calling thread, while Firebase on
     * Android delivers listener callbacks on the main thread.
     */
    static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main != null) new Handler(main).post(r);
        else r.run();
    }
}
