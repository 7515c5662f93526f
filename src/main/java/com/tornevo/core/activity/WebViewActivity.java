/*
 * Shows the URL from the intent in a full-screen WebView with JavaScript and DOM storage on and
 * cache-first loading. Boolean extras decide whether screenshots are allowed, whether it opens
 * toolbar-less in landscape, and where back leads: the splash screen for notification launches,
 * the main screen, or simply closing.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.tornevo.core.R;

public class WebViewActivity extends CustomAppCompatActivity {
    private static final String TAG = "WebViewActivity";
    private WebView webView;
    private String url;
    private boolean isNotification;
    private boolean goBack;
    private boolean rotate;
    private boolean enableScreenshot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        webView = findViewById(R.id.web_view);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        isNotification = intent.getBooleanExtra("is_notification", false);
        enableScreenshot = intent.getBooleanExtra("enableScreenshot", false);
        goBack = intent.getBooleanExtra("goBack", false);
        rotate = intent.getBooleanExtra("rotate", false);

        Log.e(TAG, url);

        // Screenshots stay blocked unless the caller passes enableScreenshot, which clears
        // FLAG_SECURE on this window.
        if(enableScreenshot) getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        // Enable DOM storage
        webView.getSettings().setDomStorageEnabled(true);

        // Set cache path and enable caching
        webView.getSettings().setAppCachePath("/data/data/" + getPackageName() + "/cache");
        webView.getSettings().setAppCacheEnabled(true);

        // Prefer cached content, falling back to the network
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.loadUrl(url);


        // The toolbar arrow goes through onBackPressed, so it follows the same routing.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // rotate also makes back just close, since onBackPressed skips MainActivity when it is
        // set.
        if(rotate){
            toolbar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Notification launches always restart at SplashActivity; otherwise MainActivity opens
        // only when neither rotate nor goBack is set, and the closing finish runs in every case.
        if(isNotification){
            startActivity(new Intent(this, SplashActivity.class));
        } else if(!rotate) {
            if (goBack) {
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        finish();
    }

}
