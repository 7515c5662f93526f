package com.tornevo.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers shared by the screens, view models and the network layer.
 */
public class AppUtil {

    private static final int TRIMMED_DESCRIPTION_LENGTH = 50;

    /**
     * The app's own preferences, where screens and view models cache what the server sent.
     */
    public static SharedPreferences getAppPreferences(Context context) {
        return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A description short enough for a payment title: at most 50 characters, cut ones end in "...".
     */
    public static String getTrimmedDescription(String description) {
        if (description == null || description.length() <= TRIMMED_DESCRIPTION_LENGTH) {
            return description;
        }
        return description.substring(0, TRIMMED_DESCRIPTION_LENGTH) + "...";
    }

    /**
     * Cuts a score to two decimals, toward zero (2.678 gives 2.67).
     */
    public static double truncate(double value) {
        return (long) (value * 100) / 100.0;
    }

    public static int countChar(String text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the index of the n-th (from 1) occurrence of c in text, or -1 when there are fewer
     */
    public static int nthIndexOf(String text, char c, int n) {
        int index = -1;
        for (int i = 0; i < n; i++) {
            index = text.indexOf(c, index + 1);
            if (index < 0) {
                return -1;
            }
        }
        return index;
    }

    /**
     * The preference key under which the live classes of one type are cached.
     */
    public static String getPrefName(String type) {
        return "NAVIGATION_LIVE_CLASS_" + type;
    }

    /**
     * The folder where files the app makes for sharing are saved; it is made when missing.
     */
    public static String getNewSaveDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Subscribes to the push topic of each category in the stored list (such as ["3","5"]).
     */
    public static void subscribeToAppCategories(String appCategories) {
        for (String category : categories(appCategories)) {
            FirebaseMessaging.getInstance().subscribeToTopic(category);
        }
    }

    public static void unSubscribeFromAppCategories(String appCategories) {
        for (String category : categories(appCategories)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(category);
        }
    }

    private static String[] categories(String appCategories) {
        String list = listToString(appCategories);
        return isNullOrEmpty(list) || "-1".equals(list) ? new String[0] : list.split(",");
    }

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
