// Stand-in for the YouTube Android Player API (not served here): the androidx player fragment.
// It hosts an empty black frame and plays nothing. initialize(...) answers, as the real one does,
// after the caller's code has run (posted to the main looper), and always with
// onInitializationFailure: DEVELOPER_KEY_INVALID when the key is empty, SERVICE_MISSING otherwise.
// Every caller handles the failure (the screen stays up, without a player).
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        return frame;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        final YouTubeInitializationResult result = developerKey == null || developerKey.trim().isEmpty()
                ? YouTubeInitializationResult.DEVELOPER_KEY_INVALID
                : YouTubeInitializationResult.SERVICE_MISSING;
        handler.post(() -> listener.onInitializationFailure(this, result));
    }

    /** A destroyed player reports nothing more. */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
