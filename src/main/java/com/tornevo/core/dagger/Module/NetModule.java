/*
 * Builds one client and then Retrofit on top of it, so every call made through this Retrofit uses
 * the same client and its 60-second limits.
 */
package com.tornevo.core.dagger.Module;

import com.google.gson.GsonBuilder;
import com.tornevo.core.retrofit.RetrofitClient;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client and Retrofit of the quiz and user APIs; their calls pass their own headers.
 * The server's address is read from its setting when Retrofit is first needed, as RetrofitClient does.
 */
@Module
public class NetModule {

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        // Connect, read and write each get their own 60-second limit, so one stalled step fails
        // after a minute.
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // Lenient Gson accepts replies that are not strict JSON, such as unquoted names, instead
        // of failing the call.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(RetrofitClient.SERVER_SETTING, RetrofitClient.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .client(okHttpClient)
                .build();
    }
}
