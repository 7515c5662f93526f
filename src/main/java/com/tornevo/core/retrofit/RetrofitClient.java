/*
 * Builds the shared Retrofit instance for the main API. Its OkHttp client takes TLS from
 * TLSSocketFactory, adds authentication headers to each request, and waits up to 60 seconds each
 * to connect, write and read. The base URL comes from a system property and falls back to
 * BASE_URL. getInstance returns the shared client but builds a new one whenever there is no login
 * token or the user id is "-2".
 */
package com.tornevo.core.retrofit;

import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.TLSSocketFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static final String TAG = "RetrofitClient";
    public static final String TEST_BASE_URL = "https://quizapi.example/";
    public static final String BASE_URL = "https://quizapi.example/";
    // The setting that points the app at another server (such as the stand-in on this machine).
    public static final String SERVER_SETTING = "tornevo.server.url";
    private HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    /**
     * The property is read once per construction, so a change to it takes effect only when
     * getInstance next builds a client.
     */
    private String URL = System.getProperty(SERVER_SETTING, BASE_URL);
    private TLSSocketFactory tlsSocketFactory;

    private static RetrofitClient mInstance;
    public Retrofit retrofit;

    private RetrofitClient() {
        try {
            tlsSocketFactory = new TLSSocketFactory();
        } catch (KeyStoreException | KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager())
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    Request.Builder currentRequest = original.newBuilder();
                    // The authorize header only marks the request for this interceptor and is
                    // removed from every request before it is sent, whatever its value.
                    currentRequest.method(original.method(), original.body()).removeHeader("authorize");
                    // Requests marked with authorize=false go out without the auth headers
                    if (!"false".equals(original.headers().get("authorize"))) {
                        // user_app_category falls back to a single space when the category is null
                        // or "-1"; otherwise AppUtil.listToString formats it.
                        currentRequest.addHeader("Client-Service", "QuizClient").addHeader("Auth-Key", "YOUR_AUTH_KEY").addHeader("User-ID", LoginManager.getInstance().getUserId()).addHeader("Authorization", LoginManager.getInstance().getToken()).addHeader("user_app_category", LoginManager.getInstance().getAppCategory() == null || "-1".equals(LoginManager.getInstance().getAppCategory()) ? " " : AppUtil.listToString(LoginManager.getInstance().getAppCategory())).addHeader("language", "en");
                    }
                    return chain.proceed(currentRequest.build());
                })
                .connectTimeout(60l, TimeUnit.SECONDS)
                .writeTimeout(60l, TimeUnit.SECONDS)
                .readTimeout(60l, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Lenient parsing lets Gson accept slightly malformed JSON from the server instead of
        // failing the call.
        Gson gson = new GsonBuilder().setLenient().create();

        retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        // The method is synchronized so that concurrent callers do not build two clients at once.
        // While the token is missing or the user id is "-2", every call builds a new client.
        if (AppUtil.isNull(mInstance) || AppUtil.isNullOrEmpty(LoginManager.getInstance().getToken()) || "-2".equals(LoginManager.getInstance().getUserId())) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        // Creates a new service proxy on each call, so callers can keep the returned Api instead
        // of calling this repeatedly.
        return retrofit.create(Api.class);
    }
}
