package com.tornevo.core;

import static org.junit.Assert.fail;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.robolectric.Shadows;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in with the data a test writes and points the app at it.
 */
public final class TestServer {

    /** What the server stand-in logged since the last start, where a real server would send SMS. */
    private static final List<String> LOG = new CopyOnWriteArrayList<>();

    /** The stand-in's logger, held here: java.util.logging keeps loggers weakly, and one made anew has no handler. */
    private static final Logger SERVER_LOGGER = Logger.getLogger("ApiServer");

    static {
        SERVER_LOGGER.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                LOG.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private TestServer() {
    }

    /** The last OTP the server issued for the phone, as the user reads it in the SMS. */
    public static String issuedOtp(String phone) {
        Pattern sms = Pattern.compile("OTP for " + phone + ": (\\d+)");
        for (int i = LOG.size() - 1; i >= 0; i--) {
            Matcher matcher = sms.matcher(LOG.get(i));
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        throw new AssertionError("The server issued no OTP for " + phone + ": " + LOG);
    }

    /** Whether the server was asked the path since the last start. */
    public static boolean asked(String path) {
        return !requests(path).isEmpty();
    }

    /** The server's log lines of the requests for the path since the last start, with their parameters. */
    public static List<String> requests(String path) {
        return LOG.stream().filter(line -> line.contains(" " + path + " ")).collect(Collectors.toList());
    }

    public static ApiServer start(String json) throws IOException {
        forgetEarlierApplication();
        LOG.clear();
        ApiServer server = new ApiServer(JsonParser.parseString(json).getAsJsonObject(), 0);
        System.setProperty(RetrofitClient.SERVER_SETTING, server.getUrl());
        // RetrofitClient builds a new client, with the new address, while the token is empty.
        LoginManager loginManager = LoginManager.getInstance();
        String token = loginManager.getToken();
        loginManager.setToken("");
        RetrofitClient.getInstance();
        loginManager.setToken(token);
        return server;
    }

    /**
     * Stops the server and starts, at its address, one that answers every request with an error
     * status, as a server that refuses does; the caller stops it.
     */
    public static HttpServer refuseAll(ApiServer server) throws IOException {
        int port = URI.create(server.getUrl()).getPort();
        server.stop();
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"status\": 500, \"message\": \"Server error\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        refusing.start();
        return refusing;
    }

    /**
     * Lifecycle keeps one view-model factory for the process, made with the first Application;
     * each Robolectric test has an Application of its own, so the factory is made anew (and the
     * snackbar queue and the Firebase stand-in's listeners are forgotten too).
     */
    private static void forgetEarlierApplication() {
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            // The snackbar queue likewise: an earlier test's snackbar would hold back this test's.
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
            // The Firebase stand-in's listeners likewise: an earlier test's screens would answer this test's data.
            Class<?> store = Class.forName("com.google.firebase.database.Store");
            Field instance = store.getDeclaredField("INSTANCE");
            Field registrations = store.getDeclaredField("registrations");
            instance.setAccessible(true);
            registrations.setAccessible(true);
            Object database = instance.get(null);
            synchronized (database) {
                ((List<?>) registrations.get(database)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the callbacks the test waits for have come. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("No callback came");
    }
}
