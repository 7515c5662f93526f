/*
 * Runs the app's screens under Robolectric the way the system would. open builds and sets up an
 * activity from an intent and keeps it in screens; next advances the main looper in short steps
 * until the application has started another activity and returns that intent; start chains the two
 * from a first intent. find and visibleTexts walk a view tree, skipping views that are not
 * visible, to read what the user sees, and the drawer helpers open the dashboard's drawer and tap
 * its items.
 */
package com.tornevo.core.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tornevo.core.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user does, from the launcher the manifest names, and follows each screen
 * that a screen starts: the main looper runs (with its delays) and every started activity is
 * built from the intent it was started with.
 */
public class AppRunner {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity opened, in order; start returns this same list, so it grows across calls on
     * one runner.
     */
    private final List<Activity> screens = new ArrayList<>();

    /** The launcher activity's intent, as the home screen sends it. */
    public Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher activity by category and package; if the manifest names none, info
        // is null and the next line throws.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(app, info.activityInfo.name);
    }

    /** Starts the screen of the intent, then each screen started after it, up to the given number. */
    public List<Activity> start(Intent intent, int maxScreens) throws ClassNotFoundException {
        // Stops when next returns null after its wait or when the cap is reached; the cap counts
        // all screens this runner holds, so on a new runner with maxScreens 10 the tenth open ends
        // the loop.
        while (intent != null) {
            open(intent);
            if (screens.size() >= maxScreens) {
                break;
            }
            intent = next();
        }
        return screens;
    }

    /** Builds the screen of the intent, as the system does when it is started. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws ClassNotFoundException {
        // The class name comes from the intent's component, so an intent without a component fails
        // here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the screen is fully shown
        // when returned.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(activity);
        return activity;
    }

    /** Opens the screen that the last one starts next. */
    public Activity openNext() throws ClassNotFoundException {
        Intent intent = next();
        if (intent == null) {
            throw new AssertionError("No screen was started");
        }
        return open(intent);
    }

    /** Runs the main looper, waiting for the server and timers, until a screen is started or time is up. */
    public Intent next() {
        // 500 rounds of 10 ms looper time and 5 ms of real sleep give the looper 5 s of clock and
        // background threads about 2.5 s of wall time before null is returned.
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // screen is returned once.
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            try {
                // Real sleep gives network threads time to post their answers before the next
                // idle.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    /** Opens the dashboard's drawer, as the user's swipe from its edge does, and gives the drawer's view of that id. */
    public static View drawer(Activity main, int id) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer opens without animation, and one idle runs the posted work before the view is
        // looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(id);
    }

    /** Opens the dashboard's drawer and taps the item of its "more" list that shows that text. */
    public static void drawerMore(Activity main, String text) {
        // Every child is taken to be a TextView; every matching item is clicked, not only the
        // first.
        ViewGroup more = (ViewGroup) drawer(main, R.id.more_layout);
        for (int i = 0; i < more.getChildCount(); i++) {
            if (text.contentEquals(((TextView) more.getChildAt(i)).getText())) {
                more.getChildAt(i).performClick();
            }
        }
    }

    /** The first text view under view, of those the user sees, that shows text (null: none). */
    public static View find(View view, String text) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the shown characters, so styled text matches its plain content.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the user sees on a screen: its visible texts, and those of the dialog on top. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the latest dialog is read, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the list holds only views that show words, in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
