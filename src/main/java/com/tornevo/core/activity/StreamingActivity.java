/*
 * Plays a course video with ExoPlayer in a window flagged FLAG_SECURE and kept awake. Around the
 * player it shows download buttons, a playback-speed picker, an optional quality switch and a quiz
 * button, plus a Firebase-backed live chat when the launching Intent carries a chat id. onCreate
 * reads the Intent and builds the views through InitUI, which fills url and url2, wires the
 * buttons and creates a first player; onStart and onResume then build the real player through
 * initializePlayer. Position, window and play state are kept in fields across releasePlayer and
 * initializePlayer, so a rebuild or a quality switch resumes at the same place. A Timer moves a
 * watermark with the user's number every 10 seconds, and chat presence is added on start/resume
 * and removed on pause/destroy.
 */
package com.tornevo.core.activity;

import android.Manifest;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tornevo.core.databinding.ActivityStreamingBinding;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.listener.VideoQuizListener;
import com.tornevo.core.model.LiveUserModel;
import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.model.QualityModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.SpecialCourseModel;
import com.tornevo.core.model.VideoDownloadQuality;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FileUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.NewDownloadViewModel;
import com.tornevo.core.viewmodel.VideoQuizViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;
import com.tornevo.core.viewmodel.YoutubePlayerLiveViewModel;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.database.ServerValue;
import com.jaredrummler.materialspinner.MaterialSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * The VideoQuizListener callbacks near the end toggle the wait dialog, open the quiz attempt
 * screen and revoke a Facebook login.
 */
public class StreamingActivity extends CustomAppCompatActivity implements VideoQuizListener {
    private final static String TAG = "StreamingActivity";
    Toolbar toolbar;
    TextView courseName;
    Button download, download2;
    LoginManager loginManager;
    Button attemptQuiz;
    /**
     * url is offered as "Low Quality" and started by the first download button; url2 is "High
     * Quality" and started by the second. Both come from the Intent in fetchDataFromIntent and may
     * be null or empty.
     */
    String url, url2, imageLink, title, youtubelink;
    String downloadedPath;
    RelativeLayout linearLayout;
    private LiveChatAdapter liveChatAdapter;
    private RecyclerView list;
    TinyDb tinyDb;
    Bundle args;
    private EditText editText;
    private Button button;
    private ScrollView chatScroller;
    private LinearLayout bottomLayout;
    private List<LiveUserModel> liveUserModels;
    private NewDownloadViewModel newDownloadViewModel;
    private VideoQuizViewModel videoQuizViewModel;
    private VideoRecordViewModel videoRecordViewModel;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    private SpecialCourseModel specialCourseModel;
    PlayerView playerView;
    String courseId,classId;
    private ActivityStreamingBinding binding;
    private QualityModel quality;
    private TextView courseTitle;
    private CircleImageView courseImage;
    private RelativeLayout specialClassContainer;
    Button viewDetails;
    ImageView fullscreenButton;
    private List<String> videoQualities;
    private MaterialSpinner qualitySelection;
    private boolean isSpecialClass;
    private Random random;
    /**
     * Alignment rules the watermark picks from at random; animateWaterMark appends all seven rules
     * on each call.
     */
    private List<Integer> positionProperties;
    String quizTitleId;

    private SimpleExoPlayer player;
    private Timer waterMarkTimer;
    /**
     * URL the current player was built with; onStart and onResume rebuild from it, falling back to
     * url before any player has been built by initializePlayer.
     */
    private String playingUrl;

    /**
     * playWhenReady, currentWindow and playbackPosition carry state between players: releasePlayer
     * saves all three, initializePlayer saves window and position from the old player before
     * releasing it, and the new player seeks back to them.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private String chatId;
    private float playerTime = 0;

    /**
     * Request code that onRequestPermissionsResult matches to know the storage request came from a
     * download button.
     */
    private int STORAGE_PERMISSION_REQUEST = 10011;
    private RelativeLayout chatLayout;
    /**
     * True while the player is in the fullscreen landscape mode set by setLandscape2; the
     * fullscreen icon and the back press read it to choose which way to switch.
     */
    boolean fullscreen = false;
    boolean disableChat = false;

    private boolean isButtonEnabled = true;
    String recordId;
    private boolean showQualitySelection = true;
    LinearLayout downloadLayout;
    /**
     * "1" or "2" for the download button last tapped, so a permission grant that arrives later
     * starts the matching download; empty until a button is tapped.
     */
    private String downloadButton = "";
    private String chatStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android treats a FLAG_SECURE window as secure content, so it is kept out of screenshots
        // and shown blank on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        binding=ActivityStreamingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        newDownloadViewModel = new ViewModelProvider(this).get(NewDownloadViewModel.class);
        playerView = findViewById(R.id.video_view);
        chatLayout=findViewById(R.id.chat_layout);
        // Chat views start hidden and are shown further down only when a chat id came with the
        // Intent.
        chatLayout.setVisibility(View.GONE);
        chatScroller=findViewById(R.id.buttons_chat);
        bottomLayout=findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        toolbar = findViewById(R.id.maintoolbar);
        loginManager = new LoginManager(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);

        } else {
            Log.e("TOOLBAR","NULL");
        }
        linearLayout = findViewById(R.id.linearLayout);
        qualitySelection=findViewById(R.id.quality_selection);
        attemptQuiz = findViewById(R.id.attempt_quiz);
        tinyDb = new TinyDb(this);
        videoQualities=new ArrayList<>();
        positionProperties=new ArrayList<>();
        youtubelink = getIntent().getStringExtra("youtube");
        chatId = getIntent().getStringExtra("chatID");
        videoQuizViewModel = new ViewModelProvider(this).get(VideoQuizViewModel.class);
        chatStatus = getIntent().getStringExtra("chat_status");
        // InitUI needs tinyDb, videoQualities, qualitySelection and attemptQuiz, and when
        // initQualitySelection starts a player it also needs positionProperties and loginManager
        // for the watermark, so all of these are set up above this call.
        InitUI();
        videoRecordViewModel = new ViewModelProvider(this).get(VideoRecordViewModel.class);
        youtubePlayerLiveViewModel=new ViewModelProvider(this).get(YoutubePlayerLiveViewModel.class);
        // initChat runs after youtubePlayerLiveViewModel is assigned because it subscribes to that
        // view model's live data straight away.
        if (!AppUtil.isNullOrEmpty(chatId)){
            chatLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            initChat();
        }
        isSpecialClass=getIntent().getBooleanExtra("specialClass",false);
        specialCourseModel= (SpecialCourseModel) getIntent().getSerializableExtra("specialCourseModel");
        if (specialCourseModel!=null)
            Timber.e(specialCourseModel.toString());
        courseTitle=findViewById(R.id.courseTitle);
        courseImage=findViewById(R.id.courseImage);
        specialClassContainer=findViewById(R.id.specialClassContainer);
        viewDetails=findViewById(R.id.view_details);
        // The banner is shown only when the flag is true and the course model came through the
        // Intent; either one missing hides it.
        if (isSpecialClass && specialCourseModel!=null){
            specialClassContainer.setVisibility(View.VISIBLE);
            setViewsForSpecialClass();
        }else {
            specialClassContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Called from every initializePlayer, so each player rebuild restarts the watermark timer; the
     * text is the number from loginManager, in white.
     */
    private void setWaterMark() {
        animateWaterMark();
        binding.watermarkLayout.emailWatermark.setVisibility(View.VISIBLE);
        binding.watermarkLayout.emailWatermark.setTextColor(getResources().getColor(R.color.white));
        binding.watermarkLayout.emailWatermark.setText(loginManager.getNumber());
    }

    /**
     * Builds the rule list, then schedules a repeating task that fades the watermark in and out
     * and moves it to a random alignment. Exceptions are only printed, so a failure leaves the
     * watermark where it is.
     */
    private void animateWaterMark() {
        try {
            random = new Random();
            positionProperties.add(RelativeLayout.ALIGN_PARENT_LEFT);
            positionProperties.add(RelativeLayout.ALIGN_PARENT_BOTTOM);
            positionProperties.add(RelativeLayout.ALIGN_PARENT_RIGHT);
            positionProperties.add(RelativeLayout.ALIGN_PARENT_TOP);
            positionProperties.add(RelativeLayout.CENTER_VERTICAL);
            positionProperties.add(RelativeLayout.CENTER_HORIZONTAL);
            positionProperties.add(RelativeLayout.CENTER_IN_PARENT);
            // Every call replaces the previous Timer, which fires every 10 s until cancelled here
            // or in onDestroy.
            if (waterMarkTimer != null) {
                waterMarkTimer.cancel();
            }
            waterMarkTimer = new Timer();
            waterMarkTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the Timer's own thread, and views may only be changed on
                    // the UI thread, so the work is posted to the watermark view; the TimerTask
                    // here serves only as a Runnable.
                    binding.watermarkLayout.emailWatermark.post(new TimerTask() {
                        @Override
                        public void run() {
                            // Fades from invisible to fully visible over 5 s and back, repeating
                            // forever, so one fade-in and fade-out cycle spans the 10 s timer
                            // period.
                            Animation animation = new AlphaAnimation(0.0f, 1.0f);
                            // Fresh params with a single rule replace the old ones, so the
                            // watermark holds exactly one alignment at a time; ALIGN_PARENT_RIGHT
                            // alone, for example, puts it at the top right because RelativeLayout
                            // places views at the top by default.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            animation.setDuration(5000);
                            animation.setRepeatMode(Animation.REVERSE);
                            animation.setRepeatCount(Animation.INFINITE);
                            // Clearing first makes the new animation start from zero opacity
                            // instead of blending with the running one.
                            binding.watermarkLayout.emailWatermark.clearAnimation();
                            binding.watermarkLayout.emailWatermark.startAnimation(animation);
                            params.addRule(getChangedPosition());
                            binding.watermarkLayout.emailWatermark.setLayoutParams(params);
                        }
                    });
                }
            }, 0, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uniform pick of an index in [0, size). Each animateWaterMark call appends all seven rules
     * once, so every rule appears equally often and keeps a 1 in 7 chance. random and the list are
     * filled before the timer starts, so neither is empty here.
     */
    private int getChangedPosition() {
        return positionProperties.get(random.nextInt(positionProperties.size()));
    }

    /**
     * Both the details button and a tap on the container open SliderCourseActivity for this course
     * with isSpecial set; the button delegates through performClick so only one handler holds the
     * logic.
     */
    private void setViewsForSpecialClass() {
        courseTitle.setText(specialCourseModel.getCourseName());
        Tools.displayImageOriginal(this,courseImage,specialCourseModel.getCourseLogo());
        viewDetails.setOnClickListener(view->specialClassContainer.performClick());
        specialClassContainer.setOnClickListener(view->{
            Intent intent=new Intent(this, SliderCourseActivity.class);
            intent.putExtra("id",specialCourseModel.getCourseID());
            intent.putExtra("isSpecial",true);
            startActivity(intent);
        });
    }

    /**
     * Splits the observed chat list into pinned and ordinary messages. A pinned message fills the
     * pinned card; the rest are collected and pushed to the adapter after every item, so the last
     * pass shows all unpinned messages. An empty list skips the loop and leaves the adapter and
     * card as they were.
     */
    private void filterMessages(List<LiveUserModel> liveUserModel) {
        Timber.e("setPinnedMessages Size : "+liveUserModel.size());
        List<LiveUserModel> filteredList=new ArrayList<>();

        for (LiveUserModel model : liveUserModel) {
            try {
                // Pin status "1" marks a pinned message; null or any other value goes to the chat
                // list. With several pinned messages the card ends up showing the last one seen.
                if (model.getPinstatus() != null && model.getPinstatus().equals("1")) {
                    binding.pinnedLayout.getRoot().setVisibility(View.VISIBLE);
                    setPinnedMessage(model);
                }else {
                    filteredList.add(model);
                }
                liveChatAdapter.updateData(AppUtil.filterLiveComments(filteredList));
                if (filteredList.size() > 0) {
                    // The scroll target is the last index of the full input, pinned messages
                    // included.
                    list.smoothScrollToPosition(liveUserModel.size() - 1);
                    chatScroller.fullScroll(View.FOCUS_DOWN);
                }
                // This can only hold on the final item and only when nothing was pinned, since the
                // filtered list is shorter than the input until then. Three messages, none pinned:
                // sizes 1, 2, 3 against 3, so the card hides on the third. One pinned: the
                // filtered list ends at 2, so the card stays.
                if (filteredList.size() == liveUserModel.size()) {
                    binding.pinnedLayout.getRoot().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                liveChatAdapter.updateData(AppUtil.filterLiveComments(liveUserModel));
                binding.pinnedLayout.getRoot().setVisibility(View.GONE);
                if (liveUserModel.size() > 0) {
                    list.smoothScrollToPosition(liveUserModel.size() - 1);
                    chatScroller.fullScroll(View.FOCUS_DOWN);
                }
            }
        }
    }

    /**
     * The time comes from getUserTime when validatePostedAt accepts postedAt; otherwise
     * Tools.migrationTimeCheck derives it from postedAt. Colours are set on every call.
     */
    private void setPinnedMessage(LiveUserModel model) {
        binding.pinnedLayout.name.setText(model.getUserName());
        binding.pinnedLayout.comment.setText(model.getUserComment());
        if (AppUtil.validatePostedAt(String.valueOf(model.getPostedAt()))) {
            binding.pinnedLayout.time.setText(model.getUserTime());
        } else {
            binding.pinnedLayout.time.setText(Tools.migrationTimeCheck(String.valueOf(model.getPostedAt())));
        }
        binding.pinnedLayout.pinnedCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.pinnedLayout.comment.setTextColor(getResources().getColor(R.color.black));
        binding.pinnedLayout.time.setTextColor(getResources().getColor(R.color.black));
        binding.pinnedLayout.name.setTextColor(getResources().getColor(R.color.green_900));
    }

    /**
     * observe(this) ties the subscription to this activity, so updates arrive only while it is
     * started and stop at destroy. Null lists are ignored.
     */
    void ObserveLiveCommentChange() {
        youtubePlayerLiveViewModel.getLiveData(chatId,chatStatus,loginManager.getUserId()).observe(this, list->{
            if (list!=null)
                filterMessages(list);
        });
    }

    /**
     * Builds the chat list and the send button. The adapter starts on the empty liveUserModels and
     * later gets data only through updateData.
     */
    private void initChat() {
        chatLayout.setVisibility(View.VISIBLE);
        liveUserModels = new ArrayList<>();
        if (!this.disableChat) {
            list = (RecyclerView) findViewById(R.id.chat_list);


            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
            list.addItemDecoration(dividerItemDecoration);
            list.setLayoutManager(layoutManager);
            liveChatAdapter = new LiveChatAdapter(this, liveUserModels);
            list.setAdapter(liveChatAdapter);
            list.addItemDecoration(new DividerItemDecoration(Appx.getContext(), DividerItemDecoration.VERTICAL));

            // The observer is registered after the adapter exists because filterMessages uses
            // liveChatAdapter as soon as data is delivered.
            ObserveLiveCommentChange();

            liveChatAdapter.notifyDataSetChanged();
            list.scrollToPosition(liveUserModels.size() - 1);
            chatScroller.fullScroll(View.FOCUS_DOWN);
            editText = findViewById(R.id.comment_box);
            button = findViewById(R.id.send);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A blocked user gets the input cleared and a toast; nothing is sent.
                    if (videoRecordViewModel.isUserBlocked()) {
                        editText.setText("");
                        Toast.makeText(StreamingActivity.this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                    } else if (editText.getText().toString().trim().length() > 0) {
                        // isButtonEnabled blocks a second send until the posted reset runs; the
                        // reset is posted with a delay of 0 ms.
                        if (isButtonEnabled) {
                            isButtonEnabled = false;
                            new Handler().postDelayed(() -> {
                                isButtonEnabled = true;
                            }, 0);
                            // ServerValue.TIMESTAMP is a Firebase placeholder that the server
                            // replaces with its own time when writing. The formatted string holds
                            // the device time for display, and the final "0" marks the message as
                            // not pinned.
                            LiveUserModel model = new LiveUserModel(
                                    loginManager.getUserId(),
                                    loginManager.getName(),
                                    editText.getText().toString().trim(),
                                    videoRecordViewModel.isUserBlocked() ? "1" : "0",
                                    Tools.getFormattedTimeEvent(System.currentTimeMillis()),
                                    ServerValue.TIMESTAMP,
                                    "0"
                            );
                            // After the push, the adapter is refreshed at once from getComments
                            // for this model, filtered the same way as the observed data.
                            FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(model,chatId);
                            liveChatAdapter.updateData(AppUtil.filterLiveComments(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(model)));
                            editText.setText("");
                            list.scrollToPosition(liveUserModels.size() - 1);
                            chatScroller.fullScroll(View.FOCUS_DOWN);
                        } else {
                            Toast.makeText(StreamingActivity.this, getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(StreamingActivity.this,getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Builds a new player for the given URL, carrying over window and position from any player
     * that exists now. The same path serves a first start, a rebuild after release and a quality
     * switch.
     */
    private void initializePlayer(String url) {
        Timber.e("initializePlayer : "+url);
        if (player != null){
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
        }
        playingUrl = url;
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        TrackSelector trackSelector = new DefaultTrackSelector(this);

        // Keeps at least 60 s and at most 120 s buffered, starts playback once 2.5 s are buffered
        // and after a rebuffer once 5 s are. The byte target is left to ExoPlayer's own
        // calculation. With time not prioritised, reaching that byte size can stop loading before
        // 60 s are buffered. The allocator frees memory on reset.
        LoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true , C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(60000, 2 * 60000, 2500, 5000)
                .setTargetBufferBytes(C.LENGTH_UNSET)
                .setPrioritizeTimeOverSizeThresholds(false)
                .createDefaultLoadControl();
        player =new SimpleExoPlayer.Builder(this,
                new DefaultRenderersFactory(this),
                trackSelector,
                new DefaultMediaSourceFactory(this, new DefaultExtractorsFactory()),
                loadControl,
                bandwidthMeter,
                new AnalyticsCollector(Clock.DEFAULT)
        ).build();

        playerView.setPlayer(player);

        // This is the MediaSource representing the media to be played.
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        // playWhenReady is the value saved by the last releasePlayer, true before any release.
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(currentWindow, playbackPosition);
        // Passing false for resetPosition keeps the seekTo above; true would start the new source
        // from its beginning.
        player.setMediaSource(mediaSource, false);
        player.prepare();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // Restarts the watermark for the new player.
        setWaterMark();
    }

    /**
     * Treats each URL as one progressive file, such as an MP4, read through a
     * DefaultDataSourceFactory; adaptive manifests such as HLS or DASH need other MediaSource
     * types.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the user as present in the chat; onResume repeats this and onPause removes it.
        if (!AppUtil.isNullOrEmpty(chatId)){
            FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(chatId, loginManager.getUserId());
        }
        // Both branches call initializePlayer, which releases any existing player. url2 is used
        // only when a player still exists. On a fresh start after onStop, player is null, so
        // playback goes on with the url last played, or url.
        if (player != null && url2 != null && !url2.isEmpty()){
            // Example: the first start after onCreate with both URLs set finds the player that
            // BindPlayPause left, and url2 is non-empty, so playback starts on url2.
            initializePlayer(url2);
        }else{
            initializePlayer(playingUrl != null ? playingUrl : url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        if (!AppUtil.isNullOrEmpty(chatId)){
            FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(chatId, loginManager.getUserId());
        }
        // onResume rebuilds the player only when onPause released it.
        if (player == null){
            initializePlayer(playingUrl != null ? playingUrl : url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From API 24, multi-window can keep a paused activity visible, so release waits for
        // onStop; below API 24 the player is released at pause.
        if (Util.SDK_INT < 24) {
            releasePlayer();
        }
        if (!AppUtil.isNullOrEmpty(chatId)){
            // Presence is removed at every pause and added back in onStart or onResume.
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(chatId, loginManager.getUserId());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            releasePlayer();
        }
    }

    /**
     * Saves play state, window and position for the next initializePlayer, then sets player to
     * null, which onResume checks to decide on a rebuild.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen; super is still called.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads url, url2, title, quizTitleId and the showQualities flag, builds the quality labels
     * and starts one background size lookup. InitUI calls it after courseName is found, which
     * setText needs, and before its download visibility checks, which read url and url2.
     */
    void fetchDataFromIntent(Intent intent) {
        args = intent.getExtras();
        Timber.e("Url : " + intent.getStringExtra("url") + " title : " + intent.getStringExtra("title"));
        this.url = intent.getStringExtra("url");
        this.url2 = intent.getStringExtra("url2");
        title = intent.getStringExtra("title");
        quizTitleId=getIntent().getStringExtra("quizTitleId");
        showQualitySelection=getIntent().getBooleanExtra("showQualities",true);
        courseName.setText(title);
        // Both URLs give ["Low Quality", "High Quality"] and keep the picker. One URL gives a
        // single label, and zero give none; either way the picker is hidden.
        if (showQualitySelection){
            if (url!=null && !url.equals(""))
                videoQualities.add("Low Quality");
            if (url2!=null && !url2.equals(""))
                videoQualities.add("High Quality");
            if (videoQualities.size()<=1)
                qualitySelection.setVisibility(View.GONE);
        }else {
            qualitySelection.setVisibility(View.GONE);
        }
        // Only one size lookup runs: url's size labels the first download button, otherwise url2's
        // size labels the second. The enum only picks the button inside setFileSize.
        if (!AppUtil.isNullOrEmpty(this.url))
            setFileSize(url, VideoDownloadQuality.HIGH_QUALITY);
        else
            setFileSize(url2, VideoDownloadQuality.LOW_QUALITY);
        Timber.e("Download link: " + url+"\n Download link 2: " + url2+"\n image link : " + imageLink+"\n title : " + title+"\n classID : " + classId);
    }

    /**
     * Hands a download model for url to the download view model, then opens DownloadsActivity with
     * this screen's extras and closes this one. Any exception is printed and the screen stays
     * open.
     */
    void startNextActivity() {
        Timber.e("url : %s", url);
        Timber.e("youtubelink : %s", youtubelink);
        try {
            NewDownloadModel model = new NewDownloadModel(
                    title,
                    youtubelink,
                    url,
                    AppUtil.getFilePath(url,loginManager.getIsTester(),this),
                    "Video",
                    "0",
                    "0",
                    "0"
            );
            newDownloadViewModel.setLatestVideoDownloadModel(model);
            Intent intent = new Intent(this, DownloadsActivity.class);
            intent.putExtras(args);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as startNextActivity but for url2; used by the second download button.
     */
    void startNextActivity2() {
        Timber.e("url2 : "+ url2);
        Timber.e("youtubelink : "+ youtubelink);
        try {
            NewDownloadModel model = new NewDownloadModel(
                    title,
                    youtubelink,
                    url2,
                    AppUtil.getFilePath(url2,loginManager.getIsTester(),this),
                    "Video",
                    "0",
                    "0",
                    "0"
            );
            newDownloadViewModel.setLatestVideoDownloadModel(model);
            Intent intent = new Intent(this, DownloadsActivity.class);
            intent.putExtras(args);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check. On a
        // grant, the download recorded in downloadButton is resumed.
        if (requestCode == this.STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!downloadButton.isEmpty() && "1".equals(downloadButton)) {
                    this.startNextActivity();
                } else if (!downloadButton.isEmpty() && "2".equals(downloadButton)) {
                    this.startNextActivity2();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Restores the portrait layout: container height from potrairtsize2, action bar, title and
     * chat views visible, and orientation locked to portrait.
     */
    public void setPortrait() {
        Timber.e( "setPortrait");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        linearLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize2);
        linearLayout.requestLayout();
        getSupportActionBar().show();
        courseName.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        chatScroller.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.VISIBLE);

    }

    /**
     * The lookup runs on a new thread because Android rejects network calls on the main thread.
     * getContentLength returns -1 when the server sends no length or it exceeds Integer.MAX_VALUE.
     * On IOException the button keeps its current label.
     */
    private void setFileSize(String url, VideoDownloadQuality quality) {
        new Thread(() -> {
            try {
                URL url2 = new URL(url);
                URLConnection conn = url2.openConnection();
                conn.connect();
                String sizeText = String.format("Download Video (%s)", FileUtil.formatFileSize(conn.getContentLength()));
                // Views may only be touched on the UI thread
                runOnUiThread(() -> {
                    // HIGH_QUALITY labels the first button; any other value labels the second.
                    if (quality== VideoDownloadQuality.HIGH_QUALITY)
                        download.setText(sizeText);
                    else
                        download2.setText(sizeText);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Hides the action bar, with the catch covering a missing one. The title turns invisible but
     * keeps its space, the chat scroller is removed, orientation locks to landscape and the
     * container fills its parent.
     */
    public void setLandscape() {
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {}
        courseName.setVisibility(View.INVISIBLE);
        chatScroller.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        linearLayout.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        linearLayout.requestLayout();
    }

    /**
     * Landscape hides the download row and applies setLandscape; portrait shows it and applies
     * setPortrait. Both lock orientation to the one just entered.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            downloadLayout.setVisibility(View.INVISIBLE);
            setLandscape();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            downloadLayout.setVisibility(View.VISIBLE);
            setPortrait();
        }
    }


    /**
     * Finds the title and download views, reads the Intent, sets download and quiz button
     * visibility and handlers, creates the first player, then sets up quality and speed pickers.
     */
    void InitUI() {
        courseName = findViewById(R.id.name);
        download = findViewById(R.id.download_button);
        download2 = findViewById(R.id.download_button2);
        downloadLayout=findViewById(R.id.downloadLayout);

        fetchDataFromIntent(getIntent());
        Timber.e("InitUI: "+url2);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so starting in landscape hides
        // both download buttons; "0" counts as a missing URL. setFileSize posts its result to the
        // UI thread, which is busy in onCreate now, so on success its size text replaces these
        // labels afterwards.
        if (url == null || url.equalsIgnoreCase("0") || url.isEmpty() || getResources().getConfiguration().orientation == 2) {
            download.setVisibility(View.GONE);
            download2.setText(getResources().getString(R.string.download_video));
        }
        if (url2 == null || url2.equalsIgnoreCase("0") || url2.isEmpty() || getResources().getConfiguration().orientation == 2) {
            download.setText(getResources().getString(R.string.download_video));
            download2.setVisibility(View.GONE);
        }
        downloadedPath = tinyDb.getDownloadedPath(url);
        // The quiz button shows only for a positive numeric id: "12" shows it, "0" or empty hides
        // it.
        if (quizTitleId!=null && !quizTitleId.isEmpty() && Integer.parseInt(quizTitleId)>0)
            attemptQuiz.setVisibility(View.VISIBLE);
        else
            attemptQuiz.setVisibility(View.GONE);
        attemptQuiz.setOnClickListener(view->{
            Timber.e("onCreate: \n"+quizTitleId+"\n"+ loginManager.getUserId());
            videoQuizViewModel.fetchQuizByTitleId(this,quizTitleId);
        });
        // downloadButton is set first so a later permission result knows which download to start.
        // Granted starts at once; otherwise storage access is requested, with a toast first when
        // Android says a rationale should be shown.
        download.setOnClickListener(view -> {
            downloadButton = "1";
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                this.startNextActivity();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, this.STORAGE_PERMISSION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, this.STORAGE_PERMISSION_REQUEST);
            }
        });
        download2.setOnClickListener(view -> {
            downloadButton = "2";
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                this.startNextActivity2();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, this.STORAGE_PERMISSION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, this.STORAGE_PERMISSION_REQUEST);
            }
        });
        // BindPlayPause runs before initQualitySelection so playerView and the fullscreen icon are
        // wired before initQualitySelection may replace the player through initializePlayer.
        BindPlayPause();
        initQualitySelection();
        MaterialSpinner spinner = (MaterialSpinner) findViewById(R.id.spinner);
        // Positions map to speeds by index: 0 to 0.5x, 2 to 1.25x, 3 to 1.5x, 4 to 2.0x, 5 to
        // 2.5x, 6 to 3.0x, 7 to 4.0x; position 1 and any other fall to 1.0x. The speed goes to
        // whatever player the field holds at selection time.
        spinner.setItems("0.5x Speed", "1.0x Speed", "1.25x Speed", "1.5x Speed", "2.0x Speed", "2.5x Speed", "3.0x Speed", "4.0x Speed");
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                if (position == 0) {
                    PlaybackParameters param = new PlaybackParameters(0.5f);
                    player.setPlaybackParameters(param);
                } else if (position == 2) {
                    PlaybackParameters param = new PlaybackParameters(1.25f);
                    player.setPlaybackParameters(param);
                } else if (position == 3) {
                    PlaybackParameters param = new PlaybackParameters(1.5f);
                    player.setPlaybackParameters(param);
                } else if (position == 4) {
                    PlaybackParameters param = new PlaybackParameters(2.0f);
                    player.setPlaybackParameters(param);
                } else if (position == 5) {
                    PlaybackParameters param = new PlaybackParameters(2.5f);
                    player.setPlaybackParameters(param);
                } else if (position == 6) {
                    PlaybackParameters param = new PlaybackParameters(3.0f);
                    player.setPlaybackParameters(param);
                } else if (position == 7) {
                    PlaybackParameters param = new PlaybackParameters(4.0f);
                    player.setPlaybackParameters(param);
                } else {
                    PlaybackParameters param = new PlaybackParameters(1f);
                    player.setPlaybackParameters(param);
                }

            }
        });
    }

    /**
     * Creates a first player from the default builder and attaches it to playerView. The next
     * initializePlayer releases it. The fullscreen icon inside the player view toggles between
     * setLandscape2 and setPortrait2 based on fullscreen.
     */
    void BindPlayPause() {
        player = new SimpleExoPlayer.Builder(this).build();
        fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton.setOnClickListener(view->{
            if (fullscreen){
                setPortrait2();
            }else {
                setLandscape2();
            }
        });
        playerView.setPlayer(player);
    }

    /**
     * Immersive sticky hides the status and navigation bars, which reappear briefly on a swipe.
     * Phones fix the height and tablets the width. FILL_PARENT is the same constant as
     * MATCH_PARENT, and the cast needs playerView to sit in a RelativeLayout.
     */
    private void setLandscape2() {
        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_icon_fullscreen_exit));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (!AppUtil.isTablet(this))
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        else
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        RelativeLayout.LayoutParams fullScreen = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        fullScreen.width = ViewGroup.LayoutParams.FILL_PARENT;
        fullScreen.height = ViewGroup.LayoutParams.FILL_PARENT;
        playerView.setLayoutParams(fullScreen);
        fullscreen = true;
    }

    /**
     * Undoes setLandscape2: bars and action bar back, portrait lock, fit resize, and the same
     * potrairtsize2 height that setPortrait uses for the container.
     */
    private void setPortrait2() {
        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_controls_fullscreen_enter));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        RelativeLayout.LayoutParams exoParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        exoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        exoParams.height = getResources().getDimensionPixelSize(R.dimen.potrairtsize2);
        playerView.setLayoutParams(exoParams);
        fullscreen = false;
    }

    /**
     * With two labels the picker lists them and a selection rebuilds the player at the same
     * position. With one label or none it returns with no player built here, so onStart builds it.
     * With qualities turned off, url is played at once.
     */
    private void initQualitySelection() {
        Timber.e("showQualitySelection %s",showQualitySelection);
        if (showQualitySelection) {
            if (videoQualities.size() <= 1)
                return;
            //Add quality list here
            qualitySelection.setItems(videoQualities);
            qualitySelection.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (spinner, position, id, item) -> {
                // "Low Quality" plays url; any other label plays url2.
                if (videoQualities.get(position).equals("Low Quality")) {
                    initializePlayer(url);
                } else {
                    initializePlayer(url2);
                }
            });
        } else {
            initializePlayer(url);
        }
    }

    /**
     * Cancelling the timer stops further posts to the watermark view. The player is released, and
     * the chat listener and presence are removed only when the chat was set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waterMarkTimer != null) {
            waterMarkTimer.cancel();
        }
        if (player != null){
            player.release();
        }
        if (!disableChat && !AppUtil.isNullOrEmpty(chatId)) {
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeYoutubeChatListener(chatId);
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(chatId, loginManager.getUserId());
        }
    }

    private void hideSystemUi() {
    }

    /**
     * True shows the wait dialog and false dismisses it.
     */
    @Override
    public void fetchingData(boolean value) {
        if (value)
            showPleaseWaitDialog();
        else
            dismissPleaseWaitDialog();
    }

    /**
     * Opens the quiz attempt screen with the quiz model as an extra; this screen stays in the back
     * stack.
     */
    @Override
    public void setQuizTitleModel(QuizTitleModel quizTitleModel) {
        Intent intent=new Intent(this, VideoQuizAttemptActivity.class);
        intent.putExtra("quizTitleModel",quizTitleModel);
        startActivity(intent);
    }

    /**
     * With no current token it returns at once. Otherwise a DELETE on /me/permissions revokes the
     * permissions the app was granted, and the local logOut runs in the callback whether the
     * request succeeded or not.
     */
    @Override
    public void logoutFromFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null;
        if (!isLoggedIn)
            return;

        GraphRequest delPermRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                com.facebook.login.LoginManager.getInstance().logOut();
            }
        });
        delPermRequest.executeAsync();
    }

    /**
     * In fullscreen, back leaves fullscreen and shows the download row again instead of closing
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (fullscreen){
            downloadLayout.setVisibility(View.VISIBLE);
            setPortrait2();
        }else {
            super.onBackPressed();
        }

    }
}
