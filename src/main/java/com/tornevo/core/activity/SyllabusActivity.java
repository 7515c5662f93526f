/*
 * Hosts SyllabusFragment in the shared fragment-host layout. It uses the layout's own toolbar and
 * puts the heading in host_title, while the action bar title is blanked so it isn't shown twice.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tornevo.core.R;
import com.tornevo.core.fragment.SyllabusFragment;

/**
 * The syllabus (home tile 21): hosts SyllabusFragment.
 */
public class SyllabusActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.host_title)).setText(R.string.syllabus);
        // Only on first creation; after a configuration change the fragment manager restores the
        // fragment by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SyllabusFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow acts as back and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
