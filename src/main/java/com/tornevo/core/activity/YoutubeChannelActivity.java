/*
 * Shows a channel's video list, seeded from what the view model's getFromSharedPreferences
 * returns, and loads more videos as the user scrolls to the end. In onCreate, a non-null cached
 * model supplies itemModels and an adapter built on that list. A null model shows the no-data
 * layout instead. When the last row becomes fully visible, the scroll listener asks the view model
 * for the next videos, passing this activity as the YoutubeChannelListener. setData then appends
 * the returned items to the same itemModels and refreshes the adapter.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.YoutubeChannelAdapter;
import com.tornevo.core.listener.YoutubeChannelListener;
import com.tornevo.core.model.YoutubeChannelVideoItemModel;
import com.tornevo.core.model.YoutubeDataApiModel;
import com.tornevo.core.viewmodel.YoutubeChannelViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class YoutubeChannelActivity extends CustomAppCompatActivity implements YoutubeChannelListener {

    private static final String TAG = "YoutubeChannelActivity";
    YoutubeChannelViewModel youtubeChannelViewModel;
    RecyclerView recyclerView;
    LinearLayout noDataLayout;
    ProgressBar loadData;
    /**
     * Replaced in onCreate by the cached model's item list and passed to the adapter; setData
     * later appends to this same reference before notifying the adapter.
     */
    List<YoutubeChannelVideoItemModel> itemModels;
    YoutubeChannelAdapter channelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_channel);
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            Log.e("TOOLBAR", "NULL");
        }
        recyclerView = findViewById(R.id.youtube_video_display);
        noDataLayout = findViewById(R.id.no_data_layout);
        loadData = findViewById(R.id.load_data);

        // Empty default, replaced below when a cached model is present.
        itemModels = new ArrayList<>();

        youtubeChannelViewModel = ViewModelProviders.of(this).get(YoutubeChannelViewModel.class);
        // The cached model is fetched twice, once for the null test and once for its item list.
        if (youtubeChannelViewModel.getFromSharedPreferences()!=null){
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            itemModels = youtubeChannelViewModel.getFromSharedPreferences().getYoutubeChannelVideoItemModels();

            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            channelAdapter = new YoutubeChannelAdapter(getApplicationContext(),itemModels);
            recyclerView.setAdapter(channelAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled runs on every scroll step, so the next page can be requested again on
                // each step while the last row stays fully visible.
                if (isLastItem(recyclerView)) {
                    youtubeChannelViewModel.getNextYoutubeVideos(YoutubeChannelActivity.this);
                }
            }
        });
    }
    /**
     * True only when the last completely visible position is the adapter's final index; with 20
     * items that means position 19. An empty adapter, or NO_POSITION when no row is fully visible,
     * gives false. The layout manager is cast to the LinearLayoutManager set in onCreate, and
     * requireNonNull throws if none is set.
     */
    private boolean isLastItem(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() == 0) {
            return false;
        }
        final int lastItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
                .findLastCompletelyVisibleItemPosition();
        if (lastItemPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        return lastItemPosition == recyclerView.getAdapter().getItemCount() - 1;
    }

    @Override
    public void setData(YoutubeDataApiModel model) {
        if (model!=null){
            loadData.setVisibility(View.VISIBLE);
            itemModels.addAll(model.getYoutubeChannelVideoItemModels());
            channelAdapter.notifyDataSetChanged();
            loadData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen; the item is
        // still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
