/*
 * Sets up the doubts toolbar, adds DoubtFragment once, and passes picked images to it while
 * setting and clearing the IS_IMAGE preference around the picker.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tornevo.core.R;
import com.tornevo.core.fragment.DoubtFragment;
import com.tornevo.core.utils.AppUtil;

/**
 * The doubts screen (home tile 14, the drawer's "my doubts"): hosts DoubtFragment in R.id.content,
 * where the fragment opens DoubtExpandedFragment. A picture chosen for a doubt or an answer comes
 * back here (request code DoubtFragment.PICK_IMAGE_REQUEST) and goes to the fragment; IS_IMAGE
 * keeps the fragment from clearing the typed doubt when it resumes after the picker.
 */
public class DoubtActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doubt);

        Toolbar toolbar = findViewById(R.id.doubt_toolbar);
        toolbar.setTitle(R.string.doubts);
        toolbar.setNavigationIcon(R.drawable.ic_icons8_go_back);
        // The toolbar isn't set as the action bar; its own navigation listener handles the arrow
        // as Back.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new DoubtFragment(), DoubtFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful pick that carries a content URI is ignored.
        if (requestCode != DoubtFragment.PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        // Found by tag, so the fragment must have been added with DoubtFragment.TAG, as onCreate
        // does.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DoubtFragment.TAG);
        if (fragment instanceof DoubtFragment) {
            // Set before the fragment receives the URI and resumes, so the flag is already true
            // when it resumes.
            AppUtil.getAppPreferences(this).edit().putBoolean("IS_IMAGE", true).apply();
            ((DoubtFragment) fragment).onUriUpdate(data.getData(), this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared whenever the screen pauses, including when the picker opens, so only the return
        // right after a pick sees true.
        AppUtil.getAppPreferences(this).edit().putBoolean("IS_IMAGE", false).apply();
    }
}
