/*
 * Lists the audio classes fetched through AudioViewModel, which reports back through the
 * AudioListener callbacks setView or setLayoutForNoResult. The first fetch starts in onCreate, and
 * pull-to-refresh repeats it. Each result replaces the list's adapter with a new anonymous one
 * over the given list. Tapping a row opens StreamingActivity with the class's link and title, with
 * the quality choice turned off.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.databinding.ActivityAllSubjectBinding;
import com.tornevo.core.listener.AudioListener;
import com.tornevo.core.model.AudioModel;
import com.tornevo.core.viewmodel.AudioViewModel;

import java.util.List;

/**
 * Tile 33: the audio classes (AudioViewModel, get/audio_class); a class plays in StreamingActivity.
 */
public class AudioActivity extends CustomAppCompatActivity implements AudioListener {

    private ActivityAllSubjectBinding binding;
    private AudioViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllSubjectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.maintoolbar);
        getSupportActionBar().setTitle(R.string.audio_classes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        binding.eBookRcv.setLayoutManager(new LinearLayoutManager(this));
        // Shown until the first result arrives; setView and setLayoutForNoResult both hide it.
        binding.ebookNoData.setText(R.string.please_wait_);
        viewModel = ViewModelProviders.of(this).get(AudioViewModel.class);
        // The activity passes itself as the listener, so results come back to setView or
        // setLayoutForNoResult.
        viewModel.fetchAudioList(this);
        binding.ebookRefresh.setOnRefreshListener(() -> viewModel.fetchAudioList(this));
    }

    @Override
    public void setView(List<AudioModel> audioList) {
        // Stops the refresh spinner whether the fetch came from onCreate or from a pull.
        binding.ebookRefresh.setRefreshing(false);
        binding.ebookNoData.setVisibility(View.GONE);
        binding.ebookNoInternet.setVisibility(View.GONE);
        binding.eBookRcv.setVisibility(View.VISIBLE);
        // A new adapter per result keeps no state between fetches. The rows read straight from
        // audioList, so an empty list leaves the list visible but with no rows.
        binding.eBookRcv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The root of item_blog is used directly as a TextView, so that root must be a
                // TextView or the cast in onBindViewHolder fails.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AudioModel audio = audioList.get(position);
                ((TextView) holder.itemView).setText(audio.getTitle() + "\n" + audio.getDateAndTime());
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(AudioActivity.this, StreamingActivity.class);
                    intent.putExtra("url", audio.getLink());
                    intent.putExtra("title", audio.getTitle());
                    intent.putExtra("showQualities", false);
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return audioList.size();
            }
        });
    }

    @Override
    public void setLayoutForNoResult(String message) {
        // The base class dismisses the please-wait dialog before the error text replaces the list.
        super.setLayoutForNoResult(message);
        binding.ebookRefresh.setRefreshing(false);
        binding.ebookNoInternet.setText(message);
        binding.ebookNoData.setVisibility(View.GONE);
        binding.ebookNoInternet.setVisibility(View.VISIBLE);
        binding.eBookRcv.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled like Back, and the item still goes on to the base handling.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
