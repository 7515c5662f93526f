/*
 * Sets up a screen whose toolbar acts as the action bar with an up arrow, and puts one
 * TimeTableVideoFragment into the live_host_container of the shared live-host layout. Pressing the
 * up arrow closes the screen.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.tornevo.core.R;
import com.tornevo.core.fragment.TimeTableVideoFragment;

/**
 * The timetable screen (home tiles 9 and 31, the drawer's "time table"): hosts
 * TimeTableVideoFragment.
 */
public class TimeTableVideoActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_host);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.drawer_time_table);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on a fresh start. After a recreation the fragment manager restores the fragment it
        // already holds, and replacing it again would throw away that restored fragment and its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.live_host_container, new TimeTableVideoFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow arrives as android.R.id.home, and finishing returns to the screen that
            // started this one. The item still goes on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
