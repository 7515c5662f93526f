/*
 * A static holder that can't be instantiated; with passes the activity to Glide.with, which ties
 * the loads to that activity's lifecycle.
 */
package com.tornevo.core.communication;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide for the screens that load pictures through it.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }
}
