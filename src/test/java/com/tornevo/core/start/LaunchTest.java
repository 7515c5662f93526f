package com.tornevo.core.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tornevo.core.TestServer;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.OpeningActivity;
import com.tornevo.core.activity.SplashActivity;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start, through the manifest's launcher, as SplashActivity decides it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("{\"get/app_categories\": [{\"id\": \"1\", \"name\": \"Banking\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freshInstallReachesTheWayIn() throws Exception {
        AppRunner runner = new AppRunner();
        // Index 0 is the launcher's splash, and index 1 is where the splash sent the user.
        List<Activity> screens = runner.start(runner.launcherIntent(), 2);

        assertEquals(SplashActivity.class, screens.get(0).getClass());
        assertEquals(OpeningActivity.class, screens.get(1).getClass());
    }

    @Test
    public void signedInUserWithAValidCategoryReachesTheDashboard() throws Exception {
        LoginManager.getInstance().setUserId("1");
        LoginManager.getInstance().setLoginStatus(false);
        // The stored category list holds id 1, the one the server serves, so the stored choice
        // matches a real category.
        LoginManager.getInstance().setAppCategory("[\"1\"]");

        AppRunner runner = new AppRunner();
        List<Activity> screens = runner.start(runner.launcherIntent(), 2);

        assertEquals(MainActivity.class, screens.get(1).getClass());
    }
}
