/*
 * Handles an incoming Firebase Dynamic Link behind the splash layout. It reads the link, turns its
 * type and item id into one stored form in the "IS_DEEP_LINK" preferences, and then, after a
 * one-second delay, records a session start time and opens the screen that matches the stored
 * type, or the opening screen when the user is logged out. onCreate starts the link lookup, whose
 * success listener calls navigateToPageFromDeepLink and then LaunchNextActivity. The preferences
 * written there are what LaunchNextActivity reads back to choose where to go. Alongside this, the
 * activity fetches the messaging token, asks for a security provider update, and holds maintenance
 * and version checks that show a blocking dialog.
 */
package com.tornevo.core.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.constant.Constants;
import com.tornevo.core.firebase.MyFirebaseMessagingService;
import com.tornevo.core.model.AppDetail;
import com.tornevo.core.network.UserApiInterface;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.DashboardViewModel;
import com.tornevo.core.viewmodel.SettingViewModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;
import com.tornevo.core.viewmodel.UserSessionViewModel;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class DynamicLinksActivity extends CustomAppCompatActivity {
   private static final String TAG = "DynamicLinksActivity";

    /**
     * Screen width in pixels, read from the default display in onCreate.
     */
    public int width;
    private SettingViewModel settingViewModel;
    /**
     * Firebase messaging token: taken from LoginManager, and replaced by the observed LiveData
     * value when the stored one is null or empty.
     */
    String token;
    UserSessionViewModel userSessionViewModel;
    private DashboardViewModel dashboardViewModel;
    private CourseViewModel courseViewModel;
    private TestSeriesViewModel testSeriesViewModel;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Separate "IS_DEEP_LINK" preference file holding the flag, raw URL, type and item id that
     * navigateToPageFromDeepLink writes and LaunchNextActivity reads.
     */
    SharedPreferences deepLinkSharedPrefs;
    LoginManager loginManager;

    @Inject
    UserApiInterface mUserApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        courseViewModel = ViewModelProviders.of(DynamicLinksActivity.this).get(CourseViewModel.class);
        testSeriesViewModel = ViewModelProviders.of(DynamicLinksActivity.this).get(TestSeriesViewModel.class);
        Timber.e("DynamicLinksActivity ");
        // Starts the asynchronous link lookup. Its success listener is delivered on the main
        // thread, so it cannot run until onCreate returns, by which point loginManager and both
        // preference objects used by LaunchNextActivity have been assigned below.
        catchDeepLink();
        setContentView(R.layout.activity_splashscreen);
        MyFirebaseMessagingService.getToken();
        settingViewModel = ViewModelProviders.of(DynamicLinksActivity.this).get(SettingViewModel.class);
        // Copies the saved language setting into the static Constants.language.
        Constants.language = settingViewModel.getLanguage();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        userSessionViewModel = ViewModelProviders.of(DynamicLinksActivity.this).get(UserSessionViewModel.class);
        dashboardViewModel = ViewModelProviders.of(DynamicLinksActivity.this).get(DashboardViewModel.class);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", Context.MODE_PRIVATE);
        loginManager = new LoginManager(this);
        ((Appx) getApplication()).getUserComponent().Inject(DynamicLinksActivity.this);
        sendToken();
        upgradeSecurityProvider();
    }

    /**
     * Makes sure token holds a Firebase token. The value saved by LoginManager is used when
     * present; otherwise the messaging service's LiveData is observed for the life of this
     * activity, and each emission overwrites token.
     */
    void sendToken() {
        if (!loginManager.getUserId().equals("NA")) {
            loginManager.getUserId();
        }
        AppUtil.getVersion(this);
        token = loginManager.getFireBaseToken();
        if (token == null || token.isEmpty()) {
            LiveData<String> tokenLiveData = MyFirebaseMessagingService.getToken();
            tokenLiveData.observe(this, fireBaseToken -> {
                    token = fireBaseToken;
            });
        }
    }

    /**
     * Asks Google Play services to update the security provider in the background. The result is
     * only logged and nothing here waits for it, so navigation goes ahead either way; an exception
     * thrown by the call itself is also caught and logged.
     */
    private void upgradeSecurityProvider() {
        try {
            ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {
                    Log.e("SSLFix", "New security provider installed.");
                }

                @Override
                public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                    Log.e("SSLFix", "New security provider install failed." + errorCode);
                }
            });
        } catch (Exception e) {
            Log.e("SSLFix", "Unknown issue trying to install a new security provider", e);
        }
    }

    /**
     * Applies the server's app-status checks in order. Maintenance "1" shows an exit-only dialog
     * and stops; devicematch 0 clears the saved login and warns, then carries on; a versionmatch
     * that parses to 0 shows an update dialog and stops. A versionmatch that is not a number is
     * ignored. The token-changed flag is reset to false only when neither dialog is shown, and a
     * null detail or null data returns with no effect.
     */
    void CheckUpdateData(AppDetail appDetail) {
        if (appDetail == null || appDetail.getData() == null) {
            return;
        }
        if (appDetail.getData().getMaintenance().equals("1")) {
            Toast.makeText(this, getResources().getString(R.string.app_is_under_maintenance),
                    Toast.LENGTH_LONG).show();
            ShowAlert(getResources().getString(R.string.maintenance_break),
                    getResources().getString(R.string.app_is_under_maintenance_try_again), 0);
            return;
        }
        if (appDetail.getData().getDevicematch() == 0) {
            loginManager.clearSharedPreferences();
            Toast.makeText(this,
                    getResources().getString(R.string.id_has_been_logged_into_another_device),
                    Toast.LENGTH_SHORT).show();
        }
        try {
            if (Integer.parseInt(appDetail.getData().getVersionmatch()) == 0) {
                Toast.makeText(this, getResources().getString(R.string.please_update_the_application),
                        Toast.LENGTH_LONG).show();
                ShowAlert(getResources().getString(R.string.update_required),
                        getResources().getString(R.string.update_to_latest_version), 1);
                return;
            }
        } catch (Exception ignored) {
        }
        loginManager.setIsTokenChanged(false);
    }

    /**
     * After a 1000 ms delay, starts a new usage session and routes the user, then calls finish()
     * so this activity leaves the back stack.
     */
    void LaunchNextActivity() {
        new Handler().postDelayed(() -> {
            if (!loginManager.isLoggedOut()) {
                // When both stored timestamps exist, the previous session can be measured. For
                // example, start "1000000" and end "1600000" give 600000 ms, logged as "600"
                // seconds, before the start time is overwritten with the current time.
                if ((sharedpreferences.getString("USER_END_SESSION", null) != null)
                        && (sharedpreferences.getString("USER_START_SESSION", null) != null)) {
                    long sessionDuration = Long.parseLong(sharedpreferences.getString("USER_END_SESSION", "0"))
                            - Long.parseLong(sharedpreferences.getString("USER_START_SESSION", "0"));
                    String duration = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(sessionDuration));
                    Timber.e("run: Existing User Session starting at " + sharedpreferences.getString("USER_START_SESSION", "0") +
                            "\n Ending at " + sharedpreferences.getString("USER_END_SESSION", "0") + "\n Total Duration is " + duration);
                    editor.putString("USER_START_SESSION", String.valueOf(System.currentTimeMillis()));
                    Timber.e("run: Starting new session for existing user at " + System.currentTimeMillis());
                } else {
                    editor.putString("USER_START_SESSION", String.valueOf(System.currentTimeMillis()));
                    Timber.e("run: No End Session. Starting new session at " + System.currentTimeMillis());
                }
                // commit writes synchronously, so the new start time is saved before the next
                // activity is started.
                editor.commit();
                // A missing flag defaults to "false", which sends the user to MainActivity.
                if ("false".equalsIgnoreCase(deepLinkSharedPrefs.getString("isdeeplink","false"))){
                    Intent intent = new Intent(DynamicLinksActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                else {
                    // The type comparison ignores case, and an unknown or empty type falls back to
                    // MainActivity. Each deep-link target receives the extra isdeeplink=true.
                    String type = deepLinkSharedPrefs.getString("type","");
                    if ("courses".equalsIgnoreCase(type)){
                        Intent intent = new Intent(this, CourseActivity.class);
                        intent.putExtra("isdeeplink",true);
                        startActivity(intent);
                    } else if ("test-series".equalsIgnoreCase(type)) {
                        Intent intent = new Intent(this, TestSeriesActivity.class);
                        intent.putExtra("isdeeplink",true);
                        startActivity(intent);
                    } else if ("books".equalsIgnoreCase(type)){
                        Intent intent = new Intent(this, StoreActivity.class);
                        intent.putExtra("isdeeplink",true);
                        startActivity(intent);
                    } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    }
                }
            } else {
                // A logged-out user gets only a fresh start timestamp, with no duration computed,
                // and goes to OpeningActivity.
                editor.putString("USER_START_SESSION", String.valueOf(System.currentTimeMillis()));
                Timber.e("run: New User Session Starting at " + System.currentTimeMillis());
                editor.commit();
                Intent mainActivityIntent = new Intent(DynamicLinksActivity.this, OpeningActivity.class);
                startActivity(mainActivityIntent);
            }
            finish();
        }, 1000);
    }

    /**
     * Shows a non-cancelable dialog whose single button decides the outcome. Mode 0 labels it exit
     * and just finishes; any other mode labels it update, opens the Play Store and then finishes.
     * Because setCancelable(false) blocks the back key and outside taps, the button is the only
     * way to dismiss it.
     */
    void ShowAlert(String title, String Msg, int mode) {
        String positiveButton = getResources().getString(R.string.exit);
        if (mode != 0) {
            positiveButton = getResources().getString(R.string.update);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(Msg).
                setPositiveButton(positiveButton, (dialog, which) -> {
                    dialog.dismiss();
                    if (mode == 0) {
                        finish();
                        return;
                    }
                    AppUtil.OpenPlayStore(this);
                    finish();
                });
        builder.setCancelable(false);
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Resolves the dynamic link carried by the launch intent. A null result or a result with no
     * link does nothing, so no navigation is triggered; a read failure is only logged.
     */
    private void catchDeepLink(){
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    Timber.e("DeepLink:dynamic link caught");
                    Uri deepLink = null;
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                    }
                    if (deepLink != null) {
                        Timber.e("DeepLink:URL:"+deepLink.toString());
                        List<String> deepLinkSegments = deepLink.getPathSegments();
                        navigateToPageFromDeepLink(deepLinkSegments, deepLink);
                    }
                })
                .addOnFailureListener(e -> Timber.e("DeepLinkCouldn't read dynamic link data"));
    }

    /**
     * Turns two link shapes into one stored form and then launches the next screen. In the query
     * form, "?type=test&test=7" becomes type "test-series" with test "7". In the path form,
     * "/courses/42" gives type "courses" with course "42". An unrecognised type in either form
     * returns early, writing no preferences and not navigating.
     */
    private void navigateToPageFromDeepLink(List<String> deepLinkSegments, Uri deepLink) {
        String type = "",  course = "", test = "", book = "";

        if (deepLinkSegments == null || deepLinkSegments.isEmpty()) {
            // With no path segments, the type comes from the "type" query parameter. Its singular
            // values are renamed to the plural names used by the path form and by
            // LaunchNextActivity.
            type = deepLink.getQueryParameter("type");
            if (type == null) {
                return;
            }
            switch (type) {
                case "course":
                    type = "courses";
                    course = deepLink.getQueryParameter("course");
                    break;
                case "test":
                    type = "test-series";
                    test = deepLink.getQueryParameter("test");
                    break;
                case "book":
                    type = "books";
                    book = deepLink.getQueryParameter("book");
                    break;
                default:
                    return;
            }
        } else {
            // A path-style link takes the second segment as the item id; a single segment such as
            // "/courses" leaves the id empty.
            type = deepLinkSegments.get(0);
            switch (type) {
                case "courses":
                    course = deepLinkSegments.size() > 1 ? deepLinkSegments.get(1) : "";
                    break;
                case "test-series":
                    test = deepLinkSegments.size() > 1 ? deepLinkSegments.get(1) : "";
                    break;
                case "books":
                    book = deepLinkSegments.size() > 1 ? deepLinkSegments.get(1) : "";
                    break;
                default:
                    return;
            }
        }
        // Logs each path segment; this does not change the stored values.
        Iterator<String> segmentsIterator = deepLinkSegments.iterator();
        while (segmentsIterator.hasNext()) {
            String path = segmentsIterator.next();
            Timber.e("path: %s", path);
        }

        // Each value is saved in its own edit. apply updates the in-memory preferences at once, so
        // LaunchNextActivity's delayed reads see every value.
        deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", Context.MODE_PRIVATE);
        //setting is_deeplink flag as true
        deepLinkSharedPrefs.edit().putString("isdeeplink", "true").apply();

        //storing deep_link value
        deepLinkSharedPrefs.edit().putString("DEEP_LINK", deepLink.toString()).apply();

        //storing deep_link type from URL
        deepLinkSharedPrefs.edit().putString("type", type).apply();

        //storing deep_link data
        if ("courses".equalsIgnoreCase(type)){
            deepLinkSharedPrefs.edit().putString("course", course).apply();
        } else if ("test-series".equalsIgnoreCase(type)) {
            deepLinkSharedPrefs.edit().putString("test", test).apply();
        } else if ("books".equalsIgnoreCase(type)){
            deepLinkSharedPrefs.edit().putString("book", book).apply();
        }
        LaunchNextActivity();
    }

}
