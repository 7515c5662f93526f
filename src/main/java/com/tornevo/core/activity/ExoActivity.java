/*
 * Plays a local video file, given as the "path" extra, in ExoPlayer, with the "title" extra shown
 * as its label and a spinner for playback speed. For users who are not testers,
 * FileEnDecryptManager.doDecrypt runs on the file before the player opens it and again after each
 * resume, and doEncrypt runs on each pause. The download-list entry is set to "0" or "1" to match.
 * The isPause flag links onPause to onResume so the decryption repeats only after a real pause.
 * Leaving through Home finishes the activity, and onDestroy releases the player.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.R;
import com.tornevo.core.databinding.ActivityExoBinding;
import com.tornevo.core.utils.FileEnDecryptManager;
import com.tornevo.core.viewmodel.NewDownloadViewModel;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import timber.log.Timber;

public class ExoActivity extends CustomAppCompatActivity implements Player.Listener {

    private static final String TAG = "ExoActivity";

    private ActivityExoBinding binding;

    private String path;
    private boolean isPause = false;
    private SimpleExoPlayer player;

    private NewDownloadViewModel newDownloadViewModel;

    private FileEnDecryptManager fileEnDecryptManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the video, and
        // FLAG_KEEP_SCREEN_ON stops the screen from dimming during playback.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = ActivityExoBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setUpToolbar();

        newDownloadViewModel = new ViewModelProvider( this).get( NewDownloadViewModel.class );

        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        String title = intent.getStringExtra("title");

        Timber.e("path %s", path);

        // loginManager comes from CustomAppCompatActivity. Decryption must come before initPlayer,
        // because the player reads the file at this same path.
        if (!loginManager.getIsTester()) {
            // fileEnDecryptManager is only assigned in this branch, so for testers it stays null.
            // onResume and onPause touch it only under the same tester check.
            fileEnDecryptManager = FileEnDecryptManager.getInstance();
            fileEnDecryptManager.doDecrypt(path);
            newDownloadViewModel.setEncryptionValue(path, "VIDEO_DOWNLOAD_LIST", "0");
        }

        Timber.e("After decrypt path %s", path);

        binding.resolutionTextView.setText(title);

        // The spinner listener reads the player field only when an item is picked, so wiring it up
        // before initPlayer creates the player still works.
        initSpinner();

        initPlayer();
    }

    private void setUpToolbar() {
        setSupportActionBar(binding.toolbar.maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Timber.e("NULL");
        }
    }


    private void initPlayer(){
        // If anything fails while building the player or the media source, the activity just
        // finishes and shows no message.
        try {
            DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            player = new SimpleExoPlayer.Builder(this).build();
            binding.playerView.setUseController(true);
            binding.playerView.requestFocus();
            binding.playerView.setPlayer(player);
            DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "exoplayer2example"), defaultBandwidthMeter);
            File absoloute = new File(path);
            Timber.e("Absolute File %s", absoloute.getName());
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(absoloute)));
            player.setMediaSource(mediaSource);

            player.prepare();
            player.setPlayWhenReady(true);

            player.addListener(this);
        }catch (Exception e){
            finish();
        }
    }

    private void initSpinner(){

        // List positions 0 to 7 match these labels one to one, and the switch below maps each
        // position to the same speed.
        binding.spinner.setItems("0.5x Speed", "1.0x Speed", "1.25x Speed", "1.5x Speed", "2.0x Speed", "2.5x Speed", "3.0x Speed", "4.0x Speed");

        binding.spinner.setOnItemSelectedListener((view, position, id, item) -> {
            switch (position){
                case 0:
                    // The one-argument PlaybackParameters sets only the speed, so position 0 plays
                    // at half speed.
                    PlaybackParameters playbackParameters = new PlaybackParameters((float) 0.5);
                    player.setPlaybackParameters(playbackParameters);
                    break;
                case 1:
                // default shares the 1.0x branch, so any position outside 0 to 7 falls back to
                // normal speed. For example, position 4 gives 2.0f.
                default:
                    PlaybackParameters playbackParameters1 = new PlaybackParameters((float) 1.0);
                    player.setPlaybackParameters(playbackParameters1);
                    break;
                case 2:
                    PlaybackParameters playbackParameters2 = new PlaybackParameters((float) 1.25);
                    player.setPlaybackParameters(playbackParameters2);
                    break;
                case 3:
                    PlaybackParameters playbackParameters3 = new PlaybackParameters((float) 1.5);
                    player.setPlaybackParameters(playbackParameters3);
                    break;
                case 4:
                    PlaybackParameters playbackParameters4 = new PlaybackParameters((float) 2.0);
                    player.setPlaybackParameters(playbackParameters4);
                    break;
                case 5:
                    PlaybackParameters playbackParameters5 = new PlaybackParameters((float) 2.5);
                    player.setPlaybackParameters(playbackParameters5);
                    break;
                case 6:
                    PlaybackParameters playbackParameters6 = new PlaybackParameters((float) 3.0);
                    player.setPlaybackParameters(playbackParameters6);
                    break;
                case 7:
                    PlaybackParameters playbackParameters7 = new PlaybackParameters((float) 4.0);
                    player.setPlaybackParameters(playbackParameters7);
                    break;
            }
        });

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Errors are only reported to Crashlytics. The activity stays open and playback is not
        // retried.
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.tag(TAG).v("onStop()...");

    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.tag(TAG).v("onStart()...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPause is true only after onPause, so the first onResume after onCreate skips this
        // block and the file is not decrypted twice.
        if(isPause) {
            Timber.tag(TAG).v("onResume()...%s", this.path);
            if (!loginManager.getIsTester()) {
                fileEnDecryptManager.doDecrypt(path);
                newDownloadViewModel.setEncryptionValue(path, "VIDEO_DOWNLOAD_LIST", "0");
            }
            isPause = false;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Pressing Home or opening recents ends the activity instead of leaving it in the
        // background. onPause still runs first and re-encrypts the file.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume never sets playWhenReady back to true, so after a pause the video stays paused
        // until the user presses play on the controller.
        player.setPlayWhenReady( false );
        isPause = true;
        Timber.e("onPause :%s",this.path);

        // Testers never decrypted the file, so there is nothing to re-encrypt
        if (!loginManager.getIsTester()) {
            // Re-encrypts the same file that onCreate decrypted and marks the entry with "1"
            // again. onResume decrypts it again, so the file stays encrypted only while the
            // activity is paused.
            fileEnDecryptManager.doEncrypt(path);
            newDownloadViewModel.setEncryptionValue(path, "VIDEO_DOWNLOAD_LIST", "1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.tag(TAG).v("onDestroy()...");
        // release frees the decoder and other player resources, and the player can't be used after
        // this.
        player.release();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
