/*
 * Holds the Application given at construction and returns that same object whenever the graph asks
 * for one, so every user gets it.
 */
package com.tornevo.core.dagger.Module;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the Application to the net graph.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }
}
