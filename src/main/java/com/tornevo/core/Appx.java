package com.tornevo.core;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the classes that have none of their own.
 */
public class Appx extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
