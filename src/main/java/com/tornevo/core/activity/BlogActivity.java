/*
 * Hosts BlogFragment in the feed layout's container, under a toolbar whose up arrow acts as Back.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.tornevo.core.R;
import com.tornevo.core.databinding.ActivityFeedBinding;
import com.tornevo.core.fragment.BlogFragment;

/**
 * Tile 10: the blog (BlogFragment); a post opens over it in the same container.
 */
public class BlogActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feed layout supplies both the toolbar and the fragment container.
        ActivityFeedBinding binding = ActivityFeedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.maintoolbar);
        getSupportActionBar().setTitle(R.string.blog);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        // Runs on every onCreate, so a restored BlogFragment is replaced by a new one instead of
        // being kept.
        getSupportFragmentManager().beginTransaction().replace(binding.fragmentContainer.getId(), new BlogFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as Back, then the item is passed on to the base class.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
