/*
 * Hosts a FeedFragment in a screen with a back-arrow toolbar and marks the window secure. The
 * fragment is added once in onCreate under the tag "FeedFragment", and the toolbar home button is
 * routed to the normal back action.
 */
package com.tornevo.core.activity

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.WindowManager
import com.tornevo.core.R
import com.tornevo.core.databinding.ActivityFeedBinding
import com.tornevo.core.fragment.FeedFragment
import com.tornevo.core.utils.FragmentHelper

class FeedActivity : CustomAppCompatActivity() {

    private lateinit var binding: ActivityFeedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and shows this window blank in the recent-apps view.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = ActivityFeedBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setSupportActionBar(binding.toolbar.maintoolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = ""
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_icons8_go_back)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        } else {
            Log.e("TOOLBAR", "NULL")
        }

        FragmentHelper.addFragment(this, binding.fragmentContainer.id, FeedFragment(), "FeedFragment")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar arrow reports android.R.id.home. Pressing it runs the same back handling as
        // the system back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
