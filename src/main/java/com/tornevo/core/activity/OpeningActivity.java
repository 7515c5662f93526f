/*
 * Serves as the entry screen before login. The sign-up, sign-in and OTP buttons each open
 * OTPSignInActivity, and an "activity" extra names the chosen flow. If LoginManager has no token
 * stored, it calls MyFirebaseMessagingService.getToken(). After a login request made with
 * LoginResultCode returns while the user is logged in, onActivityResult reads the IS_DEEP_LINK
 * preferences to pick the next screen and then finishes. As a PreferenceCategoryListener,
 * setUserAppCategories sends the user either to MainActivity or to PreferenceCategoryActivity, in
 * each case in a fresh task.
 */
package com.tornevo.core.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.firebase.MyFirebaseMessagingService;
import com.tornevo.core.listener.PreferenceCategoryListener;
import com.tornevo.core.model.AppCategoryDataModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.DashboardViewModel;

import java.util.List;

public class OpeningActivity extends CustomAppCompatActivity implements PreferenceCategoryListener {
    private static final String TAG = "OpeningActivity";
    /**
     * onActivityResult matches against this request code; results for any other code skip its
     * routing.
     */
    public static int LoginResultCode = 111;
    public static String FACEBOOK_PAGE_ID = "";
    public static String FACEBOOK_URL = "";
    private LinearLayout socialsLayout, callUsLayout;
    private ImageView instagram, facebook, youtube, telegram, telephone, twitter, email, whatsapp;
    private TextView socialText;
    private DashboardViewModel dashboardViewModel;
    /**
     * Holds the private-mode (0) IS_DEEP_LINK preferences. onActivityResult reads the "isdeeplink"
     * flag and the "type" key from them.
     */
    private SharedPreferences deepLinkSharedPrefs;
    LoginManager loginManager;
    private TextView otpRegister;
    private RelativeLayout otpRegisterLayout;
    private TextView privacy, terms;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_opening);

        loginManager = new LoginManager(this);

        deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", 0);

        callUsLayout = (LinearLayout) findViewById(R.id.callUsLayout);
        socialsLayout = (LinearLayout) findViewById(R.id.socialsLayout);
        instagram = (ImageView) findViewById(R.id.instagram);
        facebook = (ImageView) findViewById(R.id.facebook);
        youtube = (ImageView) findViewById(R.id.youtube);
        telegram = (ImageView) findViewById(R.id.telegram);
        telephone = (ImageView) findViewById(R.id.telephone);
        twitter = (ImageView) findViewById(R.id.twitter);
        email = (ImageView) findViewById(R.id.socialEmail);
        socialText = (TextView) findViewById(R.id.follow_us_text);
        whatsapp = (ImageView) findViewById(R.id.whatsapp);
        otpRegister = (TextView) findViewById(R.id.otp_login);
        otpRegisterLayout = (RelativeLayout) findViewById(R.id.otp_login_layout);
        privacy = (TextView) findViewById(R.id.privacy);
        terms = (TextView) findViewById(R.id.terms);

        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);

        // The call-us row is hidden unconditionally when the screen is created.
        callUsLayout.setVisibility(View.GONE);

        String token = LoginManager.getInstance().getToken();
        // A token that is null or empty both count as missing and trigger a fresh token request.
        if (token == null || token.isEmpty()) {
            MyFirebaseMessagingService.getToken();
        }
        // This handler and the one on button1 open the same activity; only the "activity" extra
        // differs, SignUpActivity here and SignInActivity there.
        findViewById(R.id.button).setOnClickListener(view -> {
            Intent intent = new Intent(OpeningActivity.this, OTPSignInActivity.class);
            intent.putExtra("activity", "SignUpActivity");
            startActivity(intent);
        });

        findViewById(R.id.button1).setOnClickListener(view -> {
            Intent intent = new Intent(OpeningActivity.this, OTPSignInActivity.class);
            intent.putExtra("activity", "SignInActivity");
            startActivity(intent);
        });
        findViewById(R.id.call_us).setOnClickListener(view -> {
            // ACTION_DIAL only opens the dialer for the user to confirm; it places no call and
            // needs no call permission.
            Intent phone_intent = new Intent(Intent.ACTION_DIAL);
            phone_intent.setData(Uri.parse("tel:"));
            startActivity(phone_intent);
        });

        // The OTP text link starts the same sign-up flow as the first button.
        otpRegister.setOnClickListener(view -> {
            Intent intent = new Intent(OpeningActivity.this, OTPSignInActivity.class);
            intent.putExtra("activity", "SignUpActivity");
            startActivity(intent);
        });
    }

    private void socialContacts() {
        socialsLayout.setVisibility(View.GONE);
        facebook.setVisibility(View.GONE);
        instagram.setVisibility(View.GONE);
        telegram.setVisibility(View.GONE);
        youtube.setVisibility(View.GONE);
        twitter.setVisibility(View.GONE);
        email.setVisibility(View.GONE);
        telephone.setVisibility(View.GONE);
        whatsapp.setVisibility(View.GONE);

        facebook.setOnClickListener(v -> {
            String url = getFacebookPageURL(OpeningActivity.this);
            openSocialLinks(url);
        });
        instagram.setOnClickListener(v -> {
            String url = "";
            openSocialLinks(url);
        });
        youtube.setOnClickListener(v -> {
            String url = "";
            openSocialLinks(url);
        });
        telegram.setOnClickListener(v -> {
            String url = "";
            openSocialLinks(url);
        });
        twitter.setOnClickListener(v -> {
            String url = "";
            openSocialLinks(url);
        });
        email.setOnClickListener(v -> {
            String emailID = "";
            openEmail(emailID);
        });
        whatsapp.setOnClickListener(v -> {
            String url = "";
            openSocialLinks(url);
        });
        telephone.setOnClickListener(v -> {
            Intent phone_intent = new Intent(Intent.ACTION_DIAL);
            phone_intent.setData(Uri.parse("tel:"));
            startActivity(phone_intent);
        });
    }

    private void openEmail(String emailID) {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailID));
        startActivity(emailIntent);
    }

    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL;
        }
    }

    private void openSocialLinks(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routing here runs only for the login request code and only once the user is logged in.
        if (requestCode == LoginResultCode && !loginManager.isLoggedOut()) {
            // The flag is stored as a string. A missing key defaults to "false", so with no
            // pending deep link the user goes straight to MainActivity.
            if ("false".equalsIgnoreCase(deepLinkSharedPrefs.getString("isdeeplink", "false"))) {
                Intent in = new Intent(OpeningActivity.this, MainActivity.class);
                startActivity(in);
            } else {
                deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", 0);
                // The type is matched case-insensitively against "courses", "test-series" and
                // "books". The missing-key default "course" matches none of them, so it falls
                // through to MainActivity. Each matched screen receives isdeeplink=true.
                String deepLinkType = deepLinkSharedPrefs.getString("type", "course");
                if ("courses".equalsIgnoreCase(deepLinkType)) {
                    Intent courseIntent = new Intent(this, CourseActivity.class);
                    courseIntent.putExtra("isdeeplink", true);
                    finish();
                    startActivity(courseIntent);
                } else if ("test-series".equalsIgnoreCase(deepLinkType)) {
                    Intent quizIntent = new Intent(this, TestSeriesActivity.class);
                    quizIntent.putExtra("isdeeplink", true);
                    finish();
                    startActivity(quizIntent);
                } else if ("books".equalsIgnoreCase(deepLinkType)) {
                    Intent fillIntent = new Intent(this, StoreActivity.class);
                    fillIntent.putExtra("isdeeplink", true);
                    finish();
                    startActivity(fillIntent);
                } else {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    finish();
                    startActivity(mainIntent);
                }
            }
            // Every branch reaches this finish. This includes the plain MainActivity path, which
            // has no finish of its own, so the opening screen always leaves the back stack after
            // routing.
            finish();
        }
    }

    @Override
    public void setUserAppCategories(List<AppCategoryDataModel> list) {
        try {
            // A list that AppUtil reports as null or empty goes to category selection. Otherwise
            // the stored app category is validated against the list.
            if (!AppUtil.isNullOrEmpty(list)) {
                if (!AppUtil.validateAppCategory(loginManager.getAppCategory(), list)) {
                    Intent in = new Intent(this, PreferenceCategoryActivity.class);
                    // NEW_TASK together with CLEAR_TASK wipes the current task, so pressing back
                    // on the next screen cannot return here. All four launches in this method use
                    // the same flags.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                } else {
                    Intent in = new Intent(this, MainActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                }
            } else {
                Intent in = new Intent(this, PreferenceCategoryActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent in = new Intent(this, PreferenceCategoryActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        }
    }

    @Override
    public void userCategoryUpdated() {

    }
}
