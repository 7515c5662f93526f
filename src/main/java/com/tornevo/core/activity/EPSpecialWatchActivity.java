/*
 * Plays the exam special passed in the "data" extra in an embedded YouTube player and lists the
 * other previous specials below it. The model is bound to the layout for the title, date and
 * views. The player fragment is attached synchronously and then initialised. The list comes from
 * the live-specials endpoint, filtered to live status "2". Picking an item restarts this screen
 * with that item and finishes the current one.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.tornevo.core.R;
import com.tornevo.core.adapter.EPSpecialPreviousAdapter;
import com.tornevo.core.adapter.RecommendedVideosAdapter;
import com.tornevo.core.communication.EPSpecialResponse;
import com.tornevo.core.databinding.ActivityEpSpecialWatchBinding;
import com.tornevo.core.model.ExamSpecialModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.YouTubePlayerConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays a previous exam-special video (the "data" extra PreviousFragment passes) with its title,
 * date and views, and lists the other previous exam specials (live status "2") below; watching
 * one of them opens it here instead.
 */
public class EPSpecialWatchActivity extends CustomAppCompatActivity implements EPSpecialPreviousAdapter.OnWatchClickListener {

    private ActivityEpSpecialWatchBinding binding;
    private ExamSpecialModel special;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording and hides the window's content in
        // the recents list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityEpSpecialWatchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The screen needs this extra: both the player's video link and the adapter's title come
        // from it.
        special = (ExamSpecialModel) getIntent().getSerializableExtra("data");
        binding.setData(special);
        binding.executePendingBindings();

        YouTubePlayerSupportFragmentX player = new YouTubePlayerSupportFragmentX();
        // commitNow attaches the fragment before initialize is called on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_player, player).commitNow();
        player.initialize(YouTubePlayerConfig.getApiKey(), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // YoutubePlayerActivity's parser turns the link into a video id before the video
                // is loaded.
                youTubePlayer.loadVideo(YoutubePlayerActivity.getYoutubeVideoIdFromUrl(special.getLink()));
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                // A failed player start only shows a toast; the list below still loads.
                Toast.makeText(EPSpecialWatchActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });

        binding.rvVideos.setLayoutManager(new LinearLayoutManager(this));
        binding.progressBar.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().getEPSpecialLive("0").enqueue(new Callback<EPSpecialResponse>() {
            @Override
            public void onResponse(@NonNull Call<EPSpecialResponse> call, @NonNull Response<EPSpecialResponse> response) {
                binding.progressBar.setVisibility(View.GONE);
                // A missing body or a status other than 200 hides the spinner and leaves the list
                // empty.
                if (response.body() == null || response.body().getStatus() != 200) {
                    return;
                }
                List<ExamSpecialModel> previous = new ArrayList<>();
                for (ExamSpecialModel model : response.body().getData()) {
                    // Comparing from the constant side keeps a null live status from throwing.
                    if ("2".equals(model.getLiveStatus())) {
                        previous.add(model);
                    }
                }
                // The current special's title goes to the adapter along with the filtered list.
                RecommendedVideosAdapter adapter = new RecommendedVideosAdapter(EPSpecialWatchActivity.this, previous, special.getTitle());
                adapter.setOnWatchClickListener(EPSpecialWatchActivity.this);
                binding.rvVideos.setAdapter(adapter);
            }

            @Override
            public void onFailure(@NonNull Call<EPSpecialResponse> call, @NonNull Throwable t) {
                // On network failure the spinner is hidden and the list stays empty.
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onWatchClick(ExamSpecialModel item) {
        // Finishing means that watching another special replaces this screen instead of stacking
        // players on the back stack.
        startActivity(new Intent(this, EPSpecialWatchActivity.class).putExtra("data", item));
        finish();
    }
}
