/*
 * Lists featured live classes in a RecyclerView backed by the classes list, paging through
 * NavigationLiveClassViewModel. ask(start) sets asking and requests classes from offset start. The
 * view model answers through setLiveVideos, loadingData and setLayoutForNoConnection. The scroll
 * listener asks for the next page once the list can no longer scroll down and no request is
 * pending. The asking flag is the only guard against repeated requests while scroll events keep
 * firing.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.YoutubeLiveAdapter;
import com.tornevo.core.databinding.FragmentLiveBinding;
import com.tornevo.core.listener.NavigationLiveClassListener;
import com.tornevo.core.model.NavigationLiveClassDataModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.NavigationLiveClassViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The live classes screen (home tile 3): the featured live classes (NavigationLiveClassViewModel,
 * {@code get/live_classv2}), the first page asked when it starts and the next one, from the
 * number of classes held, when the end of the list shows. A tap on a class opens it as the free
 * live lists do: live, in the YouTube player; upcoming (its time still to come), its start time.
 */
public class NavigationLiveClassActivity extends CustomAppCompatActivity implements NavigationLiveClassListener {

    /**
     * The rows ClassAdapter draws; setLiveVideos replaces its whole content with each reply, so
     * the list shows exactly what the latest reply holds.
     */
    private final List<NavigationLiveClassDataModel> classes = new ArrayList<>();
    private NavigationLiveClassViewModel viewModel;
    private FragmentLiveBinding binding;
    /**
     * True from a request until its reply; set by ask, cleared by setLiveVideos and by
     * loadingData(false).
     */
    private boolean asking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_host);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.live_classes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inflates the fragment layout straight into the host container and attaches it, so the
        // binding's views are on screen without any fragment.
        binding = FragmentLiveBinding.inflate(getLayoutInflater(), findViewById(R.id.live_host_container), true);
        binding.rvLive.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLive.setAdapter(new ClassAdapter());
        binding.rvLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                // An empty next page is not answered: asking stays set once the pages run out.
                if (!asking && !classes.isEmpty() && !list.canScrollVertically(1)) {
                    // The next offset is the number of classes held; with 10 classes the request
                    // starts at 10. The empty check keeps an empty first load from asking again on
                    // every scroll.
                    ask(classes.size());
                }
            }
        });
        viewModel = ViewModelProviders.of(this).get(NavigationLiveClassViewModel.class);
        // The first page starts at offset 0.
        ask(0);
    }

    private void ask(int start) {
        asking = true;
        viewModel.fetchNavigationLiveClasses(this, start);
    }

    @Override
    public void setLiveVideos(List<NavigationLiveClassDataModel> liveVideos) {
        asking = false;
        classes.clear();
        classes.addAll(liveVideos);
        binding.rvLive.getAdapter().notifyDataSetChanged();
        // The text is reset because setLayoutForNoConnection may have left the no-connection text
        // in the same view.
        binding.noDataText.setText(R.string.no_data_available);
        binding.noDataLayout.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadingData(boolean loading) {
        // Loading state also drives asking, so a request that ends without setLiveVideos still
        // frees the scroll listener once loading is reported false.
        asking = loading;
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLayoutForNoConnection() {
        // classes is left as it is; only the message text and its layout change.
        binding.noDataText.setText(R.string.no_connection);
        binding.noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen, and the call still passes on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** One row a class: thumbnail, title, time, and "live now" or when it starts. */
    private class ClassAdapter extends RecyclerView.Adapter<YoutubeLiveAdapter.ViewHolder> {

        @NonNull
        @Override
        public YoutubeLiveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses YoutubeLiveAdapter's holder and row layout, so these rows match the free live
            // lists.
            return new YoutubeLiveAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull YoutubeLiveAdapter.ViewHolder holder, int position) {
            NavigationLiveClassDataModel liveClass = classes.get(position);
            // A class counts as live when its time is not in the future: a past or current time
            // passes true, a later time passes false, along with the link and id the row opens.
            YoutubeLiveAdapter.showClass(NavigationLiveClassActivity.this, holder, liveClass.getTitle(), liveClass.getDateAndTime(),
                    liveClass.getThumbnail(), !AppUtil.isFuture(liveClass.getDateAndTime()), liveClass.getFileLink(), liveClass.getId());
        }

        @Override
        public int getItemCount() {
            return classes.size();
        }
    }
}
