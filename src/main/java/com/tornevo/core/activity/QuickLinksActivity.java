/*
 * Shows quick links in a two-column grid that loads page by page from QuickLinkViewModel, which
 * calls back through setList and loading. Each request carries an offset: 0 for the first load and
 * after a swipe refresh clears the adapter, and the adapter's current item count in addData.
 * setList appends each page and shows the no-data layout only when both the adapter and the new
 * page are empty. Tapping a link opens it in PdfViewerActivity.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.QuickLinkAdapter;
import com.tornevo.core.databinding.ActivityQuickLinksBinding;
import com.tornevo.core.listener.QuickLinkListener;
import com.tornevo.core.model.QuickLinkDataModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.QuickLinkViewModel;

import java.util.List;

public class QuickLinksActivity extends CustomAppCompatActivity implements QuickLinkListener, QuickLinkAdapter.QuickLinkOnClick {

    private ActivityQuickLinksBinding binding;
    private QuickLinkViewModel viewModel;
    private QuickLinkAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ActivityQuickLinksBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        setSupportActionBar(this.binding.toolbar.maintoolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else
            Log.e("TOOLBAR","NULL");

        this.binding.title.setText("Quick Links");

        this.viewModel = ViewModelProviders.of(this).get(QuickLinkViewModel.class);
        this.gridLayoutManager = new GridLayoutManager(this, 2);

        // The adapter must exist before getQuickLinks, because setList appends to it.
        initAdapter();

        this.viewModel.getQuickLinks(this, 0);

        this.binding.swipeRefresh.setOnRefreshListener(() -> {
            // Clearing first makes the reload from offset 0 replace the list instead of appending
            // duplicates.
            this.adapter.clearData();
            this.viewModel.getQuickLinks(this, 0);
        });
    }

    /**
     * True when the last adapter item is on screen. For example, 6 visible children from position
     * 14 out of 20 items gives 20 >= 20. findFirstVisibleItemPosition returns -1 when nothing is
     * laid out, and the second check rejects that. A GridLayoutManager can be passed since it
     * extends LinearLayoutManager.
     */
    public static boolean isRecyclerLastItem(LinearLayoutManager linearLayoutManager) {
        int visibleItemCount = linearLayoutManager.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

        return (visibleItemCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0;
    }

    private void addData() {
        // Uses the loaded item count as the next offset, so 10 shown items request links from 10
        // onward.
        this.viewModel.getQuickLinks(this, this.adapter.getItemCount());
    }

    private void initAdapter() {
        this.binding.recycler.setLayoutManager(this.gridLayoutManager);

        // A fixed size lets RecyclerView skip relaying out itself when the adapter contents
        // change.
        this.binding.recycler.setHasFixedSize(true);
        this.binding.recycler.setItemAnimator(new DefaultItemAnimator());

        this.adapter = new QuickLinkAdapter(this);
        this.binding.recycler.setAdapter(this.adapter);
    }

    @Override
    public void onClick(QuickLinkDataModel model) {
        Intent intent = new Intent(this, PdfViewerActivity.class);
        // PdfViewerActivity receives the link and title under the keys "url" and "title".
        intent.putExtra("url", model.getLink());
        intent.putExtra("title", model.getTitle());
        startActivity(intent);
    }

    @Override
    public void setList(List<QuickLinkDataModel> list) {
        // Any response ends a pull-to-refresh spinner.
        if (this.binding.swipeRefresh.isRefreshing()) {
            this.binding.swipeRefresh.setRefreshing(false);
        }

        // A null or empty page that arrives after earlier pages appends nothing, so the current
        // list stays visible.
        if ((this.adapter.getItemCount() == 0) && AppUtil.isNullOrEmpty(list)) {
            setLayoutForNoResult(getString(R.string.no_data_available));
        } else {
            this.binding.noDataLayout.setVisibility(View.GONE);
            this.binding.recycler.setVisibility(View.VISIBLE);

            this.adapter.addData(list);
        }
    }

    @Override
    public void loading(boolean isLoading) {
        this.binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
