/*
 * Creates one player per screen and attaches it to the layout's PlayerView. It starts playing the
 * bundle's URL as soon as enough is buffered. The player lives from onCreate to onDestroy, where
 * it is released.
 */
package com.tornevo.core.activity;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tornevo.core.R;
import com.tornevo.core.model.SimpleExoPlayerBundle;

/**
 * Plays one video (a quiz solution's) from its address, the SimpleExoPlayerBundle in the "model"
 * extra, with the player's own controls.
 */
public class SimpleExoPlayerActivity extends CustomAppCompatActivity {

    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_exo_player);
        SimpleExoPlayerBundle bundle = (SimpleExoPlayerBundle) getIntent().getSerializableExtra("model");
        PlayerView playerView = findViewById(R.id.player_view);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(bundle.getUrl())));
        // prepare starts loading. setPlayWhenReady(true) then makes playback begin by itself once
        // the media is ready, with no tap on play.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and network resources; the player can't be used after this.
        player.release();
    }
}
