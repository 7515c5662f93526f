/*
 * Every constructor runs init, so views inflated from XML and views built in code are configured
 * alike. Full-screen support is wired only when setInstanseOfActivity runs, because that call
 * installs the WebChromeClient; before it, this class sets no chrome client. FullScreenClient
 * keeps the shown view, its callback and the orientation to return to, and onHideCustomView undoes
 * exactly what onShowCustomView did.
 */
package com.tornevo.core.youtube;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The embedded YouTube player: a WebView for "https://www.youtube.com/embed/<id>" pages, with
 * JavaScript on and playback allowed to start without a tap; links stay inside the view.
 * setInstanseOfActivity ties it to the screen that shows it, so that the embed's full-screen
 * button works: the video is laid over the whole window in landscape, and put back (with the
 * screen's own orientation request) when full screen ends.
 */
public class YTubePlayerView extends WebView {

    private Activity activity;

    public YTubePlayerView(Context context) {
        super(context);
        init();
    }

    public YTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        // The embed page's player runs as script, and DOM storage is turned on for the page's
        // scripts as well.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without this, WebView blocks media playback until the user touches the view.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient makes navigation load inside this view instead of being handed to
        // a browser.
        setWebViewClient(new WebViewClient());
    }

    /**
     * The screen that shows this player; its window hosts the full-screen video.
     */
    public void setInstanseOfActivity(Activity activity) {
        this.activity = activity;
        // Installing the chrome client here rather than in init ties full screen to having a
        // screen that can host it.
        setWebChromeClient(new FullScreenClient());
    }

    private class FullScreenClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback callback;
        /**
         * This is the requested orientation from before full screen, restored on exit; for
         * example, a portrait-locked screen goes back to portrait.
         */
        private int orientationBefore;

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            // Only one full-screen view at a time: a second request is turned down at once.
            if (customView != null || activity == null) {
                // Answering the callback at once lets the page leave its full-screen state instead
                // of waiting for a view that is never shown; this also covers having no activity.
                customViewCallback.onCustomViewHidden();
                return;
            }
            customView = view;
            callback = customViewCallback;
            // Saved before switching to landscape, so the restore below uses the screen's own
            // setting.
            orientationBefore = activity.getRequestedOrientation();
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // A hide with no matching show is ignored, so a repeated hide does nothing.
            if (customView == null) {
                return;
            }
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
            customView = null;
            activity.setRequestedOrientation(orientationBefore);
            // State is reset before the page is notified, so a new full-screen request started
            // from that callback is accepted.
            CustomViewCallback ended = callback;
            callback = null;
            ended.onCustomViewHidden();
        }
    }
}
