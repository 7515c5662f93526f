// Stand-in for Firebase Realtime Database (not served here): a location in the in-memory tree.
// Writes apply at once; listeners are told on the Android main thread, and the returned Task
// (Google's real play-services-tasks) is already successful.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, false, null, 0, 0);
    }

    /**
     * Path segments are not checked here; Firebase throws for keys holding characters such as '.',
     * '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(Mapper.split(pathString));
        return new DatabaseReference(db, p);
    }

    public DatabaseReference push() {
        return child(Store.INSTANCE.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, value);
        Store.INSTANCE.write(writes);
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.addAll(Mapper.split(e.getKey()));
            writes.put(p, e.getValue());
        }
        Store.INSTANCE.write(writes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public String toString() {
        String base = db.url.endsWith("/") ? db.url.substring(0, db.url.length() - 1) : db.url;
        StringBuilder sb = new StringBuilder(base);
        for (String s : path) sb.append('/').append(s);
        return path.isEmpty() ? sb.append('/').toString() : sb.toString();
    }
}
