/*
 * Shows a list of offline centres in a screenshot-protected window. onCreate inflates the view
 * binding, sets up a toolbar with an up arrow, obtains OfflineCenterViewModel and calls
 * getOfflineCenters with this activity as the OfflineCenterListener. setCenters, one of that
 * listener's callbacks, switches between the RecyclerView and a no-data layout and installs the
 * adapter. The toolbar home button goes through onBackPressed, which finishes the activity.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.adapter.OfflineCenterAdapter;
import com.tornevo.core.databinding.ActivityOfflineCenterBinding;
import com.tornevo.core.listener.OfflineCenterListener;
import com.tornevo.core.model.OfflineCenterCourseModel;
import com.tornevo.core.model.OfflineCenterModel;
import com.tornevo.core.viewmodel.OfflineCenterViewModel;

import java.util.List;

public class OfflineCenterActivity extends CustomAppCompatActivity implements OfflineCenterListener {
    private ActivityOfflineCenterBinding binding;
    private OfflineCenterViewModel viewModel;
    private OfflineCenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before any content is shown, so the window is kept out of screenshots
        // and non-secure displays from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityOfflineCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.mainToolbar);

        if (getSupportActionBar() != null) {
            // The toolbar title is cleared so that only the up arrow shows in the action bar.
            binding.mainToolbar.setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        viewModel = ViewModelProviders.of(this).get(OfflineCenterViewModel.class);

        viewModel.getOfflineCenters(this);
    }

    @Override
    public void setCenters(List<OfflineCenterModel> list) {
        // Null and empty lists are handled the same way: the recycler is hidden and the no-data
        // layout is shown.
        if (list == null || list.isEmpty()) {
            binding.offlineCenterRecycler.setVisibility(View.GONE);
            binding.offlineCenterNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            binding.offlineCenterRecycler.setVisibility(View.VISIBLE);
            binding.offlineCenterNoDataLayout.setVisibility(View.GONE);
            // Each non-empty call builds a new layout manager and adapter, which replace whatever
            // list was shown before.
            binding.offlineCenterRecycler.setLayoutManager(new LinearLayoutManager(this));
            adapter = new OfflineCenterAdapter(this, list);
            binding.offlineCenterRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void setCenterCourses(List<OfflineCenterCourseModel> list) {

    }

    @Override
    public void setSelectedCourse(OfflineCenterCourseModel course) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The case has no break or return, so after going back the method still returns the
        // superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
