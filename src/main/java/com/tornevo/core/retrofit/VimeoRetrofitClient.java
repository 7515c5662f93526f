package com.tornevo.core.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client with no custom OkHttp client, so no auth headers or timeouts are added.
 */
public class VimeoRetrofitClient {

    public static final String TAG = "VimeoRetrofitClient";
    public static final String SETTING = "tornevo.vimeo.url";
    private HttpLoggingInterceptor interceptor;
    private String URL;

    private static VimeoRetrofitClient mInstance;
    public Retrofit retrofit;

    private VimeoRetrofitClient(String url) {
        Gson gson = new GsonBuilder().setLenient().create();

        // Retrofit requires a base URL ending in "/". A url already ending in "/" gets a second
        // one.
        // The setting (tornevo.vimeo.url) points the video's config at another server, the same path kept.
        String server = System.getProperty(SETTING);
        if (server != null) url = server + url.replaceFirst("^https?://[^/]+/", "");
        String url2 = url + "/";

        retrofit = new Retrofit.Builder().baseUrl(url2)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Builds a new instance on every call; nothing is cached.
     */
    public static VimeoRetrofitClient getClient(String URL) {
        return new VimeoRetrofitClient(URL);
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
