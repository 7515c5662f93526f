package com.tornevo.core.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers shared by the screens, view models and the network layer.
 */
public class AppUtil {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Turns a stored Gson list such as ["1","2"] or [1, 2] into "1,2"; a plain value stays as it is.
     */
    public static String listToString(String gsonList) {
        return gsonList == null ? null : gsonList.replaceAll("[\\[\\]\"\\s]", "");
    }

    /**
     * The session headers for the calls that pass their own header map (the quiz and user APIs).
     */
    public static Map<String, String> getHeadersWithAuth() {
        LoginManager loginManager = LoginManager.getInstance();
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "QuizClient");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("User-ID", loginManager.getUserId());
        headers.put("Authorization", loginManager.getToken());
        return headers;
    }
}
