/*
 * Shows current-affairs bytes a page at a time, keeping every page received in the bytes list that
 * one adapter reads. With a network, the first page is requested from offset zero, and each
 * further page is requested when the last row becomes visible. Without a network, getByteList is
 * asked instead. Results come back through setBytes, and the loading flag keeps only one page
 * request in flight. Pull-to-refresh is turned off, since the list only grows.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tornevo.core.R;
import com.tornevo.core.databinding.ActivityAllSubjectBinding;
import com.tornevo.core.listener.CurrentAffairBytesListener;
import com.tornevo.core.model.CurrentAffairBytesModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.CurrentAffairsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tile 42: current-affairs bytes (CurrentAffairsViewModel, get/current_affairs_byte), a page at a
 * time as the list is scrolled to its end; offline it shows the last page it saved. A byte opens its link.
 */
public class CurrentAffairsByteActivity extends CustomAppCompatActivity implements CurrentAffairBytesListener {

    /**
     * Every page received, in arrival order. The adapter and loadMore both read it, and it is
     * never cleared.
     */
    private final List<CurrentAffairBytesModel> bytes = new ArrayList<>();
    private ActivityAllSubjectBinding binding;
    private CurrentAffairsViewModel viewModel;
    /**
     * Offset of the latest page requested; it starts at 0 and grows by 10 for each further page.
     */
    private int start;
    /**
     * True from a request until setBytes runs, so scrolling during a fetch doesn't start another.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllSubjectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.maintoolbar);
        getSupportActionBar().setTitle(R.string.current_affairs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.eBookRcv.setLayoutManager(layoutManager);
        binding.eBookRcv.setAdapter(new BytesAdapter());
        binding.eBookRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Called on every scroll event; loadMore itself decides whether to fetch.
                loadMore(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
            }
        });
        binding.ebookRefresh.setEnabled(false);
        binding.ebookNoData.setText(R.string.please_wait_);
        viewModel = ViewModelProviders.of(this).get(CurrentAffairsViewModel.class);
        if (AppUtil.isNetworkAvailable(this)) {
            loading = true;
            viewModel.currentAffairBytes(this, start);
        } else {
            viewModel.getByteList(this);
        }
    }

    @Override
    public void setBytes(List<CurrentAffairBytesModel> page) {
        loading = false;
        // Once rows exist, a null or empty page changes nothing on screen. The error message
        // replaces the list only when no bytes were ever received.
        if (page == null || page.isEmpty()) {
            if (bytes.isEmpty()) setLayoutForApiError(getString(R.string.no_bytes_found));
            return;
        }
        bytes.addAll(page);
        // Refreshes the whole list, since the page is appended to the shared list the adapter
        // reads.
        binding.eBookRcv.getAdapter().notifyDataSetChanged();
        binding.ebookNoData.setVisibility(View.GONE);
        binding.ebookNoInternet.setVisibility(View.GONE);
        binding.eBookRcv.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore(int firstVisibleItem, int lastVisibleItem) {
        // Example: with 10 bytes loaded, reaching row 9 (size minus one) while idle and online
        // requests offset 10. Once that page arrives, reaching row 19 requests offset 20.
        if (!loading && lastVisibleItem == bytes.size() - 1 && AppUtil.isNetworkAvailable(this)) {
            loading = true;
            start += 10;
            viewModel.currentAffairBytes(this, start);
        }
    }

    @Override
    public void setLayoutForApiError(String message) {
        // Unlike the base setLayoutForNoResult, this leaves the please-wait dialog alone and only
        // swaps the list for the message.
        binding.ebookNoInternet.setText(message);
        binding.ebookNoData.setVisibility(View.GONE);
        binding.ebookNoInternet.setVisibility(View.VISIBLE);
        binding.eBookRcv.setVisibility(View.GONE);
    }

    @Override
    public void openLatestDialog() {
        // Only scrolls the list back to its first row.
        binding.eBookRcv.scrollToPosition(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private class BytesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_byte, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CurrentAffairBytesModel item = bytes.get(position);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.getDateTime());
            Glide.with(holder.itemView).load(item.getImageUrl()).into((ImageView) holder.itemView.findViewById(R.id.image));
            holder.itemView.setOnClickListener(v -> startActivity(
                    new Intent(CurrentAffairsByteActivity.this, WebViewActivity.class).putExtra("url", item.getLink())));
        }

        @Override
        public int getItemCount() {
            return bytes.size();
        }
    }
}
