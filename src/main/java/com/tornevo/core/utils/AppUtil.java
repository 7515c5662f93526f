/*
 * Static helpers that keep no state of their own apart from the app's shared preferences file. A
 * stored category list goes through listToString and categories before it becomes the number list,
 * the check against the server's categories, or the push-topic subscriptions, so all of these
 * treat "-1" and empty as no category. Every date string goes through parseDate, which tries
 * date-and-time before date alone. Download paths are built by savePath under getNewSaveDir. The
 * pending purchase is kept as Gson JSON under one preference key and turned back into a model when
 * read.
 */
package com.tornevo.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import android.util.Patterns;

import com.tornevo.core.R;
import com.tornevo.core.model.AppCategoryDataModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.LiveUserModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.viewmodel.DashboardViewModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.Map;

/**
 * Static helpers shared by the screens, view models and the network layer.
 */
public class AppUtil {

    /**
     * Cut length for getTrimmedDescription: a 60-character text becomes these 50 characters plus
     * "...", 53 in all.
     */
    private static final int TRIMMED_DESCRIPTION_LENGTH = 50;
    /**
     * Preference key of the single pending purchase; each save overwrites the one before it.
     */
    private static final String PURCHASE_NOTIFICATION = "PURCHASE_NOTIFICATION";
    /**
     * Tried first by parseDate. SimpleDateFormat.parse stops at the end of its pattern, so trying
     * the date-only format first would also accept "2027-03-05 10:30:00" and drop the time.
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Fallback for values without a time; such a date is read as midnight in the device's time
     * zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * True when the stored categories (a Gson list such as ["3","5"]) are all among the categories
     * the server offers; false when none is stored or the list is empty.
     */
    public static boolean validateAppCategory(String appCategories, List<AppCategoryDataModel> list) {
        // Integer.parseInt reads each stored entry, so every entry must be a whole number. "-1" or
        // an empty list gives no ids and therefore false.
        List<Integer> stored = formatGsonStringToIntegerList(appCategories);
        if (isNullOrEmpty(list) || stored.isEmpty()) {
            return false;
        }
        // Server ids are kept as strings, so each stored number is turned back into a string to
        // compare. Stored ["3","5"] against offered 3, 5 and 7 gives true; ["3","9"] gives false
        // at 9.
        List<String> offered = new ArrayList<>();
        for (AppCategoryDataModel category : list) {
            offered.add(category.getId());
        }
        for (Integer id : stored) {
            if (!offered.contains(String.valueOf(id))) {
                return false;
            }
        }
        return true;
    }

    /** The stored categories (["3","5"], [3, 5] or "3") as numbers; empty when none is stored ("-1"). */
    public static List<Integer> formatGsonStringToIntegerList(String appCategories) {
        List<Integer> ids = new ArrayList<>();
        // categories has already stripped brackets, quotes and spaces, so ["3", "5"] arrives here
        // as 3 and 5.
        for (String id : categories(appCategories)) {
            ids.add(Integer.parseInt(id));
        }
        return ids;
    }

    /** The app's version, as the version check reads it. */
    public static String getVersion(Context context) {
        // Delegates so that this method and DashboardViewModel always return the same value.
        return DashboardViewModel.getVersion(context);
    }

    /** The phone number with all but its last four digits hidden ("XXXXXX3210"). */
    public static String getLastFourDigits(String phone) {
        // Null, and anything of four or fewer characters, comes back as given because nothing
        // would be hidden.
        if (phone == null || phone.length() <= 4) {
            return phone;
        }
        StringBuilder masked = new StringBuilder();
        // One X per hidden character keeps the length: a 10-digit number gives six X's followed by
        // its last four digits.
        for (int i = 0; i < phone.length() - 4; i++) {
            masked.append('X');
        }
        return masked.append(phone.substring(phone.length() - 4)).toString();
    }

    /**
     * Null and empty give false before the pattern runs, so the matcher never receives null.
     */
    public static boolean isValidEmailId(String email) {
        return !isNullOrEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Lets the user send the text through an app of their choice. */
    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser appears even when the user has set a default app for plain text.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Keeps what a purchase being paid for is, for the notification once it is paid. */
    public static void saveModelForNotification(Context context, PurchaseNotificationModel model) {
        // apply() writes in the background. The JSON replaces any purchase saved earlier, so only
        // the latest one is kept.
        getAppPreferences(context).edit().putString(PURCHASE_NOTIFICATION, new Gson().toJson(model)).apply();
    }

    /** @return the purchase kept by saveModelForNotification, or null */
    public static PurchaseNotificationModel getNotificationModel(Context context) {
        // When nothing was saved, the default null is passed to Gson, which returns null for it.
        return new Gson().fromJson(getAppPreferences(context).getString(PURCHASE_NOTIFICATION, null), PurchaseNotificationModel.class);
    }

    public static boolean isStudyMaterialPresent(CourseModel course) {
        return course.getStudyMaterial() != null;
    }

    public static boolean isCourseBookPresent(CourseModel course) {
        return course.getBookModel() != null;
    }

    /** The course's price with its book's price added ("499" and "150" give "649"). */
    public static String getPriceWithCourseBook(CourseModel course) {
        // Without a book, the price text is returned as stored and is not rounded.
        if (!isCourseBookPresent(course)) {
            return course.getPrice();
        }
        // Both prices must be numbers. Their sum is rounded to a whole number, so "499.5" and
        // "150" give "650".
        return String.valueOf(Math.round(Double.parseDouble(course.getPrice()) + Double.parseDouble(course.getBookModel().getPrice())));
    }

    /** The saving on the marked price, such as "20% off" for 1000 and 800; empty when there is none. */
    public static String getDiscountRange(String mrp, String price) {
        try {
            double full = Double.parseDouble(mrp);
            double paid = Double.parseDouble(price);
            // Checking full > 0 avoids dividing by zero. An mrp of 0, or a price at or above the
            // mrp, gives empty. For 999 and 799: 200 * 100 / 999 = 20.02, which rounds to "20%
            // off".
            return full > paid && full > 0 ? Math.round((full - paid) * 100 / full) + "% off" : "";
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Shows the first lines of the text and a link (expandText) that shows all of it.
     */
    public static void makeTextViewResizable(TextView textView, int maxLines, String expandText, boolean viewMore) {
        CharSequence full = textView.getText();
        // && binds before ||. The text is left alone when viewMore is false, or when it fits both
        // the line count and an estimate of 40 characters per line. Going over either limit cuts
        // it. getLineCount reflects the last layout.
        if (!viewMore || textView.getLineCount() <= maxLines && full.length() <= maxLines * 40) {
            return;
        }
        // The cut counts characters, not lines: maxLines 3 keeps at most 120 characters, then "… "
        // and the link.
        int end = Math.min(full.length(), maxLines * 40);
        SpannableStringBuilder shortText = new SpannableStringBuilder(full.subSequence(0, end)).append("… ");
        // The span starts after the ellipsis, so only expandText is clickable.
        int start = shortText.length();
        shortText.append(expandText);
        shortText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // full was read before the first setText, so a click restores the original text
                // with its styles and the link disappears.
                textView.setText(full);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Because super is not called, the default link colour and underline are not
                // applied; the link is drawn plain blue.
                paint.setColor(Color.BLUE);
            }
        }, start, shortText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(shortText);
        // Without LinkMovementMethod, the span's onClick would never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** True when the date (yyyy-MM-dd, with or without a time) is more than two years away. */
    public static boolean expiryIsMoreThan2Years(String date) {
        // Null or unreadable dates give false.
        Date expiry = parseDate(date);
        if (expiry == null) {
            return false;
        }
        Calendar twoYears = Calendar.getInstance();
        // The comparison is against this moment plus two years, to the millisecond; a date-only
        // value counts from its midnight.
        twoYears.add(Calendar.YEAR, 2);
        return expiry.after(twoYears.getTime());
    }

    /** A date as users read it ("05 Mar 2027"); the text as given when it is not a date. */
    public static String getFormattedDate(String date) {
        Date parsed = parseDate(date);
        // The month name follows the device language. Text that is not a date, null included, is
        // returned unchanged.
        return parsed == null ? date : new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsed);
    }

    /** True when the class's date and time (yyyy-MM-dd HH:mm:ss) has passed. */
    public static boolean isDatePassedDifferentFormat(String dateTime) {
        Date parsed = parseDate(dateTime);
        // This check and isFuture both give false for unreadable text, so a bad value counts as
        // neither passed nor upcoming.
        return parsed != null && parsed.before(new Date());
    }

    /** True when the date and time (yyyy-MM-dd HH:mm:ss) is still to come. */
    public static boolean isFuture(String dateTime) {
        Date parsed = parseDate(dateTime);
        return parsed != null && parsed.after(new Date());
    }

    /** True when the date and time (yyyy-MM-dd HH:mm:ss) has passed. */
    public static boolean isDatePassed(String dateTime) {
        // Same check as isDatePassedDifferentFormat; both accept either format through parseDate.
        return isDatePassedDifferentFormat(dateTime);
    }

    /** The date read with the format, in milliseconds since the epoch; 0 when it can't be read. */
    public static long getMSFromDate(String date, SimpleDateFormat format) {
        try {
            // The caller's format decides what is accepted. Null and unreadable text both give 0.
            return date == null ? 0 : format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whole days from the first date to the second. */
    public static long dateDiff(Date from, Date to) {
        // toDays drops the remainder toward zero: 36 hours gives 1, and a `to` earlier than `from`
        // gives a negative count.
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    private static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        // Returns at the first format that reads the text; a ParseException only moves on to the
        // next format.
        for (String format : new String[]{DATE_TIME_FORMAT, DATE_FORMAT}) {
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** The chat messages to show: those the admin has not hidden (userFlag "0"), in order. */
    public static List<LiveUserModel> filterLiveComments(List<LiveUserModel> comments) {
        List<LiveUserModel> shown = new ArrayList<>();
        if (comments != null) {
            for (LiveUserModel comment : comments) {
                // Comparing from the literal side means a null userFlag is simply skipped.
                if ("0".equals(comment.getUserFlag())) {
                    shown.add(comment);
                }
            }
        }
        return shown;
    }

    /**
     * True when a message's postedAt is not a time in milliseconds (older messages), so that the
     * time text stored with it is shown instead.
     */
    public static boolean validatePostedAt(String postedAt) {
        try {
            // Only whether parsing throws matters. Null also throws NumberFormatException, so a
            // missing postedAt gives true as well.
            Long.parseLong(postedAt);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** The longest live-chat message a player's comment boxes take. */
    public static final int CHAT_MESSAGE_MAX_LENGTH = 200;

    /** The input filters of the live-chat comment boxes: messages up to CHAT_MESSAGE_MAX_LENGTH. */
    public static android.text.InputFilter[] getChatFilters() {
        // LengthFilter keeps only as much of typed or pasted text as fits within 200 characters.
        return new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(CHAT_MESSAGE_MAX_LENGTH)};
    }

    /** A duration in milliseconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String getTimeFromMS(int ms) {
        // Integer division drops partial seconds. 3725000 ms is 3725 s, which is 1 hour, 2 minutes
        // and 5 seconds, giving "1:02:05"; 65000 gives "1:05".
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        // Locale.US keeps ASCII digits whatever the device language.
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a device counts as a tablet in
        // both orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static double getScreenSizeInches(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each side in inches is pixels divided by dots per inch. For example, 1080 and 1920
        // pixels at 420 dpi give about 2.57 and 4.57, a diagonal of about 5.24 inches.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    /** Where a downloaded PDF is kept: like getFilePath, in a pdfs folder, ending in ".pdf". */
    public static String getPdfFilePath(String url, boolean isTester, Context context) {
        // Testers' files go to a separate folder, so a tester download and a regular download of
        // the same link never share a path.
        String path = savePath(context, isTester ? "tester_pdfs" : "pdfs", url);
        // A name that already ends in .pdf is kept as it is, so the suffix is never doubled.
        return path.endsWith(".pdf") ? path : path + ".pdf";
    }

    /**
     * Where a downloaded video is kept: the app's own folder (a testers' folder for testers), named
     * after the last part of its address.
     */
    public static String getFilePath(String url, boolean isTester, Context context) {
        return savePath(context, isTester ? "tester_videos" : "videos", url);
    }

    private static String savePath(Context context, String folder, String url) {
        // mkdirs runs on every call: it creates the folder on first use and does nothing once the
        // folder exists.
        File dir = new File(getNewSaveDir(context), folder);
        dir.mkdirs();
        // The last segment excludes the query, so ".../v/lesson1.mp4?t=x" is saved as lesson1.mp4.
        // An address with no path falls back to its hashCode as the name.
        String name = Uri.parse(url).getLastPathSegment();
        return new File(dir, name == null ? String.valueOf(url.hashCode()) : name).getAbsolutePath();
    }

    /**
     * The app's own preferences, where screens and view models cache what the server sent.
     */
    public static SharedPreferences getAppPreferences(Context context) {
        // Every caller opens the same private file by name, so keys such as PURCHASE_NOTIFICATION
        // and those from getPrefName share one namespace.
        return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network at all; a null manager is treated
        // the same way.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens this app's page in the store (the market app, or its web page when there is none).
     */
    public static void OpenPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no app handles market links; the same intent then
        // opens the web page instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        }
        context.startActivity(intent);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Returns ANDROID_ID as the system holds it; SuppressLint only silences the lint warning
        // about hardware ids.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A description short enough for a payment title: at most 50 characters, cut ones end in "...".
     */
    public static String getTrimmedDescription(String description) {
        // Null, and texts of 50 or fewer characters, come back unchanged.
        if (description == null || description.length() <= TRIMMED_DESCRIPTION_LENGTH) {
            return description;
        }
        return description.substring(0, TRIMMED_DESCRIPTION_LENGTH) + "...";
    }

    /**
     * Cuts a score to two decimals, toward zero (2.678 gives 2.67).
     */
    public static double truncate(double value) {
        // The cast to long drops the fraction toward zero. 2.678 becomes 267 and then 2.67; -2.678
        // gives -2.67.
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
        // Each search starts just after the previous hit. For "a,b,c" with ',' and n = 2, the hits
        // are 1 and then 3, so the result is 3. An n of 0 or less returns -1 because the loop
        // never runs.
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
        // Gives one key per type within getAppPreferences, so each type's list is cached
        // separately.
        return "NAVIGATION_LIVE_CLASS_" + type;
    }

    /**
     * Whether the app's process is in the foreground (one of its screens is shown), as the system
     * ranks it; the download lists use the downloader only then.
     */
    public static boolean appInForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills in this process's importance. Lower numbers mean more important,
        // so a foreground process also passes the IMPORTANCE_VISIBLE test.
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * The folder where files the app makes for sharing are saved; it is made when missing.
     */
    public static String getNewSaveDir(Context context) {
        // The app-specific external folder is null when shared storage is unavailable; the
        // internal files folder is used then.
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
        // Each category id is used as the topic name as it stands, such as "3". A value of "-1" or
        // an empty list subscribes to nothing.
        for (String category : categories(appCategories)) {
            FirebaseMessaging.getInstance().subscribeToTopic(category);
        }
    }

    public static void unSubscribeFromAppCategories(String appCategories) {
        // Uses the same parsing as subscribeToAppCategories, so passing the same stored value
        // removes exactly those topics.
        for (String category : categories(appCategories)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(category);
        }
    }

    private static String[] categories(String appCategories) {
        String list = listToString(appCategories);
        // After stripping, "-1" marks that no category is stored. An empty value, such as one that
        // came from "[]", also gives none.
        return isNullOrEmpty(list) || "-1".equals(list) ? new String[0] : list.split(",");
    }

    /** Hides the soft keyboard from the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
        // The pattern removes brackets, double quotes and all whitespace, so "[1, 2]" and
        // ["1","2"] both become "1,2".
        return gsonList == null ? null : gsonList.replaceAll("[\\[\\]\"\\s]", "");
    }

    /**
     * The session headers for the calls that pass their own header map (the quiz and user APIs).
     */
    public static Map<String, String> getHeadersWithAuth() {
        LoginManager loginManager = LoginManager.getInstance();
        // A new map is built on every call, so the user id and token are the ones LoginManager
        // holds at that moment.
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "QuizClient");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("User-ID", loginManager.getUserId());
        headers.put("Authorization", loginManager.getToken());
        return headers;
    }

    /**
     * The storage object behind a path that an upload gave (StorageReference.getPath()), for the
     * image loader to fetch.
     */
    public static com.google.firebase.storage.StorageReference firebaseStorageRefPath(String path, Context context) {
        // The path is resolved relative to the reference that FireBaseDatabaseManager returns for
        // this context.
        return com.tornevo.core.firebase.FireBaseDatabaseManager.getInstance(context).getStorageReference().child(path);
    }

    /**
     * Shows a notification with a title and text on the app's notifications channel.
     */
    public static void CreateNotification(Context context, String title, String message) {
        android.app.NotificationManager manager = (android.app.NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From Android 8 on, a notification needs a channel. Creating a channel with an id that
        // already exists is allowed and does not reset the user's settings for it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new android.app.NotificationChannel("notifications",
                    context.getString(R.string.notifications), android.app.NotificationManager.IMPORTANCE_HIGH));
        }
        // The current time with its sign bit masked gives a non-negative id that changes from one
        // millisecond to the next, so a new notification sits beside earlier ones instead of
        // replacing them.
        manager.notify((int) (System.currentTimeMillis() & Integer.MAX_VALUE),
                new androidx.core.app.NotificationCompat.Builder(context, "notifications")
                        .setSmallIcon(R.drawable.app_logo)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .build());
    }

    /**
     * Opens a WhatsApp chat with the number (digits with the country code).
     */
    public static void openWhatsApp(String number, Activity activity) {
        // The wa.me link is opened by whatever handles it, either the WhatsApp app or a browser.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number)));
    }

    /** Whether an app with that package is installed. */
    public static boolean isPackageInstalled(String packageName, android.content.pm.PackageManager packageManager) {
        try {
            // NameNotFoundException is the only sign that the package is absent; flags 0 asks for
            // no extra details.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether any part of the view is on screen. */
    public static boolean isViewVisible(View view) {
        // isShown requires this view and all its ancestors to be visible and attached.
        // getGlobalVisibleRect is false when the view is clipped away entirely.
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** A progressive (plain file) media source for ExoPlayer. */
    public static com.google.android.exoplayer2.source.MediaSource buildMediaSource(Context context, Uri uri) {
        // A progressive source plays a single media file, such as an MP4, rather than an adaptive
        // stream.
        return new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(
                new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context, "exoplayer-codelab"))
                .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
    }
}
