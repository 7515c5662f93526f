/*
 * Returns false for a null context instead of passing it on; otherwise defers to
 * AppUtil.isNetworkAvailable.
 */
package com.tornevo.core.utils;

import android.content.Context;

/**
 * Whether the device is online, for the screens that check before they call the server.
 */
public class NetworkCheck {

    public static boolean isConnect(Context context) {
        return context != null && AppUtil.isNetworkAvailable(context);
    }
}
