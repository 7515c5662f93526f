/*
 * Plays a fixed embedded video in a WebView, in a secure window that follows sensor rotation and
 * keeps the screen on. A YTubePlayerView is also created and given this activity; the video itself
 * loads in the layout's WebView.
 */
package com.tornevo.core.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.tornevo.core.R;
import com.tornevo.core.youtube.YTubePlayerView;

public class SampleYTubeActivity extends CustomAppCompatActivity {
    YTubePlayerView youTubeView;
    private WebView youtubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sample_ytube);
        // FULL_SENSOR lets the video rotate to any of the four orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.youTubeView = new YTubePlayerView(this);

        youTubeView.setInstanseOfActivity(this);

        youtubePlayerView = findViewById(R.id.youtube_player_view);
        youtubePlayerView.loadUrl("https://www.youtube.com/embed/9BVEQUXCCAc");
    }
}
