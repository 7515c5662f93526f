package com.tornevo.core.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.tornevo.core.activity.CheckActivity;
import com.tornevo.core.activity.DynamicLinksActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.OTPAuthenticationActivity;
import com.tornevo.core.activity.OTPSignInActivity;
import com.tornevo.core.activity.OTPSignUpActivity;
import com.tornevo.core.activity.OpeningActivity;
import com.tornevo.core.activity.PreferenceCategoryActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.SliderTestSeriesActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.activity.WebViewActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Getting in, as a user does it from the launcher: routing, OTP sign-in and sign-up, and the
 * choice of categories, each step started from the intent the step before it started.
 */
@RunWith(RobolectricTestRunner.class)
public class GettingInTest {

    /**
     * Three categories with ids 1 to 3. The sign-up test taps rows 0 and 2 and so expects the
     * saved list "1,3". The fragment begins with its own key, so it is spliced into the server's
     * JSON object after another member.
     */
    private static final String CATEGORIES = "\"get/app_categories\": ["
            + "{\"id\": \"1\", \"name\": \"Banking\", \"description\": \"Bank exams\"},"
            + "{\"id\": \"2\", \"name\": \"Railways\", \"description\": \"Railway exams\"},"
            + "{\"id\": \"3\", \"name\": \"Teaching\", \"description\": \"Teacher eligibility\"}]";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every step of a test. Each openNext call opens the screen that the last action
     * started, so the steps must come in the order the app starts its screens.
     */
    private final AppRunner runner = new AppRunner();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The only known user has phone 9000000001. Any other phone, such as 9876543210, goes down
        // the sign-up path instead of straight to the dashboard.
        server = TestServer.start("{\"users\": [{\"id\": \"1\", \"phone\": \"9000000001\", \"name\": \"Asha\"}], "
                + CATEGORIES + "}");
    }

    @After
    public void tearDown() {
        // Deletes the version record that versionRecordShowsMaintenanceOnCheckActivity writes, so
        // the splash screens of later tests don't meet a maintenance break.
        FirebaseDatabase.getInstance("https://app-database.firebaseio.example/").getReference().child("versions").removeValue();
        server.stop();
    }

    @Test
    public void newUserSignsUpWithOtpChoosesCategoriesAndReachesTheDashboard() throws Exception {
        // start runs the launcher intent until two screens have opened. Index 0 is the splash, and
        // index 1 is where the splash sends a fresh install.
        Activity opening = runner.start(runner.launcherIntent(), 2).get(1);
        assertEquals(OpeningActivity.class, opening.getClass());

        opening.findViewById(R.id.button).performClick();
        Activity signIn = runner.openNext();
        assertEquals(OTPSignInActivity.class, signIn.getClass());
        Activity otpScreen = sendOtp(signIn, "9876543210");
        assertEquals(OTPAuthenticationActivity.class, otpScreen.getClass());

        enterOtp(otpScreen, TestServer.issuedOtp("9876543210"));
        Activity signUp = runner.openNext();
        assertEquals(OTPSignUpActivity.class, signUp.getClass());
        // Once the OTP is verified, the user already counts as signed in, even before the sign-up
        // form is sent.
        assertTrue(!new LoginManager(app).isLoggedOut());

        ((EditText) signUp.findViewById(R.id.name)).setText("Ravi Kumar");
        ((Spinner) signUp.findViewById(R.id.state_spinner)).setSelection(2);
        // Registering with a name and the state at position 2 leads to the dashboard and stores
        // that name.
        signUp.findViewById(R.id.register).performClick();
        assertEquals(MainActivity.class, runner.openNext().getClass());
        assertEquals("Ravi Kumar", new LoginManager(app).getName());

        // The next start finds no category chosen and asks for them.
        Activity preference = new AppRunner().start(runner.launcherIntent(), 2).get(1);
        // A second AppRunner stands for a fresh launch. With no category stored, the splash sends
        // the user to the category choice.
        assertEquals(PreferenceCategoryActivity.class, preference.getClass());
        RecyclerView categories = preference.findViewById(R.id.preference_category_recycler);
        // The adapter is set only when the categories response arrives, so the list is laid out
        // only after that.
        TestServer.await(() -> categories.getAdapter() != null);
        // Without a layout pass the recycler binds no rows, and findViewHolderForAdapterPosition
        // would return null.
        layOut(categories);
        assertEquals(3, categories.getAdapter().getItemCount());
        // Row 0 is Banking (id 1) and row 2 is Teaching (id 3). Saving these two gives the stored
        // list "1,3".
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        preference.findViewById(R.id.preference_category_save).performClick();

        assertEquals(MainActivity.class, runner.openNext().getClass());
        assertEquals("1,3", AppUtil.listToString(new LoginManager(app).getAppCategory()));
    }

    @Test
    public void knownUserSignsInWithOtpToTheDashboard() throws Exception {
        // Opens the sign-in screen directly, with the extra that selects the sign-in path rather
        // than sign-up.
        Activity signIn = runner.open(new Intent(app, OTPSignInActivity.class).putExtra("activity", "SignInActivity"));
        Activity otpScreen = sendOtp(signIn, "9000000001");

        enterOtp(otpScreen, TestServer.issuedOtp("9000000001"));

        assertEquals(MainActivity.class, runner.openNext().getClass());
        LoginManager loginManager = new LoginManager(app);
        // The stored profile comes from the served users record: id 1, name Asha.
        assertEquals("1", loginManager.getUserId());
        assertEquals("Asha", loginManager.getName());
        assertTrue(!loginManager.isLoggedOut());
    }

    @Test
    public void fieldChecksStopTheWayIn() throws Exception {
        Activity signIn = runner.open(new Intent(app, OTPSignInActivity.class).putExtra("activity", "SignUpActivity"));
        ((EditText) signIn.findViewById(R.id.phone_number)).setText("98765");
        // Five digits are refused before any request is made. The toast shows and no screen is
        // started.
        signIn.findViewById(R.id.send_otp).performClick();
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        Activity otpScreen = sendOtp(signIn, "9000000001");
        String otp = TestServer.issuedOtp("9000000001");
        // Picks a code that is sure to differ from the issued one: "1111" if the issued code is
        // "0000", otherwise "0000".
        enterOtp(otpScreen, otp.equals("0000") ? "1111" : "0000");
        // A wrong code leaves the confirm button enabled, starts nothing and keeps the user signed
        // out.
        assertTrue(otpScreen.findViewById(R.id.confirm_otp).isEnabled());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(new LoginManager(app).isLoggedOut());

        // Opens sign-up directly with only the phone extra and no name typed, so register must
        // stop at the name check.
        Activity signUp = runner.open(new Intent(app, OTPSignUpActivity.class).putExtra("phone", "9000000001"));
        signUp.findViewById(R.id.register).performClick();
        // The snackbar turns visible once a frame has laid it out and started its slide-in.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(AppRunner.visibleTexts(signUp).contains(app.getString(R.string.enter_your_name)));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushOpensTheScreenItNamesAndIsKept() throws Exception {
        // Sets the login status these tests use for a signed-in user before the pushes arrive.
        new LoginManager(app).setLoginStatus(false);
        // Item types 1 to 4 map to these screens by index type - 1. For example, type 3 must open
        // YoutubePlayerActivity.
        Class<?>[] screens = {SliderCourseActivity.class, SliderTestSeriesActivity.class,
                YoutubePlayerActivity.class, WebViewActivity.class};
        for (int type = 1; type <= 4; type++) {
            Intent push = runner.launcherIntent().putExtra("itemtype", String.valueOf(type)).putExtra("itemid", "5")
                    .putExtra("url", "https://videos.example/5").putExtra("title", "New class " + type)
                    .putExtra("notification_id", type);
            // getNextStartedActivity removes each intent it returns, so this empty loop drains
            // whatever the previous round left. The new runner then reads only its own starts.
            while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
                // Screens the last one started are not followed.
            }
            // A fresh runner for each push, so each push is handled as a new launch.
            List<Activity> started = new AppRunner().start(push, 2);
            assertEquals(screens[type - 1], started.get(1).getClass());
        }
        // Every push's title is kept in the NOTIFICATION_LIST preference, not just the latest one.
        // The first and fourth titles are checked.
        String kept = AppUtil.getAppPreferences(app).getString("NOTIFICATION_LIST", "");
        assertTrue(kept.contains("New class 1") && kept.contains("New class 4"));
    }

    @Test
    public void versionRecordShowsMaintenanceOnCheckActivity() throws Exception {
        // Writes the version record, with maintainence set to 1, before the launch so that the
        // splash meets it.
        Map<String, Object> version = new HashMap<>();
        version.put("appversion", 7);
        version.put("maintainence", 1);
        FirebaseDatabase.getInstance("https://app-database.firebaseio.example/").getReference()
                .child("versions").setValue(version);

        // The splash starts CheckActivity when the record comes and its next screen after 50 ms;
        // either may come first.
        runner.start(runner.launcherIntent(), 1);
        Intent started;
        do {
            // Skips the splash's other start until CheckActivity's intent comes up or no intent is
            // left. A null then fails the assert below.
            started = runner.next();
        } while (started != null && !CheckActivity.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("The splash started no CheckActivity", started);
        Activity check = runner.open(started);

        List<String> texts = AppRunner.visibleTexts(check);
        assertTrue(texts.toString(), texts.contains("Maintenance Break"));
        assertTrue(texts.contains(app.getString(R.string.app_is_under_maintenance_try_again)));
    }

    @Test
    public void deepLinkOpensTheScreenItNames() throws Exception {
        new LoginManager(app).setLoginStatus(false);

        // The splash receives the dynamic-link intent, and its second screen is where the link
        // leads.
        Activity next = new AppRunner().start(dynamicLink("http://app.example/test-series/12"), 2).get(1);

        assertEquals(TestSeriesActivity.class, next.getClass());
        // The id at the end of the deep link's path is stored under "test" in the IS_DEEP_LINK
        // preferences, which is "12" here.
        assertEquals("12", app.getSharedPreferences("IS_DEEP_LINK", 0).getString("test", null));
    }

    @Test
    public void deepLinkWithoutAnIdOpensTheList() throws Exception {
        new LoginManager(app).setLoginStatus(false);

        Activity next = new AppRunner().start(dynamicLink("http://app.example/test-series"), 2).get(1);

        assertEquals(TestSeriesActivity.class, next.getClass());
        // With no id in the link, the list screen stays open rather than finishing at once.
        assertFalse(next.isFinishing());
    }

    /** The link as the system hands it to the app, resolved to the deep link given. */
    private Intent dynamicLink(String deepLink) {
        // Targets the app's dynamic-links screen. The link data, holding the short link and the
        // resolved deep link, is serialized into the extra key that the dynamic-links library
        // reads.
        Intent link = new Intent(app, DynamicLinksActivity.class);
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData("https://links.example/x",
                deepLink, 0, 0L, null, null), link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        return link;
    }

    /**
     * Types the phone, taps send and returns the screen that the tap started, which is the OTP
     * screen when the number is accepted.
     */
    private Activity sendOtp(Activity signIn, String phone) throws ClassNotFoundException {
        ((EditText) signIn.findViewById(R.id.phone_number)).setText(phone);
        signIn.findViewById(R.id.send_otp).performClick();
        return runner.openNext();
    }

    private void enterOtp(Activity otpScreen, String otp) {
        android.view.ViewGroup otpView = otpScreen.findViewById(R.id.otp_view);
        ((EditText) otpView.getChildAt(0)).setText(otp);
        otpScreen.findViewById(R.id.confirm_otp).performClick();
        TestServer.await(() -> otpScreen.isFinishing() || TestServer.asked("get/otpverify"));
    }


    /**
     * measure(0, 0) passes unspecified specs. The fixed 1080 by 1920 layout then binds the rows
     * that fit, which include rows 0 and 2.
     */
    private static void layOut(RecyclerView recycler) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
    }
}
