/*
 * The tests drive DashboardViewModel against a local TestServer seeded with one user, and a
 * Recorder stores whatever OTPListener callback arrives. Because the view model answers
 * asynchronously, each test polls with TestServer.await on a Recorder field before it asserts.
 * Every test gets a fresh server in setUp. tearDown stops that server and clears the Firebase
 * versions node, so the version written by the version-check test does not carry over into later
 * runs.
 */
package com.tornevo.core.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.database.FirebaseDatabase;
import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.communication.OTPSignInResponse;
import com.tornevo.core.listener.OTPListener;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

/**
 * The OTP sign-in rule, the error handling every call rests on, and the version check, through
 * DashboardViewModel as the screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {

    /**
     * The number must match the phone seeded into the server in setUp, because issuedOtp and the
     * sign-in are looked up by it.
     */
    private static final String PHONE = "9876543210";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance per test method, so every Recorder flag and field starts
     * out false or null in each test.
     */
    private final Recorder listener = new Recorder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The seeded id "7" and name "Asha" are the values the sign-in test later expects back in
        // the verified response.
        server = TestServer.start("{\"users\": [{\"id\": \"7\", \"phone\": \"" + PHONE + "\", \"name\": \"Asha\"}]}");
    }

    @After
    public void tearDown() {
        // This uses the same database URL and node that versionCheckReportsMaintenanceThenAnUpdate
        // writes to.
        FirebaseDatabase.getInstance("https://app-database.firebaseio.example/").getReference().child("versions").removeValue();
        server.stop();
    }

    @Test
    public void otpIssuedByTheServerSignsInAndAWrongOneIsRefused() {
        DashboardViewModel viewModel = new DashboardViewModel(app);
        viewModel.getOTP(PHONE, listener);
        // The test waits for the OTP to be reported as sent before it asks the server for the
        // issued code, which may not exist until then.
        TestServer.await(() -> listener.otpSent);

        String otp = TestServer.issuedOtp(PHONE);
        // The wrong code always differs from the issued one: if the server issued "0000", "1111"
        // is sent instead.
        String wrong = otp.equals("0000") ? "1111" : "0000";
        viewModel.verifyOTP(PHONE, wrong, listener);
        TestServer.await(() -> listener.incorrect);
        // A refused code triggers only inCorrectOTP, so verified must still be null at this point.
        assertEquals(null, listener.verified);

        viewModel.verifyOTP(PHONE, otp, listener);
        // verified is still null after the refused attempt, so this wait ends only on the callback
        // for the correct code.
        TestServer.await(() -> listener.verified != null);
        assertEquals(200, listener.verified.getStatus());
        assertEquals("7", listener.verified.getData().getId());
        assertEquals("Asha", listener.verified.getData().getName());
        // The token is generated by the server, so only its presence is checked.
        assertNotNull(listener.verified.getData().getToken());
    }

    @Test
    public void noConnectionShowsTheNoConnectionMessage() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the view model reports the missing connection before sending any
        // request. That is why the next assertion needs no await.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);

        new DashboardViewModel(app).getOTP(PHONE, listener);

        assertEquals(app.getString(R.string.no_connection), listener.noResult);
        // otpSent staying false shows that no request reached the server.
        assertTrue(!listener.otpSent);
    }

    @Test
    public void unauthorisedLogsOut() {
        // handleError is called directly with the status code. A 401 must both log out and show
        // the session-timeout message.
        new DashboardViewModel(app).handleError(listener, 401);

        assertTrue(listener.loggedOut);
        assertEquals(app.getString(R.string.session_timeout), listener.noResult);
    }

    @Test
    public void serverOutOfReachShowsTheFailureMessage() {
        DashboardViewModel viewModel = new DashboardViewModel(app);
        // Stopping the server before the call makes the request fail to connect, which leads to
        // the generic failure message.
        server.stop();

        viewModel.getOTP(PHONE, listener);
        TestServer.await(() -> listener.noResult != null);

        assertEquals(app.getString(R.string.failure_message), listener.noResult);
    }

    @Test
    public void versionCheckReportsMaintenanceThenAnUpdate() {
        Map<String, Object> version = new HashMap<>();
        version.put("appversion", 7);
        // The pair appversion 7 with maintainence 1 is expected to be reported as type 0.
        version.put("maintainence", 1);
        FirebaseDatabase.getInstance("https://app-database.firebaseio.example/").getReference()
                .child("versions").setValue(version);

        // One versionCheck call is made. The second write below is expected to reach the same
        // listener without calling it again.
        new DashboardViewModel(app).versionCheck(listener);
        TestServer.await(() -> listener.checkType != null);
        assertEquals(Integer.valueOf(0), listener.checkType);

        version.put("appversion", 8);
        version.put("maintainence", 0);
        FirebaseDatabase.getInstance("https://app-database.firebaseio.example/").getReference()
                .child("versions").setValue(version);
        // Unboxing checkType is safe here because the earlier wait ensured it was non-null. The
        // wait ends when the write of appversion 8 with maintainence 0 is reported as type 1.
        TestServer.await(() -> listener.checkType == 1);
        assertEquals(app.getString(R.string.update_required), listener.checkTitle);
    }


    /**
     * Each callback stores its argument or sets a flag for the tests to poll. profileUpdated is
     * deliberately ignored.
     */
    private static class Recorder implements OTPListener {
        boolean otpSent;
        boolean incorrect;
        boolean loggedOut;
        OTPSignInResponse verified;
        String noResult;
        Integer checkType;
        String checkTitle;

        @Override
        public void OTPSentSuccessfully(String message) {
            otpSent = true;
        }

        @Override
        public void verifiedSuccessfully(OTPSignInResponse otpSignInResponse) {
            verified = otpSignInResponse;
        }

        @Override
        public void inCorrectOTP() {
            incorrect = true;
        }

        @Override
        public void profileUpdated(String message) {
        }

        @Override
        public void checkResult(String title, String message, int type) {
            checkTitle = title;
            // checkType is boxed so it stays null until the first checkResult arrives, which is
            // what the first wait in the version test relies on.
            checkType = type;
        }

        @Override
        public void logout() {
            loggedOut = true;
        }

        @Override
        public void setLayoutForNoResult(String message) {
            // Only the last message is kept. The no-connection, 401 and unreachable-server paths
            // all report through this callback.
            noResult = message;
        }
    }
}
