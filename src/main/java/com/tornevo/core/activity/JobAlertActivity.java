/*
 * Hosts the job alerts by placing JobsCategoryFragment, under its TAG, in the binding's fragment
 * container.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import com.tornevo.core.databinding.ActivityJobAlertBinding;
import com.tornevo.core.fragment.JobsCategoryFragment;

/**
 * Tile 13: the job alerts (JobsCategoryFragment); a notice's page opens over it in the same container.
 */
public class JobAlertActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityJobAlertBinding binding = ActivityJobAlertBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs on every create, including recreation, and uses replace with no back stack entry,
        // so the category list is always the container's base page.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.cfFragmentContainer.getId(), new JobsCategoryFragment(), JobsCategoryFragment.TAG).commit();
    }
}
