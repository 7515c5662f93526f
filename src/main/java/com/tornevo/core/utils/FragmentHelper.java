/*
 * Runs fragment transactions on the activity behind a context, which must be a FragmentActivity
 * because each method casts it. Every add or replace goes on the back stack under its tag, so back
 * or popBackStack undoes it.
 */
package com.tornevo.core.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Puts fragments into a screen's container, on the back stack under their tag.
 */
public class FragmentHelper {

    /** Shows the fragment over what the container holds; back returns to it. */
    public static void addFragment(Context context, int containerId, Fragment fragment, String tag) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /** Shows the fragment in place of what the container holds; back returns to it. */
    public static void replaceFragment(Context context, int containerId, Fragment fragment, String tag) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Pops the latest back-stack transaction; the pop happens asynchronously, after this call
     * returns.
     */
    public static void popBackStack(Context context) {
        ((FragmentActivity) context).getSupportFragmentManager().popBackStack();
    }
}
