// Stand-in for Firebase Realtime Database (not served here): server-side value placeholders.
// setValue/updateChildren replace TIMESTAMP with System.currentTimeMillis() when they write.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public final class ServerValue {
    public static final Map<String, String> TIMESTAMP =
            Collections.unmodifiableMap(Collections.singletonMap(".sv", "timestamp"));

    private ServerValue() {
    }
}
