/*
 * Holds one shared Retrofit client, rebuilt only when the base URL differs from the one it was
 * built with; getInstance recomputes that URL on every call, and getApi creates the Api proxy on
 * the current client, which uses a lenient Gson converter.
 */
package com.tornevo.core.retrofit;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the YouTube Data API (channel video search), with no session headers.
 * When the server setting is given, the search is asked of that server under youtube/v3/.
 */
public class RetrofitYoutube {

    public static final String BASE_URL = "https://www.googleapis.com/youtube/v3/";

    private static RetrofitYoutube mInstance;
    private final Retrofit retrofit;
    private final String url;

    private RetrofitYoutube(String url) {
        this.url = url;
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }

    /**
     * A new client is built when there is none or the server setting has changed since.
     */
    public static synchronized RetrofitYoutube getInstance() {
        // "youtube/v3/" is appended to the property with no separator added, so the property must
        // end in "/" for the path to join correctly, as Retrofit also needs the base URL to end in
        // "/".
        String url = System.getProperty(RetrofitClient.SERVER_SETTING) == null ? BASE_URL
                : System.getProperty(RetrofitClient.SERVER_SETTING) + "youtube/v3/";
        if (mInstance == null || !mInstance.url.equals(url)) {
            mInstance = new RetrofitYoutube(url);
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
