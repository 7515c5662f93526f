/*
 * Exercises the settings screen against a stub server seeded with one user, whose details setUp
 * also writes into LoginManager. One test opens settings from the dashboard drawer and swaps the
 * general page for the profile form. It saves a new name and number, then checks the general page,
 * the stored name, the drawer header after the dashboard resumes, and the language menu. Another
 * opens ChangePassword and checks two local refusals before a matching, valid password reaches the
 * server. The last logs out from the drawer and checks that the user is cleared and the opening
 * screen started.
 */
package com.tornevo.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.ChangePassword;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.OpeningActivity;
import com.tornevo.core.activity.SettingActivity;
import com.tornevo.core.fragment.GeneralFragment;
import com.tornevo.core.fragment.ProfileFragment;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** The settings screen (drawer "settings"): account, profile, password, language; and logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("{\"users\": [{\"id\": \"5\", \"phone\": \"9000000005\", \"name\": \"Meera\","
                + " \"email\": \"meera@example.com\", \"username\": \"meera\", \"password\": \"Old@123\"}]}");
        // Writing the user straight into LoginManager lets every screen start as this user without
        // going through sign-in.
        LoginManager user = new LoginManager(app);
        user.setUserId("5");
        user.setName("Meera");
        user.setEmailId("meera@example.com");
        user.setNumber("9000000005");
        user.setLoginStatus(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsShowTheAccountAndSaveTheProfile() throws Exception {
        // The dashboard is built with a controller rather than through runner, so the test can
        // pause and resume it by hand around the visit to settings.
        ActivityController<MainActivity> dashboard = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        AppRunner.drawer(dashboard.get(), R.id.settings_layout).performClick();
        Activity settings = runner.openNext();
        // The resume before the header check is what gives the dashboard the chance to show the
        // saved name.
        dashboard.pause();
        // The general page fills in from the server, so the test waits for the user name before
        // reading any other field.
        TestServer.await(() -> "meera".equals(text(settings, R.id.general_user_name)));
        assertEquals("Version 1.0", text(settings, R.id.version_code));

        settings.findViewById(R.id.update_profile).performClick();
        // Fragment transactions run on the main looper, so it is idled before the container's
        // fragment is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((SettingActivity) settings).getSupportFragmentManager()
                .findFragmentById(R.id.setting_fragment_container) instanceof ProfileFragment);
        ((EditText) settings.findViewById(R.id.general_name)).setText("Meera Rao");
        ((EditText) settings.findViewById(R.id.general_mobile_no)).setText("9000000055");
        settings.findViewById(R.id.submit).performClick();

        // Saving goes to the server and then swaps back to GeneralFragment; waiting for both the
        // fragment and the new number keeps the test from reading the old page or stale values.
        TestServer.await(() -> ((SettingActivity) settings).getSupportFragmentManager()
                .findFragmentById(R.id.setting_fragment_container) instanceof GeneralFragment
                && "9000000055".equals(text(settings, R.id.general_mobile_no)));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Meera Rao", text(settings, R.id.general_name));
        assertEquals("Meera Rao", new LoginManager(app).getName());
        // Back on the dashboard, the drawer's header shows the new name.
        dashboard.resume();
        // The header is read from the resumed dashboard, not from settings, so this proves the new
        // name was stored where the dashboard can see it.
        assertEquals("Meera Rao", text(dashboard.get(), R.id.usernametv));

        // The language, from the toolbar.
        Shadows.shadowOf(settings).clickMenuItem(1);
        // clickMenuItem takes a menu item id; item 1 is the one the assertion shows switching the
        // LANGUAGE preference from its default "en" to "hi".
        assertEquals("hi", AppUtil.getAppPreferences(app).getString("LANGUAGE", "en"));
    }

    @Test
    public void passwordIsChangedFromTheAccountPage() throws Exception {
        Activity settings = runner.open(new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.updatePassword).performClick();
        Activity change = runner.openNext();
        assertEquals(ChangePassword.class, change.getClass());

        setPasswords(change, "New@1234", "New@9999");
        // Mismatched entries are refused before any request is made, so the toast can be read at
        // once without waiting.
        assertEquals(app.getString(R.string.password_not_matching), ShadowToast.getTextOfLatestToast());
        setPasswords(change, "abc", "abc");
        // "abc" matches itself but fails the password rule, so it gives the validation message
        // instead.
        assertEquals(app.getString(R.string.password_validation), ShadowToast.getTextOfLatestToast());

        setPasswords(change, "New@1234", "New@1234");
        // Only the valid, matching pair reaches the server; the screen finishes once the server
        // answers.
        TestServer.await(change::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The stored record of user 5 is read back from the stub to prove the new password reached
        // the server.
        assertEquals("New@1234", HelpAndChatTest.stored(server, "users?id=5").get("password").getAsString());
    }

    @Test
    public void logoutClearsTheUserAndReturnsToTheWayIn() throws Exception {
        Activity main = runner.open(new Intent(app, MainActivity.class));
        AppRunner.drawer(main, R.id.logout_layout).performClick();

        // runner.next yields the started intent rather than an activity, so only the target class
        // is checked.
        assertEquals(OpeningActivity.class.getName(), runner.next().getComponent().getClassName());
        // "NA" is the id LoginManager reports once the user has been cleared.
        assertEquals("NA", new LoginManager(app).getUserId());
        assertTrue(new LoginManager(app).isLoggedOut());
        assertTrue(main.isFinishing());
    }

    private static void setPasswords(Activity change, String password, String again) {
        ((EditText) change.findViewById(R.id.reset_pass_new_pass)).setText(password);
        ((EditText) change.findViewById(R.id.reset_pass_confirm_pass)).setText(again);
        change.findViewById(R.id.change_password).performClick();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the view is absent, so wait conditions that run before a page is shown
        // give false instead of throwing.
        return view == null ? null : view.getText().toString();
    }
}
