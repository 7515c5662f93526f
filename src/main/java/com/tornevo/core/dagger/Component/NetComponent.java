/*
 * Singleton-scoped root graph built from AppModule and NetModule. It exposes its OkHttpClient and
 * Retrofit to the quiz and user components that depend on it.
 */
package com.tornevo.core.dagger.Component;

import com.tornevo.core.dagger.Module.AppModule;
import com.tornevo.core.dagger.Module.NetModule;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {
    OkHttpClient okHttpClient();

    Retrofit retrofit();

}
