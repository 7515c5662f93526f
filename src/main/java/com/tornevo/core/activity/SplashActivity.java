/*
 * Runs the startup screen. It fetches the messaging token, applies the saved language, starts a
 * video fetch, resets the deep-link flag and injects the API interface, then sendToken starts a
 * version check and schedules routing. Routing runs 50 ms later in launchNextActivity. A
 * logged-out user goes to OpeningActivity. A logged-in user opened from a notification is sent by
 * getNotificationData to the screen for its item type, and any other logged-in user gets a
 * category list that setUserAppCategories turns into the main screen or the category choice. The
 * session start timestamp in the app preferences is rewritten on every launch.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.constant.Constants;
import com.tornevo.core.db.entity.NotificationEntity;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.firebase.MyFirebaseMessagingService;
import com.tornevo.core.listener.PreferenceCategoryListener;
import com.tornevo.core.model.AppCategoryDataModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.network.UserApiInterface;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.DashboardViewModel;
import com.tornevo.core.viewmodel.NotificationViewModel;
import com.tornevo.core.viewmodel.SettingViewModel;
import com.tornevo.core.viewmodel.UserSessionViewModel;
import com.tornevo.core.viewmodel.YoutubeChannelViewModel;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.android.gms.security.ProviderInstaller;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class SplashActivity extends CustomAppCompatActivity implements PreferenceCategoryListener {
    private static final String TAG = "SplashActivity";
    String token;
    /**
     * Screen width in pixels, set once in onCreate.
     */
    public int width;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    LoginManager loginManager;
    UserSessionViewModel userSessionViewModel;
    @Inject
    UserApiInterface mUserApiInterface;
    private SplashActivity splashActivity;
    private TinyDb tinyDb;
    private SettingViewModel settingViewModel;
    private NotificationViewModel notificationViewModel;
    private DashboardViewModel dashboardViewModel;
    private YoutubeChannelViewModel youtubeChannelViewModel;
    SharedPreferences deepLinkSharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        splashActivity = this;
        setContentView(R.layout.activity_splashscreen);


        MyFirebaseMessagingService.getToken();
        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        // Copies the stored language into the static Constants.language, where other code reads
        // it.
        Constants.language = settingViewModel.getLanguage();
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);
        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        userSessionViewModel = ViewModelProviders.of(this).get(UserSessionViewModel.class);
        youtubeChannelViewModel = ViewModelProviders.of(this).get(YoutubeChannelViewModel.class);
        tinyDb = new TinyDb(splashActivity);

        youtubeChannelViewModel.getYoutubeVideos();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        width = dm.widthPixels;

        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        // Mode 0 is MODE_PRIVATE; every launch resets isdeeplink to the string "false".
        deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", 0);
        deepLinkSharedPrefs.edit().putString("isdeeplink", "false").apply();

        loginManager = new LoginManager(this);

        ((Appx) getApplication()).getUserComponent().Inject(this);

        // Runs after injection, so mUserApiInterface is already set; routing is only posted here
        // and runs after onCreate returns.
        sendToken();
        // The provider update runs asynchronously beside routing and does not hold it up; its
        // outcome is only logged.
        upgradeSecurityProvider();
    }

    /**
     * Builds a NotificationEntity from the launch intent's extras, stores it through the
     * notification view model, then opens the screen for its item type; launchNextActivity calls
     * it only when the intent has an "itemid" extra.
     */
    private void getNotificationData() {
        Timber.e("getNotificationData");
        String title = null;
        String typeflag = "0";
        String itemid = "";
        String url = "";
        NotificationEntity notification = new NotificationEntity();

        // -1 is the fallback when the extra is present but not an int.
        if (getIntent().hasExtra("notification_id")) {
            notification.setId(getIntent().getIntExtra("notification_id", -1));
        }

        if (getIntent().hasExtra("title")) {
            notification.setTitle(getIntent().getStringExtra("title"));
        }
        if (getIntent().hasExtra("notification_title")) {
            title = getIntent().getStringExtra("notification_title");
        }

        if (getIntent().hasExtra("body")) {
            notification.setMessage(getIntent().getStringExtra("body"));
        }

        if (getIntent().hasExtra("textmsg")) {
            // If both "body" and "textmsg" are present, "textmsg" wins because it is set last.
            notification.setMessage(getIntent().getStringExtra("textmsg"));
        }

        if (getIntent().hasExtra("itemtype")) {
            typeflag = getIntent().getStringExtra("itemtype");
            notification.setItemtype(typeflag);
        }

        if (getIntent().hasExtra("itemid")) {
            itemid = getIntent().getStringExtra("itemid");
            notification.setItemid(itemid);
        }

        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            notification.setUrl(url);
        }

        if (getIntent().hasExtra("image")) {
            notification.setImageUrl(getIntent().getStringExtra("image"));
        }

        // Receipt time in epoch milliseconds, stored as a string.
        notification.setTime(String.valueOf(System.currentTimeMillis()));

        // Without a notification_title extra, item type "0" reuses the "title" extra (which may
        // itself be null) and any other type uses a fixed string.
        if (title == null || title.isEmpty()) {
            if (typeflag.equals("0"))
                title = notification.getTitle();
            else
                title = "Demo Academy";
        }
        notification.setNotification_title(title);

        // The notification is stored before navigation, whatever screen is opened next.
        notificationViewModel.addNotifications(notification);

        SliderModel s = new SliderModel(itemid, "", typeflag, itemid, notification.getTitle(), url);
        Intent intent;
        // itemtype must be an integer string; when absent it stays "0", and a non-numeric value
        // makes parseInt throw.
        int type = Integer.parseInt(s.getTypeflag());

        // Example: itemtype "2" opens SliderTestSeriesActivity with the model's item id as "id"
        // and is_notification true, which that screen uses for its back behaviour; 0 or any value
        // outside 1 to 4 opens MainActivity.
        switch (type) {
            case 1:
                intent = new Intent(SplashActivity.this, SliderCourseActivity.class);
                intent.putExtra("type", s.getTypeflag());
                intent.putExtra("id", s.getItemid());
                intent.putExtra("url", s.getUrl());
                intent.putExtra("is_notification", true);
                break;
            case 2:
                intent = new Intent(this, SliderTestSeriesActivity.class);
                intent.putExtra("type", s.getTypeflag());
                intent.putExtra("id", s.getItemid());
                intent.putExtra("is_notification", true);
                break;
            case 3:
                intent = new Intent(this, YoutubePlayerActivity.class);
                intent.putExtra("title", s.getTitle());
                intent.putExtra("url", s.getUrl());
                intent.putExtra("is_notification", true);
                break;
            case 4:
                intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("url", s.getUrl());
                intent.putExtra("is_notification", true);
                break;
            default:
                intent = new Intent(SplashActivity.this, MainActivity.class);
                break;
        }

        // The splash is not finished here; launchNextActivity finishes it after this method
        // returns.
        startActivity(intent);
    }

    void sendToken() {
        // The version check is only started; routing is posted right after and does not wait for
        // its result.
        dashboardViewModel.versionCheck(this);
        launchNextActivity();
    }

    private void upgradeSecurityProvider() {
        try {
            // installIfNeededAsync asks Google Play services to update the platform security
            // provider and reports the outcome on this listener.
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
        } catch (Exception exception) {
            // Any exception while starting the install is logged and startup goes on.
            Log.e("SSLFix", "Unknown issue trying to install a new security provider", exception);
        }
    }

    @Override
    public void logoutFromFacebook() {
        // With no current access token there is nothing to revoke, so the method returns at once.
        if (AccessToken.getCurrentAccessToken() == null) return;
        // The DELETE on /me/permissions/ revokes the app's permissions for this user; the local
        // logout in onCompleted runs whatever the response, error included.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
                new GraphRequest
                        .Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                        com.facebook.login.LoginManager.getInstance().logOut();
                    }
                }).executeAsync();
    }

    /**
     * Picks the next screen and stamps the session start; the posted task finishes the splash at
     * its end on every path.
     */
    void launchNextActivity() {
        new Handler().postDelayed(() -> {
            // A logged-out user skips the notification handling and always goes to OpeningActivity.
            if (!loginManager.isLoggedOut()) {
                if (getIntent() != null && getIntent().hasExtra("itemid")) {
                    getNotificationData();
                } else {
                    // The stored category decides (setUserAppCategories): the dashboard or the choice.
                    dashboardViewModel.getAppCategories(this);
                }

                // The previous session length needs both stamps; e.g. stored "940000" and
                // "1000000" give a difference of 60000 ms, which is 60 seconds.
                if (sharedpreferences.getString("USER_END_SESSION", null) != null && sharedpreferences.getString("USER_START_SESSION", null) != null) {
                    long diff = Long.parseLong(sharedpreferences.getString("USER_END_SESSION", "0")) -
                            Long.parseLong(sharedpreferences.getString("USER_START_SESSION", "0"));

                    long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
                    String session_time = String.valueOf(seconds);
                    // On both branches the start stamp is overwritten with the current time, and
                    // the end stamp is left as it was.
                    editor.putString("USER_START_SESSION", String.valueOf(System.currentTimeMillis()));
                    Timber.e("run: Starting new session for existing user at " + System.currentTimeMillis());

                } else {
                    editor.putString("USER_START_SESSION", String.valueOf(System.currentTimeMillis()));
                    Timber.e("run: No End Session. Starting new session at " + System.currentTimeMillis());
                }

                // commit writes synchronously, so the new start stamp is saved before the next
                // screen starts.
                editor.commit();
            } else {

                editor.putString("USER_START_SESSION", String.valueOf(System.currentTimeMillis()));
                Timber.e("run: New User Session Starting at " + System.currentTimeMillis());

                editor.commit();
                startActivity(new Intent(SplashActivity.this, OpeningActivity.class));

            }
            // Runs on both branches, so the splash is removed from the back stack.
            finish();

        }, 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with versionCheck(this) in sendToken, which was handed this activity.
        dashboardViewModel.removeVersionListener();
    }

    @Override
    public void setUserAppCategories(List<AppCategoryDataModel> list) {
        try {
            if (!AppUtil.isNullOrEmpty(list)) {
                boolean result = AppUtil.validateAppCategory(loginManager.getAppCategory(), list);
                if (!result) {
                    startActivity(new Intent(this, PreferenceCategoryActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            } else {
                startActivity(new Intent(this, PreferenceCategoryActivity.class));
            }
        } catch (Exception e) {
            // Any exception, validation included, falls back to the category choice so a next
            // screen still opens.
            e.printStackTrace();
            startActivity(new Intent(this, PreferenceCategoryActivity.class));
        }
    }

    @Override
    public void userCategoryUpdated() {

    }
}
