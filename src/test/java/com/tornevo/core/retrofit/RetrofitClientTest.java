/*
 * Checks the headers that RetrofitClient puts on requests, by aiming it at a JDK HttpServer on a
 * free local port that records each request's headers and answers every path with the same JSON
 * body. startServer rebuilds the client on that address and only then sets the token and
 * categories the headers are read from. Each test makes one synchronous call and inspects the
 * first recorded header set.
 */
package com.tornevo.core.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.tornevo.core.utils.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The rule every server call rests on: RetrofitClient adds the session headers from LoginManager,
 * and leaves them off a request that says "authorize: false".
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    private HttpServer server;
    /**
     * Filled on the server's handler thread before the response is sent, so it is complete once
     * execute returns.
     */
    private final List<Headers> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestHeaders());
            byte[] body = "{\"status\":200,\"message\":\"ok\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(RetrofitClient.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.setUserId("42");
        // With no token the client is built anew, so it takes this server's address.
        loginManager.setToken("");
        RetrofitClient.getInstance();
        loginManager.setToken("token-42");
        // Categories are stored as a JSON array string; the header carries them comma-joined, so
        // ["3","5"] becomes "3,5".
        loginManager.setAppCategory("[\"3\",\"5\"]");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(RetrofitClient.SERVER_SETTING);
    }

    @Test
    public void addsSessionHeadersFromLoginManager() throws Exception {
        // execute runs the call synchronously, so the headers are recorded when it returns.
        RetrofitClient.getInstance().getApi().getAppCategories(0, "42").execute();

        Headers headers = received.get(0);
        assertEquals("42", headers.getFirst("User-ID"));
        assertEquals("token-42", headers.getFirst("Authorization"));
        assertEquals("3,5", headers.getFirst("user_app_category"));
        assertEquals("QuizClient", headers.getFirst("Client-Service"));
        // No authorize header reaches the server.
        assertNull(headers.getFirst("authorize"));
    }

    @Test
    public void leavesHeadersOffWhenRequestSaysAuthorizeFalse() throws Exception {
        // getTestPaper takes a full URL, which here points at the same local server.
        String url = System.getProperty(RetrofitClient.SERVER_SETTING) + "paper.json";
        RetrofitClient.getInstance().getApi().getTestPaper(url).execute();

        Headers headers = received.get(0);
        assertNull(headers.getFirst("User-ID"));
        assertNull(headers.getFirst("Authorization"));
        // The authorize marker itself is removed as well as the session headers being left off.
        assertNull(headers.getFirst("authorize"));
    }

    @Test
    public void noCategorySendsABlankCategoryHeader() throws Exception {
        LoginManager.getInstance().setAppCategory("-1");
        RetrofitClient.getInstance().getApi().getAppCategories(0, "42").execute();

        // The blank value is sent; the server trims it to "".
        assertEquals("", received.get(0).getFirst("user_app_category"));
    }
}
