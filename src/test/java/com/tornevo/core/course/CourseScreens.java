/*
 * Shared helpers for the course tests. signIn fills LoginManager's singleton with user 7 before a
 * test opens its screens. rowWith drives the Robolectric main looper and layout until a screen
 * shows a text. records reads results back from the test server, and awaitOrder reads them from
 * the app preferences. rowWith returns the whole list row, so a test can tap it or look up a
 * button inside that one row.
 */
package com.tornevo.core.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tornevo.core.TestServer;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** What the course tests share: a signed-in user, and finding a list row or a view by what it shows. */
final class CourseScreens {

    /**
     * The id signIn stores; the course tests check server records against it, e.g. purchases with
     * userid 7 are listed and one with userid 8 is not.
     */
    static final String USER = "7";

    private CourseScreens() {
    }

    /** The user as sign-in leaves them (LoginManager's inverted login flag, id, a valid category). */
    static void signIn() {
        LoginManager login = LoginManager.getInstance();
        login.setLoginStatus(false);
        login.setUserId(USER);
        login.setNumber("9000000007");
        login.setEmailId("asha@example.com");
        login.setAppCategory("[\"1\"]");
    }

    /** Lays the screen out (lists bind their rows) and gives the list row, or other view, that shows the text. */
    static View rowWith(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // The server's answer may still be on its way: the screen is looked at until it shows the text.
        for (int i = 0; i < 500; i++) {
            // Idling runs every callback already posted to the main thread, such as a delivered
            // response, before the tree is searched.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Measure and layout at a fixed 1080×1920 are what make a RecyclerView create and bind
            // its rows; without them a list would have no child views to search.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            View found = find(root, text, null);
            // A text missing from the activity's window is looked for in the latest dialog, but
            // only while that dialog is showing, so a dismissed dialog is never matched.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (found == null && dialog != null && dialog.isShowing()) {
                found = find(dialog.getWindow().getDecorView(), text, null);
            }
            if (found != null) {
                return found;
            }
            // The 10 ms pause lets background threads answer; 500 rounds make the wait at least
            // about five seconds before the AssertionError.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("Nothing shows \"" + text + "\"");
    }

    /**
     * Depth-first search for the first visible TextView whose characters equal text. row carries
     * the child of the nearest enclosing RecyclerView and is replaced at each deeper list, so a
     * match returns the innermost list row, or the TextView itself when no list encloses it. A
     * view that is not VISIBLE hides its whole subtree.
     */
    private static View find(View view, String text, View row) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return row != null ? row : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = find(child, text, view instanceof RecyclerView ? child : row);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The records the server stand-in holds in a collection ("purchases", "orders", ...) that match the query. */
    static JsonArray records(ApiServer server, String collectionAndQuery) throws IOException {
        // The caller's collection and query are joined to the server URL as given, e.g.
        // "orders?itemid=11".
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + collectionAndQuery).openConnection();
        // A 404 answer becomes an empty array, so a count assertion sees 0 instead of an
        // exception.
        if (connection.getResponseCode() == 404) {
            return new JsonArray();
        }
        try (InputStream in = connection.getInputStream()) {
            // The body is a JSON object whose data array holds the matching records.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("data");
        }
    }

    /** Waits until the screen has the Razorpay order the server made (and so has opened the checkout); gives its id. */
    static String awaitOrder() {
        // Polls the app preferences rather than the server: the key is filled once the screen has
        // received the order, and it is read again after the wait to return it.
        SharedPreferences preferences = AppUtil.getAppPreferences(RuntimeEnvironment.getApplication());
        TestServer.await(() -> !preferences.getString("RAZORPAY_ORDER_ID", "").isEmpty());
        return preferences.getString("RAZORPAY_ORDER_ID", "");
    }
}
