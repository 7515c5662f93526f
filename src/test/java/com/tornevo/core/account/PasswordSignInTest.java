/*
 * Drives the sign-in screens under Robolectric against a stub API server that setUp seeds with one
 * user and tearDown stops after each test. The first test reaches SignInActivity from the OTP
 * screen. It checks that a wrong password leaves the user logged out, and that the right one lands
 * on MainActivity with the user's id and name stored by LoginManager. The second test starts
 * VerifyPhoneNumberActivity for a result from OpeningActivity and checks that a wrong code keeps
 * it open while the seeded code closes it with a Login result. It then hands that result back so
 * the opening screen moves on to the dashboard.
 */
package com.tornevo.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.OTPSignInActivity;
import com.tornevo.core.activity.OpeningActivity;
import com.tornevo.core.activity.SignInActivity;
import com.tornevo.core.activity.VerifyPhoneNumberActivity;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Password sign-in from the OTP sign-in screen, and the e-mail check of a sign-up. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSignInTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The one user record carries both the password and the sign-up code that the two tests
        // type; every test gets a new server, so nothing written by one test reaches the next.
        server = TestServer.start("{\"users\": [{\"id\": \"7\", \"phone\": \"9000000007\", \"name\": \"Kiran\","
                + " \"email\": \"kiran@example.com\", \"username\": \"kiran\", \"password\": \"Secret@1\", \"otpsignup\": \"4321\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordSignInReachesTheDashboard() throws Exception {
        Activity otpSignIn = runner.open(new Intent(app, OTPSignInActivity.class).putExtra("activity", "SignInActivity"));
        otpSignIn.findViewById(R.id.login_using_password).performClick();
        // openNext opens whatever activity the password-login click started, so the class check
        // proves which screen that was.
        Activity signIn = runner.openNext();
        assertEquals(SignInActivity.class, signIn.getClass());

        signIn(signIn, "Secret@2");
        // The server refuses the wrong password asynchronously, so the test waits for the toast
        // before checking that no user was stored.
        TestServer.await(() -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new LoginManager(app).isLoggedOut());

        // The same SignInActivity is reused, so the fields are retyped over the refused values.
        signIn(signIn, "Secret@1");
        assertEquals(MainActivity.class, runner.openNext().getClass());
        LoginManager user = new LoginManager(app);
        assertEquals("7", user.getUserId());
        assertEquals("Kiran", user.getName());
        assertFalse(user.isLoggedOut());
    }

    @Test
    public void emailCheckReturnsToTheWayInWithItsResult() throws Exception {
        OpeningActivity opening = (OpeningActivity) runner.open(new Intent(app, OpeningActivity.class));
        opening.startActivityForResult(new Intent(opening, VerifyPhoneNumberActivity.class)
                .putExtra("Email", "kiran@example.com"), OpeningActivity.LoginResultCode);
        ShadowActivity shadow = Shadows.shadowOf(opening);
        // The started intent is kept so the result can later be delivered to this same request
        // through receiveResult.
        Intent started = shadow.peekNextStartedActivityForResult().intent;
        Activity verify = runner.openNext();

        ((EditText) verify.findViewById(R.id.otp)).setText("1111");
        verify.findViewById(R.id.verify_otp).performClick();
        // "1111" differs from the seeded otpsignup value, so the server refuses it and the screen
        // must stay open.
        TestServer.await(() -> app.getString(R.string.incorrect_otp).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());

        ((EditText) verify.findViewById(R.id.otp)).setText("4321");
        verify.findViewById(R.id.verify_otp).performClick();
        TestServer.await(verify::isFinishing);
        ShadowActivity verified = Shadows.shadowOf(verify);
        assertEquals(OpeningActivity.LoginResultCode, verified.getResultCode());
        assertTrue(verified.getResultIntent().getBooleanExtra("Login", false));
        assertEquals("7", new LoginManager(app).getUserId());

        // OpeningActivity sees the result only when it is delivered here; idling the main looper
        // then runs its handler, which starts the dashboard.
        shadow.receiveResult(started, verified.getResultCode(), verified.getResultIntent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), runner.next().getComponent().getClassName());
    }

    /**
     * Always types the seeded user's e-mail; the server answers asynchronously, so callers wait on
     * the effect of the click.
     */
    private static void signIn(Activity signIn, String password) {
        ((EditText) signIn.findViewById(R.id.sign_in_email)).setText("kiran@example.com");
        ((EditText) signIn.findViewById(R.id.sign_in_password)).setText(password);
        signIn.findViewById(R.id.sign_in_button).performClick();
    }
}
