/*
 * Shows the tutorial layout under a toolbar whose up arrow closes the screen.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.tornevo.core.R;

/**
 * The app tutorial (from the help screen and the drawer): how the app is used, step by step.
 */
public class AppTutorialActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tutorial);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        // Checks that the action bar is not null before setting the title and the custom back
        // icon.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.app_tutorial_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this activity with finish instead of navigating to a parent, and the item
            // is reported as handled.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
