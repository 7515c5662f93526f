/*
 * Plays a course video either through a chromeless YouTube player driven by custom controls or,
 * for tester accounts, through ExoPlayer streaming the direct url, and shows a Firebase-backed
 * live chat when a YouTube link is given. onCreate reads the intent extras, wires views and click
 * handlers, starts background size lookups for the two download urls, and initializes one of the
 * two players. Once YouTube reports a loaded video, onLoaded starts a once-per-second runnable
 * that reads the position in seconds, formats it through processTime into the shared hours,
 * minutes and seconds fields, and moves the seek bar. Each download button records its quality in
 * downloadButton so the storage permission callback can resume the same download, which hands a
 * model to NewDownloadViewModel and opens DownloadsActivity. Lifecycle methods register and remove
 * the user's live presence and release the player and the handler.
 */
package com.tornevo.core.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.LiveChatAdapter;
import com.tornevo.core.databinding.ActivityCoreYoutubePlayer2Binding;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.listener.VideoQuizListener;
import com.tornevo.core.model.LiveUserModel;
import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.VideoDownloadQuality;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FileUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.utils.YouTubePlayerConfig;
import com.tornevo.core.viewmodel.NewDownloadViewModel;
import com.tornevo.core.viewmodel.VideoQuizViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;
import com.tornevo.core.viewmodel.YoutubePlayerLiveViewModel;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.firebase.database.ServerValue;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * The activity is its own YouTube state, playback and seek bar listener, so player events and seek
 * bar drags arrive at the callbacks further down. It is also the VideoQuizListener passed to the
 * quiz view model, which reports loading and the fetched quiz back to it.
 */
public class CoreYoutubePlayer2Activity extends CustomAppCompatActivity implements VideoQuizListener, YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener, SeekBar.OnSeekBarChangeListener {

    @SuppressWarnings("FieldCanBeLocal")
    private static final String TAG = "CoreYoutubePlayer2Act";
    private ActivityCoreYoutubePlayer2Binding binding;
    SharedPreferences sharedPreferences;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    private PlayerView playerView;
    TextView textViewLiveVideoPaidTitle;
    private ImageView exitFullscreen, backToNormal , backToPortrait, fullScreen, watchFullscreen;

    /*for youtube live chat*/
    private ScrollView chatScroller;

    private List<LiveUserModel> liveUserModels;
    private LiveChatAdapter liveChatAdapter;
    private RecyclerView list;
    private EditText editText;
    private Button button;

    LinearLayout watchOn360p;

    private VideoRecordViewModel videoRecordViewModel;
    private RelativeLayout relativeLayout, chatLayout;

    private LinearLayout bottomLayout;

    /**
     * handler and runnable stay null until onLoaded. From then on they form the repeating progress
     * update, which onBackPressed and onDestroy cancel through this handler.
     */
    private Handler handler;
    private Runnable runnable;
    private ImageView play, pause, seekFwd, seekBack;
    private TextView elapsedTv, durationTv;
    private SeekBar seekBar;
    /**
     * Set only in onInitializationSuccess on the YouTube path. On the tester path it stays null,
     * so the play, pause and seek controls, whose handlers all check this field, do nothing there.
     */
    private YouTubePlayer player;
    private LinearLayout controller,  downloadLayout;

    /**
     * hours, minutes and seconds are output fields of processTime, read right after each call.
     * hours stays "0" when the time is under an hour, and callers then choose the shorter
     * minutes:seconds format.
     */
    private String videoId, hours, minutes, seconds;
    private LinearLayout mainLayout, playerLayout;
    /**
     * Video length in whole seconds. It is also the seek bar maximum, so seek bar progress is
     * counted in seconds.
     */
    private int duration;
    /**
     * url is the high quality download and url2 the low quality one, matching the setFileSize
     * calls and the two download buttons. youtubevideolink supplies the YouTube video id, the chat
     * key, the presence key and the source link in download models.
     */
    String url, url2, title, courseId, quizTitleId, youtubevideolink, chatStatus = "";
    private float playerTime = 0.0f;

    TinyDb tinyDb;
    Bundle args;
    LoginManager loginManager;
    VideoQuizViewModel videoQuizViewModel;

    Button attemptQuiz, download, download2;
    String classId, recordId;
    /**
     * "1" or "2" after a download tap, naming which button asked for storage permission so
     * onRequestPermissionsResult can continue the right download.
     */
    private String downloadButton = "";

    private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
    private FrameLayout playerFrame;

    /*For demo courses expiration date check*/
    HashMap<String, String> idToExpiration;
    /**
     * True while either player is shown full screen. onBackPressed reads it to decide between
     * leaving full screen and closing the screen.
     */
    private boolean isFullScreen;
    private int width, height;
    private NewDownloadViewModel newDownloadViewModel;
    /**
     * Request code matched in onRequestPermissionsResult. Both download buttons use it, and
     * downloadButton tells them apart.
     */
    private int STORAGE_PERMISSION_REQUEST = 10011;

    boolean isDemoCourse = false;
    long expirationInMs;
    /**
     * Guard for the send button. It is cleared on a send and set again by a message posted with
     * zero delay, so it becomes true once the main thread handles that message after the click
     * returns.
     */
    private boolean isButtonEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the window's content secure, so Android keeps it out of screenshots
        // and off non-secure displays while the video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityCoreYoutubePlayer2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        newDownloadViewModel = new ViewModelProvider(this).get(NewDownloadViewModel.class);


        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        // Screen size in pixels, read once here. On newer Android versions, getDefaultDisplay and
        // getMetrics are deprecated but still fill the metrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        tinyDb = new TinyDb(this);

        Intent intent = getIntent();
        // The full extras bundle is kept so that startNextActivity and startNextActivity2 can pass
        // every original extra on to DownloadsActivity.
        args = intent.getExtras();

        url = intent.getStringExtra("url");
        url2 = intent.getStringExtra("url2");
        title = intent.getStringExtra("title");
        courseId = intent.getStringExtra("courseId");
        recordId = intent.getStringExtra("recordId");
        youtubevideolink = intent.getStringExtra("youtube");
        quizTitleId = intent.getStringExtra("quizTitleId");
        chatStatus = intent.getStringExtra("chat_status");

        // The YouTube player is told to play as soon as it loads, so the controls start in the
        // playing state, with pause showing.
        play = findViewById(R.id.play);
        play.setVisibility(View.GONE);
        pause = findViewById(R.id.pause);
        pause.setVisibility(View.VISIBLE);

        seekFwd = findViewById(R.id.seek_fwd);
        seekBack = findViewById(R.id.seek_back);

        elapsedTv = findViewById(R.id.elapsed);
        durationTv = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seek_bar);

        download2 = findViewById(R.id.download_button2);
        downloadLayout = findViewById(R.id.downloadLayout);
        controller = findViewById(R.id.controller);

        textViewLiveVideoPaidTitle = findViewById(R.id.title_tv);
        textViewLiveVideoPaidTitle.setText(title);

        playerView = findViewById(R.id.playerView);
        watchOn360p = findViewById(R.id.watch_on_360p);
        watchOn360p.setVisibility(View.GONE);
        watchFullscreen = findViewById(R.id.watch_fullscreen);
        backToPortrait = findViewById(R.id.backToPortrait);
        backToNormal = findViewById(R.id.backToNormal);

        idToExpiration = new HashMap<>();

        sharedPreferences = AppUtil.getAppPreferences(getApplication());

        chatLayout = findViewById(R.id.chat_layout);
        chatScroller = findViewById(R.id.buttons_chat);
        chatLayout.setVisibility(View.GONE);

        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);

        backToNormal = findViewById(R.id.backToNormal);
        relativeLayout = findViewById(R.id.relativeLayout);
        download = findViewById(R.id.download_button);
        attemptQuiz = findViewById(R.id.attempt_quiz);
        loginManager = new LoginManager(this);

        videoQuizViewModel = new ViewModelProvider(this).get(VideoQuizViewModel.class);
        // The YouTube fragment is declared in the layout and looked up here, not created. It is
        // initialized further down only for non-tester accounts.
        youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_player_view);
        playerLayout = findViewById(R.id.player_layout);
        playerFrame = findViewById(R.id.player_view);
        mainLayout = findViewById(R.id.main_layout);

        // The listener must be assigned before the initialize call further down, because that call
        // takes this field as its callback.
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                videoId = getYoutubeVideoIdFromUrl(youtubevideolink);
                // When getYoutubeVideoIdFromUrl finds no id, the id is taken
                // after the last "=", e.g. "watch?v=abc123" gives "abc123".
                if (videoId == null || videoId.isEmpty()) {
                    videoId = youtubevideolink.substring(youtubevideolink.lastIndexOf("=") + 1);
                }
                // If the link has no "=", lastIndexOf gives -1 and substring(0) returns the whole
                // link, so the lengths match. The id is then taken after the last "/", for example
                // "live/abc123" gives "abc123".
                if (videoId.length() == youtubevideolink.length() || videoId.isEmpty()) {
                    videoId = youtubevideolink.substring(youtubevideolink.lastIndexOf("/") + 1);
                }

                // CHROMELESS hides YouTube's own controls, which is why play, pause, seek and the
                // seek bar in this layout drive the player.
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
                youTubePlayer.loadVideo(videoId);
                player = youTubePlayer;
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                // The listeners are attached only after the player exists. The seek bar listener
                // calls player directly, so it must not be attached earlier.
                player.setPlaybackEventListener(CoreYoutubePlayer2Activity.this);
                player.setPlayerStateChangeListener(CoreYoutubePlayer2Activity.this);
                seekBar.setOnSeekBarChangeListener(CoreYoutubePlayer2Activity.this);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                if (youTubeInitializationResult != null) {
                    Timber.e(youTubeInitializationResult.toString());
                    // getErrorDialog only builds the dialog, and 10 is the request code it would
                    // use. The result is not shown here.
                    youTubeInitializationResult.getErrorDialog(CoreYoutubePlayer2Activity.this, 10);
                }
                Timber.e("onInitializationFailure");
            }
        };

        // A missing url, the value "0", an empty url, or a landscape start hides the high quality
        // button; otherwise the size lookup runs on url.
        if (null == url || url.equalsIgnoreCase("0") || url.isEmpty()
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            download.setVisibility(View.GONE);
        } else {
            setFileSize(url, VideoDownloadQuality.HIGH_QUALITY);
        }

        // The same for the low quality button and url2.
        if (null == url2 || url2.equalsIgnoreCase("0") || url2.isEmpty()
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            download2.setVisibility(View.GONE);
        } else {
            setFileSize(url2, VideoDownloadQuality.LOW_QUALITY);
        }

        // watchFullscreen, backToNormal and backToPortrait belong to the ExoPlayer layout.
        // fullScreen and exitFullscreen further down belong to the YouTube controls.
        watchFullscreen.setOnClickListener(view -> {
            isFullScreen = true;
            setLandscape_exo();
        });

        backToNormal.setOnClickListener(view -> {
            isFullScreen = false;
            setPortrait_exo();
        });

        backToPortrait.setOnClickListener(view -> {
            isFullScreen = false;
            setPortrait_exo();
        });

        Timber.e("quizTitleId: " + quizTitleId);

        Timber.e("Demo Courses : " + idToExpiration.toString());
        Timber.e("isDemoCourse: " + isDemoCourse);
        Timber.e("Expiration: " + expirationInMs);

        // quizTitleId is parsed as an integer here, so the extra is expected to hold a number. Any
        // value above zero means a quiz is attached, and its button is shown.
        if (Integer.parseInt(quizTitleId) > 0) {
            attemptQuiz.setVisibility(View.VISIBLE);
        } else {
            attemptQuiz.setVisibility(View.GONE);
        }

        attemptQuiz.setOnClickListener(view -> {
            Timber.e("onCreate: " + "\n" + quizTitleId + "\n" + loginManager.getUserId());
            // The view model gets this activity as its listener, so the outcome comes back through
            // fetchingData and setQuizTitleModel.
            videoQuizViewModel.fetchQuizByTitleId(this, quizTitleId);
        });

        download.setOnClickListener(view -> {
            downloadButton = "1";
            // Permission granted starts the high quality download at once. Otherwise both branches
            // request it, and the rationale branch first shows a toast, because the user has
            // already denied once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startNextActivity();
            } else {
                // check denied
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
                } else {
                    // request permission
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
                }
            }

        });
        download2.setOnClickListener(view -> {
            downloadButton = "2";
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startNextActivity2();
            } else {
                // check denied
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
                } else {
                    // request permission
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
                }
            }
        });


        // Non-testers get the YouTube fragment and the custom controls, with the ExoPlayer area
        // hidden. Testers get the ExoPlayer area, which streams url directly, with the YouTube
        // layout hidden.
        if (!loginManager.getIsTester()) {
            relativeLayout.setVisibility(View.GONE);
            youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.GONE);
            // This local player shadows the field player, which keeps the field null on this path.
            // The instance is still reachable through playerView, and onDestroy releases it there.
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);

            // ProgressiveMediaSource suits a single progressive file such as an MP4 at url.
            // setPlayWhenReady(true) makes playback start as soon as prepare has buffered enough.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)));

            // Set the media source
            player.setMediaSource(mediaSource);
            player.prepare();
        }
        // Seeks are relative to the current position, 5000 ms either way. For example, at 12000 ms
        // forward goes to 17000 ms and back goes to 7000 ms.
        seekFwd.setOnClickListener(view -> {
            if (player != null) {
                int playerTime = player.getCurrentTimeMillis();
                player.seekToMillis(playerTime + 5000);
            }
        });

        seekBack.setOnClickListener(view -> {
            if (player != null) {
                int playerTime = player.getCurrentTimeMillis();
                player.seekToMillis(playerTime - 5000);
            }
        });

        // The icons are switched here right away. onPlaying and onPaused switch them again when
        // the player confirms the change.
        play.setOnClickListener(view -> {
            if (player != null) {
                player.play();
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
            }
        });

        pause.setOnClickListener(view -> {
            if (player != null) {
                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                player.pause();
            }
        });

        fullScreen = findViewById(R.id.fullscreen);
        fullScreen.setOnClickListener(view -> {
            isFullScreen = true;
            setLandscape();
        });

        exitFullscreen = findViewById(R.id.exit_fullscreen);
        exitFullscreen.setOnClickListener(view -> {
            isFullScreen = false;
            setPortrait();
        });

        videoRecordViewModel = new ViewModelProvider(this).get(VideoRecordViewModel.class);
        youtubePlayerLiveViewModel = new ViewModelProvider(this).get(YoutubePlayerLiveViewModel.class);

        // The chat area and the bottom comment bar show only for YouTube links, because the link
        // is the key for chat data and presence.
        if (!AppUtil.isNullOrEmpty(youtubevideolink)) {
            chatLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            initChat();
        }
    }

    /* get file size */
    private void setFileSize(String url, VideoDownloadQuality videoDownloadQuality) {
        // The network request runs on a background thread because Android forbids network access
        // on the main thread. The button text is then changed through runOnUiThread, because views
        // may only be touched on the main thread.
        new Thread(() -> {
            try {
                URL url1 = new URL(url);
                URLConnection connection = url1.openConnection();
                connection.connect();
                // extract file size
                int length = connection.getContentLength();
                runOnUiThread(() -> {
                    if (videoDownloadQuality == VideoDownloadQuality.HIGH_QUALITY)
                        download.setText(String.format("Download Video (%s)", FileUtil.formatFileSize(length)));
                    else download2.setText(String.format("Download Video (%s)", FileUtil.formatFileSize(length)));
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /*-----------------------------------------------------Live Chat---------------------------------------------------------*/

    private void filterMessages(List<LiveUserModel> liveUserModel) {
        // Splits the incoming list into one pinned message, shown in the pinned card, and the
        // rest, shown in the chat list.
        Timber.e("setPinnedMessages Size : %s", liveUserModel.size());
        List<LiveUserModel> good = new ArrayList<>();
        for (LiveUserModel userModel : liveUserModel) {
            try {
                // A message counts as pinned when its pin status is "1". If more than one is
                // pinned, each call overwrites the card, so the last one in the list is shown.
                if (userModel.getPinstatus() != null && userModel.getPinstatus().equals("1")) {
                    binding.pinnedLayout.getRoot().setVisibility(View.VISIBLE);
                    setPinnedMessage(userModel);
                } else {
                    good.add(userModel);
                }
                // The adapter is refreshed on every loop pass with the non-pinned messages
                // gathered so far, so after the last pass it holds every non-pinned message.
                liveChatAdapter.updateData(AppUtil.filterLiveComments(good));
                if (good.size() > 0) {
                    list.smoothScrollToPosition(liveUserModel.size() - 1);
                    chatScroller.fullScroll(ScrollView.FOCUS_DOWN);
                }
                // This holds only when every message processed so far went into good. The card is
                // therefore hidden at the end of the loop only when the list has no pinned
                // message. An empty list skips the loop and leaves the card as it was.
                if (good.size() == liveUserModel.size()) {
                    binding.pinnedLayout.getRoot().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // If any message throws, the list falls back to all messages, including pinned
                // ones, and the card is hidden.
                e.printStackTrace();
                liveChatAdapter.updateData(AppUtil.filterLiveComments(liveUserModel));
                binding.pinnedLayout.getRoot().setVisibility(View.GONE);
                if (liveUserModel.size() > 0) {
                    list.smoothScrollToPosition(liveUserModel.size() - 1);
                    chatScroller.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
        }
    }

    private void setPinnedMessage(LiveUserModel userModel) {
        binding.pinnedLayout.name.setText(userModel.getUserName());
        binding.pinnedLayout.comment.setText(userModel.getUserComment());
        // When validatePostedAt accepts the posted-at value, the stored display time is used.
        // Otherwise the time is rebuilt from postedAt through Tools.migrationTimeCheck.
        if (AppUtil.validatePostedAt(String.valueOf(userModel.getPostedAt())))
            binding.pinnedLayout.time.setText(userModel.getUserTime());
        else {
            binding.pinnedLayout.time.setText(Tools.migrationTimeCheck(String.valueOf(userModel.getPostedAt())));
        }
        binding.pinnedLayout.pinnedCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.pinnedLayout.comment.setTextColor(getResources().getColor(R.color.black));
        binding.pinnedLayout.time.setTextColor(getResources().getColor(R.color.black));
        binding.pinnedLayout.name.setTextColor(getResources().getColor(R.color.green_900));
    }

    void ObserveLiveCommentChange() {
        // The observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
        // A null emission is ignored, and every other emission is sent through filterMessages.
        youtubePlayerLiveViewModel.getLiveData(youtubevideolink, chatStatus, loginManager.getUserId()).observe(this, liveUserModel -> {
            if (liveUserModel != null) {
                filterMessages(liveUserModel);
            }
        });
    }

    /**
     * Must run before any live data arrives, because filterMessages uses list, liveChatAdapter and
     * chatScroller, which are set up here.
     */
    private void initChat() {
        chatLayout.setVisibility(View.VISIBLE);
        liveUserModels = new ArrayList<>();
        list = findViewById(R.id.chat_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        list.addItemDecoration(dividerItemDecoration);

        list.setLayoutManager(linearLayoutManager);
        liveChatAdapter = new LiveChatAdapter(this, liveUserModels);
        list.setAdapter(liveChatAdapter);
        // A second, default divider is added with the application context, on top of the custom
        // divider drawable added above.
        list.addItemDecoration(new DividerItemDecoration(Appx.getContext(), DividerItemDecoration.VERTICAL));

        // Observation starts only after the adapter is attached to the list, so the first emission
        // can be shown.
        ObserveLiveCommentChange();
        liveChatAdapter.notifyDataSetChanged();
        list.scrollToPosition(liveUserModels.size() - 1);
        chatScroller.fullScroll(ScrollView.FOCUS_DOWN);

        editText = findViewById(R.id.comment_box);
        button = findViewById(R.id.send);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocked users have their text discarded and see a notice. Empty or
                // whitespace-only text gets a different toast.
                if (videoRecordViewModel.isUserBlocked()) {
                    editText.setText("");
                    Toast.makeText(CoreYoutubePlayer2Activity.this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                } else if (editText.getText().toString().trim().length() > 0) {
                    if (isButtonEnabled) {
                        isButtonEnabled = false;

                        new Handler().postDelayed(() -> isButtonEnabled = true, 0L);
                        // The comment is trimmed, stamped with a formatted local time, and given
                        // ServerValue.TIMESTAMP, which Firebase replaces with its server time when
                        // it writes the value.
                        LiveUserModel model = new LiveUserModel(loginManager.getUserId(), loginManager.getName(), editText.getText().toString().trim(), videoRecordViewModel.isUserBlocked() ? "1" : "0", Tools.getFormattedTimeEvent(System.currentTimeMillis()), ServerValue.TIMESTAMP, "0");
                        FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(model, youtubevideolink);
                        // The list is refreshed at once from FireBaseDatabaseManager's comments
                        // for the new model, without waiting for the observer.
                        liveChatAdapter.updateData(AppUtil.filterLiveComments(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(model)));
                        editText.setText("");
                        list.scrollToPosition(liveUserModels.size() - 1);
                        chatScroller.fullScroll(ScrollView.FOCUS_DOWN);

                    } else {
                        // Tell the user they need to wait before sending again
                        Toast.makeText(CoreYoutubePlayer2Activity.this, getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CoreYoutubePlayer2Activity.this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns the video id, or null when the input is null, has no recognised form, or causes an
     * exception.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        if (inUrl == null) {
            return null;
        }
        try {
            // The youtu.be feature parameter is removed first, so a short link keeps only the id
            // after its last "/".
            if (inUrl.toLowerCase().contains("&feature=youtu.be")) {
                inUrl = inUrl.replace("&feature=youtu.be", "");
            }
            if (inUrl.toLowerCase().contains("youtu.be")) {
                return inUrl.substring(inUrl.lastIndexOf("/") + 1);
            }
            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(inUrl);
            if (matcher.find()) {
                return matcher.group();
            }
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A fixed time of 23:59:59 is added to a date in year-month-day form, with no leading zero
     * required on the month, before parsing. On a ParseException, expirationInMs keeps its old
     * value.
     */
    private void convertExpirationDateToMs(String expiration) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-dd hh:mm:ss");

        try {
            expiration = expiration.concat(" 23:59:59");
            Date date = simpleDateFormat.parse(expiration);
            expirationInMs = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a download entry for the high quality url, with its target path from
     * AppUtil.getFilePath, and hands it to NewDownloadViewModel. It then opens the downloads
     * screen with the original extras and tab 0, and finishes this screen. Any exception is only
     * logged, and the user stays here.
     */
    void startNextActivity() {
        try {
            NewDownloadModel model = new NewDownloadModel(title, youtubevideolink, url, AppUtil.getFilePath(url, loginManager.getIsTester(), this), "Video", "0", "0", "0");

            newDownloadViewModel.setLatestVideoDownloadModel(model);

            Intent intent = new Intent(this, DownloadsActivity.class);
            intent.putExtras(args);
            intent.putExtra("tab", 0);
            startActivity(intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as startNextActivity, but for url2, the low quality file.
     */
    void startNextActivity2() {
        try {
            NewDownloadModel model = new NewDownloadModel(title, youtubevideolink, url2, AppUtil.getFilePath(url2, loginManager.getIsTester(), this), "Video", "0", "0", "0");

            newDownloadViewModel.setLatestVideoDownloadModel(model);

            Intent intent = new Intent(CoreYoutubePlayer2Activity.this, DownloadsActivity.class);
            intent.putExtras(args);
            intent.putExtra("tab", 0);
            startActivity(intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // An empty result array, for example after a cancelled request, counts as a denial. If
            // permission was granted, downloadButton selects the quality, and an empty value does
            // nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.e("button: %s", downloadButton);
                if (!downloadButton.isEmpty() && "1".equals(downloadButton)) {
                    startNextActivity();
                } else if (!downloadButton.isEmpty() && "2".equals(downloadButton)) {
                    startNextActivity2();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Outside full screen, stops the progress updates first. In full screen, back leaves full screen through whichever
     * exit control belongs to the active player, and only otherwise closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (runnable != null && !isFullScreen) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (isFullScreen) {
            // player is non-null only on the YouTube path, and the ExoPlayer is reachable only
            // through playerView. So the first branch uses the YouTube exit control and the second
            // the ExoPlayer one.
            if (player != null) {
                exitFullscreen.callOnClick();
            } else if (playerView.getPlayer() != null) {
                backToNormal.callOnClick();
            }
        } else super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the YouTube initialization callback built in onCreate.
     */
    YouTubePlayer.OnInitializedListener onInitializedListener;

    @Override
    protected void onPause() {
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        setPortrait();
        super.onPause();
        if (!AppUtil.isNullOrEmpty(youtubevideolink))
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(youtubevideolink, loginManager.getUserId());
    }

    @Override
    protected void onResume() {
        // onStart and onResume both register presence, so a normal start calls setLiveUser twice.
        // Coming back from a pause calls it once, in onResume.
        super.onResume();
        if (!AppUtil.isNullOrEmpty(youtubevideolink))
            FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(youtubevideolink, loginManager.getUserId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!AppUtil.isNullOrEmpty(youtubevideolink))
            FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(youtubevideolink, loginManager.getUserId());
    }

    @Override
    protected void onDestroy() {
        if (playerView.getPlayer() != null)
            playerView.getPlayer().release();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (!AppUtil.isNullOrEmpty(youtubevideolink)) {
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeYoutubeChatListener(youtubevideolink);
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(youtubevideolink, loginManager.getUserId());
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void fetchingData(boolean value) {
        if (value) showPleaseWaitDialog();
        else dismissPleaseWaitDialog();
    }

    @Override
    public void setQuizTitleModel(QuizTitleModel quizTitleModel) {
        Intent intent = new Intent(this, VideoQuizAttemptActivity.class);
        intent.putExtra("quizTitleModel", quizTitleModel);
        startActivity(intent);
    }

    /**
     * Full screen for the YouTube path. It hides the action bar, turns on sticky immersive mode,
     * forces landscape, switches to dark colours with white icons, stretches the player to the
     * whole screen and hides the chat.
     */
    public void setLandscape() {

        try {
            // requireNonNull throws when there is no action bar, and the catch turns that case
            // into a no-op.
            Objects.requireNonNull(getSupportActionBar()).hide();
        } catch (Exception ignored) {
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mainLayout.setBackground(getResources().getDrawable(R.color.black));
        controller.setBackground(getResources().getDrawable(R.color.black));
        elapsedTv.setTextColor(getResources().getColor(R.color.white));
        durationTv.setTextColor(getResources().getColor(R.color.white));
        play.setImageDrawable(getResources().getDrawable(R.drawable.ayp_ic_play_36dp));
        pause.setImageDrawable(getResources().getDrawable(R.drawable.ayp_ic_pause_36dp));
        seekFwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_forward_5_white_36dp));
        seekBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_replay_5_white_36dp));
        playerLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        playerLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        fullScreen.setVisibility(View.GONE);
        exitFullscreen.setVisibility(View.VISIBLE);
        chatScroller.setVisibility(View.GONE);
    }

    /**
     * Undoes setLandscape. Here the action bar is not wrapped in try, so a missing support action
     * bar throws. onPause calls this on every pause, whichever player is in use.
     */
    public void setPortrait() {
        Objects.requireNonNull(getSupportActionBar()).show();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        controller.setBackground(getResources().getDrawable(R.color.white));
        mainLayout.setBackground(getResources().getDrawable(R.color.white));
        elapsedTv.setTextColor(getResources().getColor(R.color.black));
        durationTv.setTextColor(getResources().getColor(R.color.black));
        play.setImageDrawable(getResources().getDrawable(R.drawable.play_player));
        pause.setImageDrawable(getResources().getDrawable(R.drawable.pause_player));
        seekFwd.setImageDrawable(getResources().getDrawable(R.drawable.seek_fwd_5));
        seekBack.setImageDrawable(getResources().getDrawable(R.drawable.seek_back_5));
        // The portrait player height comes from the potrairtsize dimension, while the width stays
        // at match parent.
        playerLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        playerLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        exitFullscreen.setVisibility(View.GONE);
        fullScreen.setVisibility(View.VISIBLE);
        chatScroller.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Portrait for the ExoPlayer path. It resizes only relativeLayout, to the tempsize dimension,
     * and requestLayout applies the changed layout params.
     */
    public void setPortrait_exo() {
        Objects.requireNonNull(getSupportActionBar()).show();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        relativeLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.tempsize);
        relativeLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        relativeLayout.requestLayout();
        backToNormal.setVisibility(View.GONE);
        watchFullscreen.setVisibility(View.VISIBLE);
        backToPortrait.setVisibility(View.GONE);
        textViewLiveVideoPaidTitle.setVisibility(View.VISIBLE);
    }

    public void setLandscape_exo() {

        try {
            Objects.requireNonNull(getSupportActionBar()).hide();
        } catch (Exception ignored) {
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // -1 is LayoutParams.MATCH_PARENT, so the ExoPlayer area fills the landscape screen.
        relativeLayout.getLayoutParams().height = -1;
        relativeLayout.getLayoutParams().width = -1;
        relativeLayout.requestLayout();
        watchFullscreen.setVisibility(View.GONE);
        backToNormal.setVisibility(View.VISIBLE);
        backToPortrait.setVisibility(View.VISIBLE);
        textViewLiveVideoPaidTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlaying() {
        pause.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);
    }

    @Override
    public void onPaused() {
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
    }

    /**
     * The remaining empty callbacks are required by the implemented listener interfaces and do
     * nothing.
     */
    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onSeekTo(int newPositionMillis) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onVideoEnded() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onBuffering(boolean isBuffering) {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onStopped() {
        // A stop before any playback, with the position still at 0, leaves the pause icon in
        // place. Later stops show play.
        if (player != null && player.getCurrentTimeMillis() > 0) {
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is counted in seconds, so it is converted to milliseconds. For example,
        // progress 90 seeks to 90000 ms.
        player.seekToMillis(seekBar.getProgress() * 1000);
    }

    /**
     * Splits a count of seconds into zero-padded parts. For example, 3725 gives "01", "02", "05";
     * 65 gives hours "0" with "01" and "05"; 3600 gives "01", "00", "00"; and 0 gives "0", "0",
     * "00".
     */
    void processTime(int time) {
        hours = "0";
        minutes = "0";
        seconds = "00";
        int h = time / 3600;
        int m = (time - h * 3600) / 60;
        int s = time - (h * 3600 + m * 60);
        // When there are hours but zero minutes, the minutes read "00", so 3600 shows as 01:00:00
        // rather than 01:0:00.
        if (m == 0 && h > 0) {
            minutes = "00";
        }
        if (h > 0) {
            if (h < 10)
                hours = "0" + h;
            else
                hours = String.valueOf(h);
        }
        if (m > 0) {
            if (m < 10)
                minutes = "0" + m;
            else
                minutes = String.valueOf(m);
        }
        if (s > 0) {
            if (s < 10)
                seconds = "0" + s;
            else
                seconds = String.valueOf(s);
        }
    }


    @Override
    public void onLoaded(String videoId) {
        // getDurationMillis is in milliseconds. Dividing by 1000 gives whole seconds for the seek
        // bar maximum and the duration label, so 3725400 ms shows as 01:02:05.
        duration = player.getDurationMillis();
        duration = duration / 1000;
        seekBar.setMax(duration);
        processTime(duration);
        durationTv.setText(!hours.equals("0") ? String.format("%s:%s:%s", hours, minutes, seconds) : String.format("%s:%s", minutes, seconds));
        handler = new Handler();
        // Called on the main thread, runOnUiThread runs the runnable at once, and the runnable
        // then reschedules itself every 1000 ms. Each tick refreshes the elapsed label and the
        // seek bar in seconds, and ticks stop once player is null or the callbacks are removed.
        runOnUiThread(runnable = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    int time = player.getCurrentTimeMillis() / 1000;
                    processTime(time);
                    elapsedTv.setText(!hours.equals("0") ? String.format("%s:%s:%s", hours, minutes, seconds) : String.format("%s:%s", minutes, seconds));
                    seekBar.setProgress(time);
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    @Override
    public void logoutFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                com.facebook.login.LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }

    @Override
    public void onAdStarted() {
    }
}
