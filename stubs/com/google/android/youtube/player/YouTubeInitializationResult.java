// Stand-in for the YouTube Android Player API (not served here): why a player could not be
// initialized. The stand-in reports SERVICE_MISSING (no YouTube service on this host) or, when no
// developer key is set, DEVELOPER_KEY_INVALID.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING("The YouTube player service is not available on this device."),
    DEVELOPER_KEY_INVALID("The YouTube player could not start: no valid developer key is set.");

    private final String message;

    YouTubeInitializationResult(String message) {
        this.message = message;
    }

    /**
     * A dialog that explains the error, for the caller to show; nothing is shown here.
     * requestCode is kept for the same shape as the real API (it names the activity result the
     * dialog's recovery action would report).
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // This dialog only has an OK button; the real one can lead the user to install or update
        // YouTube.
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
