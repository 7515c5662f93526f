package com.tornevo.core;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import timber.log.Timber;

/**
 * The app's Application: keeps the application context for the classes that have none of their
 * own, and starts what the libraries need at start (logging, Firebase, the Facebook SDK).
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
        Timber.plant(new Timber.DebugTree());
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
    }
}
