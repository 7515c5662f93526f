/*
 * Builds its content as a bare FrameLayout with a fixed id and places CourseDetailFragment in it.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.tornevo.core.R;
import com.tornevo.core.fragment.CourseDetailFragment;

/**
 * Shows the selected course (CourseViewModel's selected course) in CourseDetailFragment.
 */
public class CourseDetailActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setId(R.id.layout);
        setContentView(layout);
        // Only on first creation. After that, the fragment manager restores the fragment into the
        // container with id R.id.layout.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.layout, new CourseDetailFragment(), "COURSE_DETAIL").commit();
        }
    }
}
