/*
 * Starts the process-wide services once, when the application is created, and exposes what the
 * rest of the app reads from it. onCreate stores the application context in a static field, plants
 * a debug Timber tree, and initialises Firebase, the Facebook SDK, a Fetch download queue and
 * Amplify with its S3 storage plugin. It then builds the Dagger components. The user and quiz
 * components both depend on one network component, so they share its bindings. Their getters
 * return null until onCreate has run.
 */
package com.tornevo.core;

import android.app.Application;
import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.tornevo.core.dagger.Component.DaggerNetComponent;
import com.tornevo.core.dagger.Component.DaggerQuizComponent;
import com.tornevo.core.dagger.Component.DaggerUserComponent;
import com.tornevo.core.dagger.Component.NetComponent;
import com.tornevo.core.dagger.Component.QuizComponent;
import com.tornevo.core.dagger.Component.UserComponent;
import com.tornevo.core.dagger.Module.AppModule;
import com.tornevo.core.dagger.Module.NetModule;
import com.tornevo.core.dagger.Module.UserApiModule;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;

import timber.log.Timber;

/**
 * The app's Application: keeps the application context for the classes that have none of their
 * own, builds the Dagger graph, and starts what the libraries need at start (logging, Firebase,
 * the Facebook SDK, Amplify with its storage plugin, to which a finished test's answers are uploaded),
 * and keeps the download queue the PDF downloads list uses.
 */
public class Appx extends Application {

    /**
     * Set in onCreate and null before it. It is static so that code with no context of its own can
     * reach one through getContext.
     */
    private static Context context;
    public static Fetch fetch;
    private UserComponent userComponent;
    private QuizComponent quizComponent;

    public static Context getContext() {
        return context;
    }

    public UserComponent getUserComponent() {
        return userComponent;
    }

    public QuizComponent getQuizComponent() {
        return quizComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Timber.plant(new Timber.DebugTree());
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        // One Fetch instance for the process, built with the default configuration. It is kept in
        // a public static field so any screen can queue downloads into it.
        fetch = Fetch.Impl.getInstance(new FetchConfiguration.Builder(this).build());
        try {
            Amplify.addPlugin(new AWSS3StoragePlugin());
            Amplify.configure(getApplicationContext());
        } catch (AmplifyException e) {
            // Amplify is configured once a process
            Timber.e("Amplify: %s", e.getMessage());
        }
        // Built first because both components below take it as their dependency.
        NetComponent netComponent = DaggerNetComponent.builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule())
                .build();
        userComponent = DaggerUserComponent.builder()
                .netComponent(netComponent)
                .userApiModule(new UserApiModule())
                .build();
        quizComponent = DaggerQuizComponent.builder()
                .netComponent(netComponent)
                .build();
    }
}
