/*
 * Starts the app from its launcher against an ApiServer loaded from a data file, optionally signs
 * in a user taken from that file first, and prints the visible texts of each screen it reaches, up
 * to ten. The server runs on port 0, and its URL goes into RetrofitClient's setting before any
 * screen is built, so every request reaches it.
 */
package com.tornevo.core.start;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (see the README): the app in its host, Robolectric, against the server
 * stand-in with a data file ({@code -Dstart.data}, by default stubs/sample-data.json); prints
 * each screen it reaches. With {@code -Dstart.user} it starts signed in as that user of the data file.
 * Left out of the test run; started by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The default path is relative to the working directory.
        File data = new File(System.getProperty("start.data", "stubs/sample-data.json"));
        ApiServer server = ApiServer.start(data, 0);
        System.setProperty(RetrofitClient.SERVER_SETTING, server.getUrl());
        // Without start.user no user values are set here.
        String userId = System.getProperty("start.user");
        if (userId != null) {
            signIn(JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("users"), userId);
        }
        AppRunner runner = new AppRunner();
        // Stops after ten screens or when no further screen starts within next's wait.
        for (Activity screen : runner.start(runner.launcherIntent(), 10)) {
            System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + AppRunner.visibleTexts(screen));
        }
        server.stop();
    }

    /** The app as a user left it after signing in earlier: that user of the data file, with the categories chosen. */
    private static void signIn(JsonArray users, String userId) {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            // Users are matched by id compared as a string; with no match nothing is set. A
            // matched user must have name, phone and app_category, or get returns null and the
            // call on it throws.
            if (userId.equals(user.get("id").getAsString())) {
                LoginManager loginManager = LoginManager.getInstance();
                loginManager.setUserId(userId);
                loginManager.setName(user.get("name").getAsString());
                loginManager.setNumber(user.get("phone").getAsString());
                // toString keeps app_category as JSON text, such as ["3","5"], the same form
                // RetrofitClientTest stores.
                loginManager.setAppCategory(user.get("app_category").toString());
                loginManager.setLoginStatus(false);
            }
        }
    }
}
