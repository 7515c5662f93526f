package com.tornevo.core.start;

import android.app.Activity;

import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (see the README): the app in its host, Robolectric, against the server
 * stand-in with a data file ({@code -Dstart.data}, by default stubs/sample-data.json); prints
 * each screen it reaches. Left out of the test run; started by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(new File(System.getProperty("start.data", "stubs/sample-data.json")), 0);
        System.setProperty(RetrofitClient.SERVER_SETTING, server.getUrl());
        AppRunner runner = new AppRunner();
        for (Activity screen : runner.start(runner.launcherIntent(), 10)) {
            System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + AppRunner.visibleTexts(screen));
        }
        server.stop();
    }
}
