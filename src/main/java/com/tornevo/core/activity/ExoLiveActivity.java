/*
 * Plays one HLS live or recorded stream in ExoPlayer and surrounds it with a Firebase-backed chat,
 * an optional live quiz, a quality dropdown and a watermark that moves around the screen. onCreate
 * reads the launch extras, wires the chat, the quality list and the quiz, and onResume rebuilds
 * the player from the launch URL each time the screen comes to the front. Player callbacks then
 * drive the quality dropdown and, for seekable streams, a once-per-second poll that moves the seek
 * bar and switches between the LIVE and "go live" states. View-model callbacks report the stream
 * status, the quality list, quiz state and view permission back into this activity. The chat list,
 * the handler and the watermark timer are shared across these paths, and onStop finishes the
 * activity, so a session never resumes after the screen is left.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.LiveChatAdapter;
import com.tornevo.core.adapter.OverlayLiveChatAdapter;
import com.tornevo.core.databinding.ActivityExoLiveBinding;
import com.tornevo.core.databinding.DialogCommentLayoutBinding;
import com.tornevo.core.databinding.DialogReportVideoBinding;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.listener.LiveQuizListener;
import com.tornevo.core.listener.LiveStreamingListener;
import com.tornevo.core.listener.VideoViewPermissionListener;
import com.tornevo.core.model.LiveQuizQuestionModel;
import com.tornevo.core.model.LiveQuizResponseModel;
import com.tornevo.core.model.LiveStreamModel;
import com.tornevo.core.model.LiveUserModel;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.model.QualityResponseDataItem;
import com.tornevo.core.model.SpecialCourseModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.utils.quality_selection.QualitySelectionDropDown;
import com.tornevo.core.viewmodel.LiveQuizViewModel;
import com.tornevo.core.viewmodel.LiveStreamingViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;
import com.tornevo.core.viewmodel.YoutubePlayerLiveViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.database.ServerValue;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * Besides player events, this activity receives view-model callbacks through its listener
 * interfaces: stream status (isLive), quality lists (setQuality), quiz state (setQuizLayout,
 * hideQuizLayout), view permission (setPermission) and Facebook logout.
 */
public class ExoLiveActivity extends CustomAppCompatActivity implements LiveStreamingListener, Player.Listener, LiveQuizListener, VideoViewPermissionListener {
    private ActivityExoLiveBinding binding;
    private SimpleExoPlayer player;
    /**
     * onTracksChanged compares by reference against this, so the unsupported-track toasts appear
     * once per new track group array rather than on every track event.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * url holds the launch stream URL; getSelectedIndex matches it against the quality map, and
     * onResume always rebuilds the player from it.
     */
    private String url, isPremiere, chatID;
    /**
     * chatStatus is overwritten by the "chat_status" extra, which may be null, and is passed as is
     * to the live chat query.
     */
    private String title, chatStatus = "", courseID, liveCourseID;
    private LoginManager loginManager;
    private Dialog dialog;
    private boolean isSpecialClass;
    private DialogCommentLayoutBinding commentDialogBinding;
    private LiveChatAdapter liveChatAdapter;
    private OverlayLiveChatAdapter overlayLiveChatAdapter;
    private DialogReportVideoBinding dialogReportVideoBinding;
    private SeekBar seekBar;
    private TextView remainingDuration;
    private ImageButton fullScreen, exitFullscreen;
    private SpecialCourseModel specialCourseModel;
    private LiveStreamingViewModel liveStreamingViewModel;
    private VideoRecordViewModel videoRecordViewModel;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    /**
     * Both chat adapters are built on this list, and every chat scroll target is computed from its
     * size minus one.
     */
    private List<LiveUserModel> liveUserModels;
    /**
     * Dropdown order: position i in the quality dropdown is videoQualities.get(i), and its URL is
     * looked up in videoQualityWithUrl by that label.
     */
    private List<String> videoQualities;
    private Map<String, String> videoQualityWithUrl;
    private int ytFlag;
    /**
     * Replaced on every initExoPlayer call; the quality dropdown, initDebugViews and
     * onTracksChanged read whichever selector was built last.
     */
    private DefaultTrackSelector trackSelector;
    boolean disableChat = false;
    private LiveQuizViewModel liveQuizViewModel;
    /**
     * Zero, the default when the extra is missing, means no quiz; any positive value switches the
     * chat area over to the quiz.
     */
    private int liveQuizId;
    /**
     * Gate for chatSendOnClick: a send is accepted only while this is true, and it is set back to
     * true by a posted task.
     */
    private boolean isButtonEnabled = true;
    private ExoLiveActivity activity;
    private LiveQuizQuestionModel liveQuizQuestionModel;
    /**
     * Set on the first answer to the current question and cleared each time refreshQuestionUI
     * shows a question.
     */
    private boolean isAnswered;
    boolean isFullScreen = false;
    /**
     * While this stays true, onCreate does not request qualities from the API and relies on
     * initHardCodedQuality alone.
     */
    private boolean disableAPICallForQuality = true;
    /**
     * Makes the bitrate cap and the delayed selection of index 2 in initExtractedQualitySelection
     * happen only on the first qualifying call.
     */
    private boolean initialQuality = true;
    private boolean qualitySelectionEnabled = true;
    /**
     * The three option lists are parallel: index i in each holds the views of option i + 1, filled
     * in that order by getLiveQuiz.
     */
    private List<TextView> options = new ArrayList<>();
    private List<LinearLayout> optionsButton = new ArrayList<>();
    private List<ImageView> optionsImage = new ArrayList<>();
    /**
     * Scratch values reused while refreshQuestionUI walks the five options.
     */
    private String optionText = "", optionImage = "";
    /**
     * Compared by reference in refreshQuestionUI to decide which option buttons need their
     * background reset.
     */
    private Drawable defaultDrawable;

    /**
     * Created on the main thread with the activity, so its tasks (seek poll, answer submission)
     * touch views safely; onDestroy clears them.
     */
    private Handler handler = new Handler();
    private LiveVideoModel liveVideoModel;
    /**
     * True for any "isVideoSeekable" extra other than "0"; it decides whether the player
     * controller, seek bar and go-live button are used.
     */
    private boolean isVideoSeekable = false;
    /**
     * Ensures the seek poll is started only once, on the first STATE_READY, even though the player
     * is rebuilt on every resume.
     */
    private boolean isFirstLaunch = true;
    /**
     * The RelativeLayout rules the watermark can take; rebuilt by animateWaterMark and read by
     * getChangedPosition.
     */
    private List<Integer> positionProperties;
    private Random random;
    private Timer waterMarkTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots, screen recordings and
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.activity = this;
        this.loginManager = new LoginManager(this);
        this.binding = ActivityExoLiveBinding.inflate(getLayoutInflater());
        liveQuizViewModel = ViewModelProviders.of(this).get(LiveQuizViewModel.class);
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSupportActionBar(binding.toolbar.maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }
        // All stream, chat and course data arrive as intent extras; url, title, chatID and the
        // others below feed the player, chat and quiz setup further down.
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        isPremiere = intent.getStringExtra("isPremiere");
        chatID = intent.getStringExtra("chatID");
        qualitySelectionEnabled = intent.getBooleanExtra("qualitySelectionEnabled", true);
        Timber.e("qualitySelectionEnabled : %s", qualitySelectionEnabled);
        chatStatus = intent.getStringExtra("chat_status");
        courseID = intent.getStringExtra("courseID");
        liveCourseID = intent.getStringExtra("liveCourseID");
        // The "isVideoSeekable" extra must be present, since it is dereferenced directly; any
        // value but "0" makes the stream seekable.
        isVideoSeekable = !intent.getStringExtra("isVideoSeekable").equals("0");
        // getExtras() must be non-null here; a missing "ytFlag" reads as 0 and is later forwarded
        // to postWatchVideo.
        ytFlag = intent.getExtras().getInt("ytFlag");
        specialCourseModel = (SpecialCourseModel) intent.getSerializableExtra("specialCourseModel");
        isSpecialClass = intent.getBooleanExtra("specialClass", false);
        // A failed cast is caught and leaves liveVideoModel null, in which case
        // initHardCodedQuality adds no stream links.
        try {
            liveVideoModel = (LiveVideoModel) intent.getSerializableExtra("mainModel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One comment dialog is built here and reused for every open; initCommentDialog only
        // resizes, rebinds and shows it.
        dialog = new Dialog(this);
        seekBar = findViewById(R.id.seek_bar);
        remainingDuration = findViewById(R.id.remaining_duration);
        fullScreen = findViewById(R.id.exo_fullscreen);
        exitFullscreen = findViewById(R.id.exo_exit_fullscreen);
        commentDialogBinding = DialogCommentLayoutBinding.inflate(getLayoutInflater());
        dialog.setContentView(commentDialogBinding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding.titleTv.setText(title);
        liveUserModels = new ArrayList<>();
        positionProperties=new ArrayList<>();
        videoQualityWithUrl = new ArrayMap<>();
        videoQualities = new ArrayList<>();
        liveStreamingViewModel = ViewModelProviders.of(this).get(LiveStreamingViewModel.class);
        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
        youtubePlayerLiveViewModel = ViewModelProviders.of(this).get(YoutubePlayerLiveViewModel.class);
        // Special classes show a course header that links to the course page instead of the plain
        // title; both conditions are needed because setViewsForSpecialClass dereferences
        // specialCourseModel.
        if (isSpecialClass && specialCourseModel != null) {
            binding.specialClassContainer.setVisibility(View.VISIBLE);
            binding.titleTv.setVisibility(View.GONE);
            setViewsForSpecialClass();
        } else {
            binding.specialClassContainer.setVisibility(View.GONE);
            binding.titleTv.setVisibility(View.VISIBLE);
        }
        binding.selectTracks.setOnClickListener(v -> initExtractedQualitySelection());
        binding.chat.overlayText.setOnClickListener(v -> initCommentDialog());
        // Closing the comment dialog in any way restores the inline send bar, scrolls chat to the
        // end and hides the keyboard.
        dialog.setOnDismissListener(dialog -> {
            binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);
            binding.chat.bottomLayout.setVisibility(View.VISIBLE);
            hideKeyboard();
        });
        // isPremiere must be non-null; "1" relabels the live badge as a premiere.
        if (isPremiere.equals("1")) {
            binding.liveText.setText("Premiere");
        }
        binding.report.setOnClickListener(v -> showReportDialog());
        // initChat must run before the send buttons can be used, since chatSendOnClick updates the
        // adapters it creates.
        if (!disableChat) {
            initChat();
        }
        if (!disableAPICallForQuality) {
            liveStreamingViewModel.getVideoQualities(getVideoIdFromURL(url), this);
        }
        // Fills the quality list from the launch model; the player itself is started later by
        // onResume.
        initHardCodedQuality();
        // Seekable streams get the go-live button and lose the fullscreen container and live
        // badge; non-seekable streams get the reverse.
        binding.goLive.setVisibility(isVideoSeekable ? View.VISIBLE : View.GONE);
        binding.live.setVisibility(isVideoSeekable ? View.GONE : View.VISIBLE);
        binding.fullscreenContainer.setVisibility(isVideoSeekable ? View.GONE : View.VISIBLE);
        // The overlay chat toggles between shown and hidden, and its icon swaps between the close
        // and chat images to match.
        binding.overlayChat.closeOverlay.setOnClickListener(v -> {
            if (binding.overlayChat.overLayRecycler.getVisibility() == View.VISIBLE) {
                binding.overlayChat.overLayRecycler.setVisibility(View.GONE);
                binding.overlayChat.overlayCommentBoxLayout.setVisibility(View.GONE);
                Glide.with(this).load(R.drawable.ic_chat).into(binding.overlayChat.closeOverlay);
            } else {
                binding.overlayChat.overLayRecycler.setVisibility(View.VISIBLE);
                binding.overlayChat.overlayCommentBoxLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.ic_close_white).into(binding.overlayChat.closeOverlay);
            }
        });
        // Both send buttons trim the text, reject empty input with a toast, and clear the box
        // before handing the text to chatSendOnClick.
        binding.chat.send.setOnClickListener(v -> {
            String message = binding.chat.commentBox.getText().toString().trim();
            if (AppUtil.isNullOrEmpty(message)) {
                Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
            } else {
                binding.chat.commentBox.setText("");
                chatSendOnClick(message);
            }
        });

        binding.overlayChat.overlaySendButton.setOnClickListener(v -> {
            String message = binding.overlayChat.overlayEditText.getText().toString().trim();
            if (AppUtil.isNullOrEmpty(message)) {
                Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
            } else {
                binding.overlayChat.overlayEditText.setText("");
                chatSendOnClick(message);
            }
        });

        // Two pairs of fullscreen buttons exist, one in the activity layout and one in the player
        // controls found by id; both pairs drive the same isFullScreen flag and layout switch.
        binding.fullscreen.setOnClickListener(v -> {
            isFullScreen = true;
            setLandscape();
        });
        binding.exitFullscreen.setOnClickListener(v -> {
            isFullScreen = false;
            setPortrait();
        });

        fullScreen.setOnClickListener(v -> {
            isFullScreen = true;
            setLandscape();
        });
        exitFullscreen.setOnClickListener(v -> {
            isFullScreen = false;
            setPortrait();
        });
        // The quiz is set up only when a positive quiz id is supplied, after the rest of the
        // screen is wired.
        liveQuizId = intent.getIntExtra("live_quiz_id", 0);
        Timber.e("Live Quiz Id : " + liveQuizId + " " + chatID + " " + url);
        if (liveQuizId > 0) {
            getLiveQuiz();
        }
        // Go live first resumes playback and restyles the badge, then jumps the bar to its end and
        // the player to the live edge.
        binding.goLive.setOnClickListener(v -> {
            goLive();
            seekToLive();
        });
        // Seek bar progress is in milliseconds of player position, so a user drag seeks straight
        // to that value; programmatic setProgress calls from the poll arrive with fromTouch false
        // and do not seek.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                if (fromTouch) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Runs on every player build, so each rebuild restarts the watermark timer and shows the
     * number from loginManager in white.
     */
    private void setWaterMark() {
        animateWaterMark();
        binding.watermarkLayout.emailWatermark.setVisibility(View.VISIBLE);
        binding.watermarkLayout.emailWatermark.setTextColor(getResources().getColor(R.color.white));
        binding.watermarkLayout.emailWatermark.setText(loginManager.getNumber());

    }

    /**
     * A fresh Timer replaces any previous one so only one schedule moves the watermark; it fires
     * at once and then every 10000 ms on its own thread, and each tick posts the view changes to
     * the UI thread because views may only be touched there.
     */
    private void animateWaterMark() {
        try {
            random = new Random();
            if (waterMarkTimer != null) {
                waterMarkTimer.cancel();
            }
            positionProperties.clear();
            // Layout rules the watermark randomly jumps between
            positionProperties.add(RelativeLayout.ALIGN_PARENT_LEFT);
            positionProperties.add(RelativeLayout.ALIGN_PARENT_BOTTOM);
            positionProperties.add(RelativeLayout.ALIGN_PARENT_RIGHT);
            positionProperties.add(RelativeLayout.ALIGN_PARENT_TOP);
            positionProperties.add(RelativeLayout.CENTER_VERTICAL);
            positionProperties.add(RelativeLayout.CENTER_HORIZONTAL);
            positionProperties.add(RelativeLayout.CENTER_IN_PARENT);
            waterMarkTimer = new Timer();
            waterMarkTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    binding.watermarkLayout.emailWatermark.post(new TimerTask() {
                        @Override
                        public void run() {
                            // Each tick starts a new fade that runs 5000 ms each way and repeats
                            // forever, then gives the watermark new WRAP_CONTENT params with one
                            // random rule, which drops the rule from the previous tick.
                            Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            animation1.setDuration(5000L);
                            animation1.setRepeatMode(Animation.REVERSE);
                            animation1.setRepeatCount(Animation.INFINITE);
                            binding.watermarkLayout.emailWatermark.clearAnimation();
                            binding.watermarkLayout.emailWatermark.startAnimation(animation1);
                            layoutParams.addRule(getChangedPosition());
                            binding.watermarkLayout.emailWatermark.setLayoutParams(layoutParams);
                        }
                    });
                }
            }, 0L, 10000L);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks one rule uniformly from positionProperties; it needs random and the list set up by
     * animateWaterMark first, and an empty list would make nextInt throw.
     */
    private int getChangedPosition() {
        return positionProperties.get(random.nextInt(positionProperties.size()));
    }

    /**
     * Loads the qualities carried in the launch model; the dropdown is shown only with at least
     * three labels, so for example two stream links leave it hidden.
     */
    private void initHardCodedQuality() {
        if (liveVideoModel != null && !AppUtil.isNullOrEmpty(liveVideoModel.getLiveStreamLinks())) {
            Timber.e("LiveMyCourse - %s", liveVideoModel.getLiveStreamLinks().toString());
            videoQualities.clear();
            videoQualityWithUrl.clear();
            for (LiveStreamModel streamModel : liveVideoModel.getLiveStreamLinks()) {
                videoQualities.add(streamModel.getQuality());
                // The map key is the same label added to videoQualities, so getQualitySelectedUrl
                // can find the URL from a dropdown position.
                videoQualityWithUrl.put(String.valueOf(streamModel.getQuality()), streamModel.getPath());
            }
        }
        if (videoQualities.size() < 3) {
            binding.qualitySelection.setVisibility(View.GONE);
        } else {
            binding.qualitySelection.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, videoQualities);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.qualitySelection.setAdapter(adapter);
            // Choosing a label rebuilds the player on that label's URL.
            binding.qualitySelection.setOnItemSelectedListener((view, position, id, item) -> {
                initExoPlayer(getQualitySelectedUrl(position));
            });
            binding.qualitySelection.setSelectedIndex(getSelectedIndex());
        }
    }

    /**
     * Returns the first position whose URL equals the launch URL, or 0 when none matches; for
     * labels [240, 480, 720] where 480 maps to the launch URL the result is 1.
     */
    private int getSelectedIndex() {
        try {
            for (int i = 0; i < videoQualities.size(); i++) {
                if (Objects.equals(videoQualityWithUrl.get(videoQualities.get(i)), url)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shows the reused dialog full width at the bottom, disables the inline box and hides the
     * inline send bar while it is open; the send listener is set again on every open, replacing
     * the previous one.
     */
    private void initCommentDialog() {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        binding.chat.commentBox.setEnabled(false);
        commentDialogBinding.dialogSend.setOnClickListener(v -> {
            String message = commentDialogBinding.dialogCommentBox.getText().toString().trim();
            if (AppUtil.isNullOrEmpty(message)) {
                Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
            } else {
                // On send, the dialog is dismissed before chatSendOnClick, so its dismiss listener
                // has already restored the inline bar and scrolled the chat.
                commentDialogBinding.dialogCommentBox.setText("");
                dialog.dismiss();
                chatSendOnClick(message);
                binding.chat.bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        binding.chat.bottomLayout.setVisibility(View.GONE);
        dialog.show();
        // The 200 ms delay gives the newly shown dialog window time to attach before the keyboard
        // is requested for its text box.
        commentDialogBinding.dialogCommentBox.postDelayed(() -> openKeyboard(commentDialogBinding.dialogCommentBox), 200L);
    }

    /**
     * Forces the soft keyboard open through the window token, then asks for it on the given field
     * and focuses it.
     */
    private void openKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        editText.requestFocus();
    }

    /**
     * Hides the soft keyboard only if it was shown implicitly.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    /**
     * Sends one chat message: blocked users and empty text get a toast, otherwise the message is
     * pushed under chatID and both adapters are refreshed at once from the manager's comment list
     * without waiting for the Firebase listener.
     */
    private void chatSendOnClick(String message) {
        if (videoRecordViewModel.isUserBlocked()) {
            Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
        } else {
            if (message.length() > 0) {
                if (isButtonEnabled) {
                    isButtonEnabled = false;
                    new Handler().postDelayed(() -> isButtonEnabled = true, 0L);
                    // ServerValue.TIMESTAMP lets the Firebase server fill in the post time, while
                    // the formatted local time is stored for display.
                    LiveUserModel myModel = new LiveUserModel(loginManager.getUserId(),
                            loginManager.getName(), message, videoRecordViewModel.isUserBlocked() ? "1" : "0",
                            Tools.getFormattedTimeEvent(System.currentTimeMillis()), ServerValue.TIMESTAMP, "0");
                    // Both adapters receive the list returned by getComments for the new message
                    // after AppUtil.filterLiveComments has run over it.
                    List<LiveUserModel> comments = AppUtil.filterLiveComments(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(myModel));
                    FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(myModel, chatID);
                    liveChatAdapter.updateData(comments);
                    binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);
                    overlayLiveChatAdapter.updateData(comments);
                    binding.overlayChat.overLayRecycler.scrollToPosition(liveUserModels.size() - 1);
                } else {
                    Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the special-class header; both the view-details button and the whole header open
     * SliderCourseActivity with the course id and the isSpecial flag.
     */
    private void setViewsForSpecialClass() {
        Timber.e("setViewsForSpecialClass: %s", specialCourseModel.toString());
        binding.courseTitle.setText(specialCourseModel.getCourseName());
        binding.videoTitle.setText(title);
        Tools.displayImageOriginal(this, binding.courseImage, specialCourseModel.getCourseLogo());
        binding.viewDetails.setOnClickListener(v -> {
            Intent intent = new Intent(this, SliderCourseActivity.class);
            intent.putExtra("id", specialCourseModel.getCourseID());
            intent.putExtra("isSpecial", true);
            startActivity(intent);
        });
        binding.specialClassContainer.setOnClickListener(v -> {
            Intent intent = new Intent(this, SliderCourseActivity.class);
            intent.putExtra("id", specialCourseModel.getCourseID());
            intent.putExtra("isSpecial", true);
            startActivity(intent);
        });
    }

    /**
     * Builds the dropdown from the API quality list, with position 0 mapped to the launch URL,
     * then selects the last label and starts the player on its URL; for [auto, 360, 720] playback
     * starts on the 720 URL.
     */
    private void initQualitySelection() {
        if (videoQualities.size() < 3) {
            binding.qualitySelection.setVisibility(View.GONE);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, videoQualities);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.qualitySelection.setAdapter(adapter);
        binding.qualitySelection.setOnItemSelectedListener((view, position, id, item) -> {
            if (position == 0) {
                initExoPlayer(url);
            } else {
                initExoPlayer(getQualitySelectedUrl(position));
            }
        });
        binding.qualitySelection.setSelectedIndex(videoQualities.size() - 1);
        initExoPlayer(getQualitySelectedUrl(videoQualities.size() - 1));
    }

    /**
     * Returns null when the label has no URL, and throws IndexOutOfBoundsException for a position
     * outside videoQualities.
     */
    private String getQualitySelectedUrl(int position) {
        return videoQualityWithUrl.get(videoQualities.get(position));
    }

    /**
     * Tears down any previous player and builds a new one for the given URL, which shadows the url
     * field; any exception during setup finishes the activity.
     */
    private void initExoPlayer(String url) {
        try {
            Timber.e("initExoPlayer: %s", url);
            if (player != null) {
                player.release();
            }
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            // Buffer at least 60 s and at most 120 s, start playback after 2.5 s of buffer and
            // resume after a rebuffer once 5 s are buffered.
            LoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(60000, 120000, 2500, 5000)
                    .build();

            trackSelector = new DefaultTrackSelector(this);
            player = new SimpleExoPlayer.Builder(this).setLoadControl(loadControl).build();
            // The controller, which holds the seek bar and time views, is enabled only for
            // seekable streams.
            binding.simpleExoPlayerView.setUseController(isVideoSeekable);
            binding.simpleExoPlayerView.requestFocus();
            binding.simpleExoPlayerView.setPlayer(player);
            binding.simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "exoplayer2example"), bandwidthMeter);
            // The stream is always treated as HLS, whatever the URL looks like.
            MediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
            player.addListener(this);
            player.setMediaSource(videoSource);
            player.prepare();
            // The watermark starts before playback is requested, so it is visible as soon as the
            // video is.
            setWaterMark();
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            Timber.e(e, "onCreate:");
            finish();
        }
    }

    private String getVideoIdFromURL(String url) {
        StringTokenizer tokenizer = new StringTokenizer(url, "/");
        while (tokenizer.hasMoreTokens()) {
            String tokenFromURL = tokenizer.nextToken();
            if (tokenFromURL.length() == 32) {
                Timber.e("getVideoIdFromURL: %s", tokenFromURL);
                return tokenFromURL;
            }
        }
        return "";
    }

    /**
     * Each RecyclerView needs its own LayoutManager, so two are made; the drawable divider goes on
     * both lists, and the inline list gets a second default divider.
     */
    private void initChat() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(this);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        binding.chat.chatList.addItemDecoration(itemDecorator);
        binding.overlayChat.overLayRecycler.addItemDecoration(itemDecorator);
        binding.chat.chatList.setLayoutManager(layoutManager);
        binding.overlayChat.overLayRecycler.setLayoutManager(layoutManager2);
        liveChatAdapter = new LiveChatAdapter(this, liveUserModels);
        overlayLiveChatAdapter = new OverlayLiveChatAdapter(this, liveUserModels);
        binding.chat.chatList.setAdapter(liveChatAdapter);
        binding.overlayChat.overLayRecycler.setAdapter(overlayLiveChatAdapter);
        binding.chat.chatList.addItemDecoration(new DividerItemDecoration(Appx.getContext(), DividerItemDecoration.VERTICAL));
        // The Firebase observer is attached after both adapters exist, because filterMessages
        // updates them.
        ObserveLiveCommentChange();
        liveChatAdapter.notifyDataSetChanged();
        overlayLiveChatAdapter.notifyDataSetChanged();
        binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);
        binding.overlayChat.overLayRecycler.scrollToPosition(liveUserModels.size() - 1);
        // The same input filters from AppUtil apply to all three comment boxes.
        binding.chat.commentBox.setFilters(AppUtil.getChatFilters());
        binding.overlayChat.overlayEditText.setFilters(AppUtil.getChatFilters());
        commentDialogBinding.dialogCommentBox.setFilters(AppUtil.getChatFilters());
    }

    /**
     * Splits the incoming list into pinned messages, shown in the pinned header, and the rest,
     * shown in both chat lists; with several pinned messages the last one wins, as each overwrites
     * the header.
     */
    private void filterMessages(List<LiveUserModel> liveUserModel) {
        Timber.e("setPinnedMessages Size : %s", liveUserModel.size());
        List<LiveUserModel> filteredMessages = new ArrayList<>();
        for (LiveUserModel comment : liveUserModel) {
            try {
                if (comment.getPinstatus() != null && comment.getPinstatus().equals("1")) {
                    binding.chat.pinnedLayout.getRoot().setVisibility(View.VISIBLE);
                    setPinnedMessage(comment);
                } else {
                    filteredMessages.add(comment);
                }
                // The adapters are refreshed inside the loop, once per comment, so after the last
                // one they hold the full filtered list.
                liveChatAdapter.updateData(AppUtil.filterLiveComments(filteredMessages));
                overlayLiveChatAdapter.updateData(AppUtil.filterLiveComments(filteredMessages));
                if (filteredMessages.size() > 0) {
                    binding.chat.chatList.smoothScrollToPosition(filteredMessages.size() - 1);
                    binding.overlayChat.overLayRecycler.smoothScrollToPosition(liveUserModel.size() - 1);
                }
                // filteredMessages reaches the full list size only on the last comment and only
                // when nothing was pinned; for three unpinned comments the header hides on the
                // third pass, while an empty list leaves the header as it was.
                if (filteredMessages.size() == liveUserModel.size()) {
                    binding.chat.pinnedLayout.getRoot().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                liveChatAdapter.updateData(AppUtil.filterLiveComments(liveUserModel));
                overlayLiveChatAdapter.updateData(AppUtil.filterLiveComments(liveUserModel));
                binding.chat.pinnedLayout.getRoot().setVisibility(View.GONE);
                if (liveUserModel.size() > 0) {
                    binding.chat.chatList.smoothScrollToPosition(liveUserModel.size() - 1);
                    binding.overlayChat.overLayRecycler.smoothScrollToPosition(liveUserModel.size() - 1);
                }
            }
        }
    }

    /**
     * The pinned time comes from the stored display time when AppUtil.validatePostedAt accepts
     * postedAt, otherwise from Tools.migrationTimeCheck on it; a user id of "-1" gets the
     * highlight background.
     */
    private void setPinnedMessage(LiveUserModel comment) {
        binding.chat.pinnedLayout.name.setText(comment.getUserName());
        binding.chat.pinnedLayout.comment.setText(comment.getUserComment());
        if (AppUtil.validatePostedAt(String.valueOf(comment.getPostedAt()))) {
            binding.chat.pinnedLayout.time.setText(comment.getUserTime());
        } else {
            binding.chat.pinnedLayout.time.setText(Tools.migrationTimeCheck(String.valueOf(comment.getPostedAt())));
        }
        if (comment.getUserId().equals("-1")) {
            binding.chat.pinnedLayout.liveChatLayout.setBackgroundColor(getResources().getColor(R.color.live_chat_highlight));
        } else {
            binding.chat.pinnedLayout.liveChatLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        binding.chat.pinnedLayout.comment.setTextColor(getResources().getColor(R.color.black));
        binding.chat.pinnedLayout.time.setTextColor(getResources().getColor(R.color.black));
        binding.chat.pinnedLayout.name.setTextColor(getResources().getColor(R.color.green_900));
    }

    /**
     * The observer is tied to this activity's lifecycle; every non-null list replaces the
     * displayed chat through filterMessages.
     */
    void ObserveLiveCommentChange() {
        youtubePlayerLiveViewModel.getLiveData(chatID, chatStatus, loginManager.getUserId()).observe(this, list -> {
            if (list != null) {
                filterMessages(list);
            }
        });
    }

    /**
     * Switches to fullscreen landscape: hides the action bar (a failure is ignored), sets sticky
     * immersive flags, makes the player fill the screen and swaps both button pairs.
     */
    public void setLandscape() {
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        binding.playerLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.playerLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        fullScreen.setVisibility(View.GONE);
        binding.fullscreen.setVisibility(View.GONE);
        exitFullscreen.setVisibility(View.VISIBLE);
        binding.exitFullscreen.setVisibility(View.VISIBLE);
        // The overlay chat appears only when the manager already holds at least one comment.
        if (checkComments()) {
            binding.overlayChat.layout.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkComments() {
        Timber.e("checkComments: %s", FireBaseDatabaseManager.getInstance(Appx.getContext()).getCommentsSize());
        return FireBaseDatabaseManager.getInstance(Appx.getContext()).getCommentsSize() > 0;
    }

    /**
     * Reverses setLandscape: shows the action bar, clears the system UI flags, restores the player
     * height from R.dimen.potrairtsize2 and always hides the overlay chat.
     */
    public void setPortrait() {
        getSupportActionBar().show();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        binding.playerLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize2);
        binding.playerLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        exitFullscreen.setVisibility(View.GONE);
        binding.exitFullscreen.setVisibility(View.GONE);
        fullScreen.setVisibility(View.VISIBLE);
        binding.fullscreen.setVisibility(View.VISIBLE);
        binding.overlayChat.layout.setVisibility(View.GONE);

    }

    /**
     * Runs on every STATE_READY and on the track button; the dropdown stays visible only on the
     * first call that finds more than three items, which caps video bitrate at 732000 and selects
     * index 2 after 2000 ms.
     */
    private void initExtractedQualitySelection() {
        if (qualitySelectionEnabled) {
            try {
                binding.qualitySelection.setVisibility(View.VISIBLE);
                QualitySelectionDropDown.initializeSpinner(trackSelector, this);
                if (binding.qualitySelection.getItems() != null && binding.qualitySelection.getItems().size() > 3 && initialQuality) {
                    DefaultTrackSelector.Parameters parameters = trackSelector.buildUponParameters()
                            .setMaxVideoBitrate(732000)
                            .setForceHighestSupportedBitrate(true)
                            .build();
                    trackSelector.setParameters(parameters);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> binding.qualitySelection.setSelectedIndex(2), 2000L);
                    initialQuality = false;
                } else {
                    // Once initialQuality is false, every later call comes here and hides the
                    // dropdown.
                    binding.qualitySelection.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                binding.qualitySelection.setVisibility(View.GONE);
            }
        } else {
            binding.qualitySelection.setVisibility(View.GONE);
        }
    }

    /**
     * Logs each shown renderer's type, tracks, support status and override; checkNotNull throws if
     * it runs before the selector has mapped any tracks.
     */
    private void initDebugViews() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());

        DefaultTrackSelector.Parameters trackSelectorParameters = trackSelector.getParameters();


        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (QualitySelectionDropDown.showTabForRenderer(mappedTrackInfo, i)) {
                int trackType = mappedTrackInfo.getRendererType(i);
                TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(i);
                boolean isRendererDisabled = trackSelectorParameters.getRendererDisabled(i);
                DefaultTrackSelector.SelectionOverride selectionOverride = trackSelectorParameters.getSelectionOverride(i, trackGroupArray);
                Timber.d("------------------------------------------------------Track item " + i + "------------------------------------------------------");
                Timber.d("track type: %s", trackTypeToName(trackType));
                Timber.d("track group array: %s", new Gson().toJson(trackGroupArray));

                for (int j = 0; j < trackGroupArray.length; j++) {
                    for (int k = 0; k < trackGroupArray.get(j).length; k++) {
                        Timber.d("track item " + j + ": trackName: " + new DefaultTrackNameProvider(getResources()).getTrackName(trackGroupArray.get(j).getFormat(k)) + ", isTrackSupported: " + (mappedTrackInfo.getTrackSupport(i, j, k) == RendererCapabilities.FORMAT_HANDLED));
                        Timber.e(trackGroupArray.get(j).getFormat(k).toString());
                    }
                }

                Timber.d("isRendererDisabled: %s", isRendererDisabled);
                Timber.d("selectionOverride: %s", new Gson().toJson(selectionOverride));

            }
        }

    }

    /**
     * For seekable streams, the seek bar ends 18000 ms before the stream duration; for a 600000 ms
     * stream the max is 582000, and a position of 590000 leaves 10000 ms, under 18000, so it jumps
     * to live.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_READY && qualitySelectionEnabled) {
            initExtractedQualitySelection();
        }
        if (isVideoSeekable) {
            // Seek bar ends 18 s before the stream end; closer than that counts as live
            seekBar.setMax((int) (player.getDuration() - 18000L));
            if (player.getDuration() - player.getCurrentPosition() < 18000L) {
                seekToLive();
            }
            // The poll below runs every 1000 ms for the rest of the activity and is stopped only
            // by onDestroy clearing the handler.
            if (isFirstLaunch && playbackState == Player.STATE_READY) {
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setProgress(seekBar.getMax());
                isFirstLaunch = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a denied view check the player is gone; wait for the next one.
                        if (player == null) {
                            handler.postDelayed(this, 1000L);
                            return;
                        }
                        // SeekBar clamps progress to its max, so a position of 585000 with max
                        // 582000 reads back as 582000, leaving 0 remaining and switching to LIVE.
                        seekBar.setProgress((int) player.getCurrentPosition());
                        int remainingDur = seekBar.getMax() - seekBar.getProgress();
                        if (remainingDur == 0) {
                            goLive();
                        } else if (remainingDur > 1500) {
                            notLive();
                            remainingDuration.setVisibility(View.VISIBLE);
                            remainingDuration.setText(String.format("-%s", AppUtil.getTimeFromMS(remainingDur)));
                        }
                        handler.postDelayed(this, 1000L);
                    }
                }, 1000L);
            }
            Timber.e("binding.seekBar.getMax() :%s", seekBar.getMax());
            Timber.e("binding.seekBar.getProgress() :%s", seekBar.getProgress());
            Timber.e("player.getCurrentPosition() :%s", player.getCurrentPosition());
        }
    }

    /**
     * seekToDefaultPosition moves a live stream to its live edge, and the bar is pinned to its end
     * to match.
     */
    public void seekToLive() {
        seekBar.setProgress(seekBar.getMax());
        player.seekToDefaultPosition();
    }

    /**
     * Resumes playback if paused, then shows the red LIVE label and dot and hides the
     * remaining-time text.
     */
    private void goLive() {
        if (!player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
        }
        binding.goLiveText.setText(getResources().getString(R.string.live));
        binding.goLiveText.setTextColor(getResources().getColor(R.color.red_500));
        binding.goLiveDot.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.live_dot, getTheme()));
        remainingDuration.setVisibility(View.GONE);
    }

    private void notLive() {
        binding.goLiveText.setText(getResources().getString(R.string.go_live));
        binding.goLiveText.setTextColor(getResources().getColor(R.color.white));
        binding.goLiveDot.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.non_live_dot, getTheme()));
    }

    /**
     * Warns once per new track group array when video or audio tracks exist but none can be played
     * on this device.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        if (trackGroups != lastSeenTrackGroupArray) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    Toast.makeText(this, R.string.error_unsupported_video, Toast.LENGTH_SHORT).show();
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    Toast.makeText(this, R.string.error_unsupported_audio, Toast.LENGTH_SHORT).show();
                }
            }
            lastSeenTrackGroupArray = trackGroups;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar back arrow closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stream-status and quiz listeners for chatID are removed and the activity finishes, so
     * leaving the screen always ends the session.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Timber.e("onStop()...");
        liveStreamingViewModel.removeVideoStatusListener(chatID);
        liveQuizViewModel.removeVideoStatusListener(chatID);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.e("onStart()...");
        // Marks the user present in this chat when the screen starts.
        FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(chatID, loginManager.getUserId());
    }

    /**
     * The player is always rebuilt from the launch URL, so a quality chosen in the dropdown does
     * not survive a pause and resume; the status fetch reports back through isLive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Timber.e("onResume: Releasing and Restarting player");
        if (player != null) {
            player.release();
        }
        FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(chatID, loginManager.getUserId());
        initExoPlayer(url);
        liveStreamingViewModel.fetchStatus(this, chatID);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Playback pauses and, while chat is enabled, the user's presence entry is removed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        Timber.e("onPause :%s", url);
        if (!disableChat) {
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(chatID, loginManager.getUserId());
        }
    }

    /**
     * Besides releasing the player, clearing the handler stops the seek poll and any pending
     * answer submission, and cancelling the timer stops the watermark moves.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.e("onDestroy()...");
        if (player != null) {
            player.release();
        }
        handler.removeCallbacksAndMessages(null);
        if (waterMarkTimer != null) {
            waterMarkTimer.cancel();
        }
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeYoutubeChatListener(chatID);
        if (!disableChat) {
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(chatID, loginManager.getUserId());
        }
    }


    /**
     * Does nothing without a token; otherwise it sends DELETE to the Graph API permissions path
     * and logs out of the Facebook SDK once the response arrives.
     */
    @Override
    public void logoutFromFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return;
        }
        new GraphRequest(accessToken, "/me/permissions/", null, HttpMethod.DELETE, response -> com.facebook.login.LoginManager.getInstance().logOut()).executeAsync();
    }

    /**
     * An empty list hides the dropdown; otherwise each item is appended and initQualitySelection
     * runs after each one, so n items rebuild the dropdown and player n times, ending on the last
     * label.
     */
    @Override
    public void setQuality(List<QualityResponseDataItem> model) {
        if (model.isEmpty())
            binding.qualitySelection.setVisibility(View.GONE);
        else {
            for (QualityResponseDataItem item : model) {
                videoQualities.add(item.getQuality());
                videoQualityWithUrl.put(String.valueOf(item.getQuality()), item.getUrl());
                initQualitySelection();
            }
        }
    }

    /**
     * A status of "0" ends the activity with a toast, but only while its window is on screen.
     */
    @Override
    public void isLive(String status) {
        if ("0".equals(status)) {
            if (getWindow().getDecorView().getRootView().isShown()) {
                finish();
                Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.live_stream_has_ended), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Replaces the chat with the quiz, requests the quiz, and fills the option lists in the fixed
     * order 1 to 5 that the index maths in the rest of the quiz code relies on.
     */
    private void getLiveQuiz() {
        binding.chat.chatLayout.setVisibility(View.GONE);
        binding.liveQuiz.liveQuizScrollView.setVisibility(View.VISIBLE);
        liveQuizViewModel.fetchLiveQuiz(this, chatID);
        defaultDrawable = ContextCompat.getDrawable(Appx.getContext(), R.drawable.options_button_selector);
        options.add(binding.liveQuiz.option1);
        options.add(binding.liveQuiz.option2);
        options.add(binding.liveQuiz.option3);
        options.add(binding.liveQuiz.option4);
        options.add(binding.liveQuiz.option5);
        optionsButton.add(binding.liveQuiz.optionButton1);
        optionsButton.add(binding.liveQuiz.optionButton2);
        optionsButton.add(binding.liveQuiz.optionButton3);
        optionsButton.add(binding.liveQuiz.optionButton4);
        optionsButton.add(binding.liveQuiz.optionButton5);
        optionsImage.add(binding.liveQuiz.optionImage1);
        optionsImage.add(binding.liveQuiz.optionImage2);
        optionsImage.add(binding.liveQuiz.optionImage3);
        optionsImage.add(binding.liveQuiz.optionImage4);
        optionsImage.add(binding.liveQuiz.optionImage5);
        setOnClickListeners();
    }

    /**
     * The right-answer count resets when a different quiz id arrives or when none was stored yet
     * ("-1"); the id is then recorded.
     */
    @Override
    public void setQuizLayout(LiveQuizResponseModel liveQuizResponseModel) {
        if(liveQuizViewModel.getCurrentLiveQuizID().equals("-1") || !liveQuizViewModel.getCurrentLiveQuizID().equals(liveQuizResponseModel.getQuiz_id())){
            liveQuizViewModel.setRightAnswerCount(0);
        }
        liveQuizViewModel.setCurrentLiveQuizID(liveQuizResponseModel.getQuiz_id());
        // Status 2 means the quiz is over
        if(liveQuizResponseModel.getStatus().longValue() == 2L){
            setLiveQuizResult(liveQuizResponseModel);
            Toast.makeText(activity, getResources().getString(R.string.live_quiz_ended), Toast.LENGTH_SHORT).show();
        }else {
            liveQuizQuestionModel = liveQuizResponseModel.getLivequestion();
            Timber.e(liveQuizResponseModel.toString());
            refreshQuestionUI(liveQuizResponseModel.getLivequestion());
        }
    }

    @Override
    public void hideQuizLayout() {
       showAllViews(false);
    }

    /**
     * A null question shows the loading message with the question views hidden; otherwise the
     * question and up to five options are drawn, and options with empty text lose their button.
     */
    void refreshQuestionUI(LiveQuizQuestionModel liveQuizQuestionModel) {
        if(!AppUtil.isNull(liveQuizQuestionModel)){
            binding.liveQuiz.liveQuizScrollView.setVisibility(View.VISIBLE);
            showAllViews(true);
            Timber.e(liveQuizQuestionModel.toString());
            isAnswered = false;
            binding.liveQuiz.questionText.setText(liveQuizQuestionModel.getQuestion());
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                options.get(i).setClickable(true);
                // Buttons whose background object is not the default drawable are reset to the
                // selector, clearing red or green marks from the previous question.
                if (optionsButton.get(i).getBackground() != defaultDrawable) {
                    optionsButton.get(i).setBackgroundResource(R.drawable.options_button_selector);
                    options.get(i).setTextColor(ContextCompat.getColor(activity, R.color.dark_blue));
                }
                switch (i) {
                    case 0:
                        optionText = liveQuizQuestionModel.getOption_1();
                        optionImage = liveQuizQuestionModel.getOption_image_1();
                        break;
                    case 1:
                        optionText = liveQuizQuestionModel.getOption_2();
                        optionImage = liveQuizQuestionModel.getOption_image_2();
                        break;
                    case 2:
                        optionText = liveQuizQuestionModel.getOption_3();
                        optionImage = liveQuizQuestionModel.getOption_image_3();
                        break;
                    case 3:
                        optionText = liveQuizQuestionModel.getOption_4();
                        optionImage = liveQuizQuestionModel.getOption_image_4();
                        break;
                    case 4:
                        optionText = liveQuizQuestionModel.getOption_5();
                        optionImage = liveQuizQuestionModel.getOption_image_5();
                        break;
                }
                options.get(i).setText(optionText);
                Glide.with(getApplicationContext()).load(optionImage).diskCacheStrategy(DiskCacheStrategy.NONE).into(optionsImage.get(i));
                // Each option image is shown only when its path is non-empty, otherwise it is
                // hidden.
                if (optionImage != null && !optionImage.isEmpty()) {
                    optionsImage.get(i).setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(optionImage).diskCacheStrategy(DiskCacheStrategy.NONE).into(optionsImage.get(i));
                } else {
                    optionsImage.get(i).setVisibility(View.GONE);
                }
                if (optionText == null || optionText.isEmpty()) {
                    optionsButton.get(i).setVisibility(View.GONE);
                } else {
                    optionsButton.get(i).setVisibility(View.VISIBLE);
                }
            }

            if (liveQuizQuestionModel.getQuestion_image() != null && !liveQuizQuestionModel.getQuestion_image().isEmpty()) {
                binding.liveQuiz.questionImage.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(liveQuizQuestionModel.getQuestion_image()).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.liveQuiz.questionImage);
            } else {
                binding.liveQuiz.questionImage.setVisibility(View.GONE);
            }
            binding.liveQuiz.message.setText(getResources().getString(R.string.thanks_for_your_response_please_wait_for_the_next_question));
            // If this question was already answered, for example after the same question arrives
            // again, the stored choice is shown again; the answer is 1-based, so answer "3" with
            // choice 2 marks index 2 green and index 1 red.
            if(liveQuizViewModel.getLiveQuizLastQuestionId().equals(liveQuizQuestionModel.getId())){
                binding.liveQuiz.message.setVisibility(View.VISIBLE);
                if(liveQuizViewModel.getLiveQuizLastSelectedAnswer() > 0){
                    int answer = Integer.parseInt(liveQuizQuestionModel.getAnswer());
                    highlightCorrectAnswer(answer - 1);
                    if(answer != liveQuizViewModel.getLiveQuizLastSelectedAnswer()){
                        highlightWrongAnswer(liveQuizViewModel.getLiveQuizLastSelectedAnswer() - 1);
                    }
                }
            }else {
                binding.liveQuiz.message.setVisibility(View.GONE);
            }
            binding.liveQuiz.chooseOption.setVisibility(View.VISIBLE);
        }else {
            binding.liveQuiz.chooseOption.setVisibility(View.GONE);
            binding.liveQuiz.message.setVisibility(View.VISIBLE);
            showAllViews(false);
            binding.liveQuiz.message.setText(getResources().getString(R.string.live_quiz_loading));
        }
    }

    /**
     * half_score is the total divided by two with integer truncation; for 5 questions it is 2, so
     * 2 right shows the bad-score view and 3 right shows the good one, with the score as "3/5".
     */
    private void setLiveQuizResult(LiveQuizResponseModel liveQuizResponseModel){
        binding.liveQuiz.liveQuizScrollView.setVisibility(View.GONE);
        binding.liveQuizResult.mainLayout.setVisibility(View.VISIBLE);
        int half_score = (int) (liveQuizResponseModel.getTotal_question() / 2L);
        if(liveQuizViewModel.getRightAnswerCount() <= half_score){
            binding.liveQuizResult.overviewImage.setImageResource(R.drawable.ic_quiz_complete_icon);
            binding.liveQuizResult.score.setTextColor(ContextCompat.getColor(this, R.color.red_500));
            binding.liveQuizResult.review.setText(Appx.getContext().getResources().getString(R.string.bad_score_overview));
        }else {
            binding.liveQuizResult.overviewImage.setImageResource(R.drawable.good_score);
            binding.liveQuizResult.score.setTextColor(ContextCompat.getColor(this, R.color.green_400));
            binding.liveQuizResult.review.setText(Appx.getContext().getResources().getString(R.string.good_score_overview));
        }
        binding.liveQuizResult.score.setText(liveQuizViewModel.getRightAnswerCount() + "/" + liveQuizResponseModel.getTotal_question());
    }

    /**
     * Only the first tap on a question counts: the question id and choice are stored first, so
     * later taps fail the id check.
     */
    private void checkAnswer(int response) {
        if(!liveQuizViewModel.getLiveQuizLastQuestionId().equals(liveQuizQuestionModel.getId())){
            this.liveQuizViewModel.setLiveQuizLastQuestionId(liveQuizQuestionModel.getId());
            this.liveQuizViewModel.setLiveQuizLastSelectedAnswer(response);
            binding.liveQuiz.message.setVisibility(View.VISIBLE);
            if (isAnswered) return;
            isAnswered = true;
            // The stored answer is a 1-based option number, and the highlight helpers take a
            // 0-based index.
            int answer = Integer.parseInt(liveQuizQuestionModel.getAnswer());
            highlightCorrectAnswer(answer - 1);
            if (response != answer) {
                highlightWrongAnswer(response - 1);
            } else {
                liveQuizViewModel.setRightAnswerCount(liveQuizViewModel.getRightAnswerCount() + 1);
                // Only a correct answer raises the count and, after 1000 ms, is submitted for this
                // chat and question.
                handler.postDelayed(() -> {
                    liveQuizViewModel.submitAnswer(activity, chatID, liveQuizQuestionModel.getId());
                }, 1000L);
            }
        }
    }

    /**
     * Marks the 0-based option red with white text.
     */
    void highlightWrongAnswer(int index) {
        optionsButton.get(index).setBackgroundResource(R.drawable.red_button_normal);
        options.get(index).setTextColor(Color.WHITE);
    }

    /**
     * Marks the 0-based option green; its text colour is left as it was.
     */
    void highlightCorrectAnswer(int index) {
        optionsButton.get(index).setBackgroundResource(R.drawable.green_button_normal);
    }

    /**
     * Toggles the options holder, question image, question text and option texts together; option
     * buttons and option images are not touched here.
     */
    private void showAllViews(boolean show) {
        Timber.e("show : %s", show);
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.liveQuiz.optionsHolder.setVisibility(visibility);
        binding.liveQuiz.questionImage.setVisibility(visibility);
        for (TextView option : options) {
            option.setVisibility(visibility);
        }
        binding.liveQuiz.questionText.setVisibility(visibility);
    }

    /**
     * Button, image and text of each option all call checkAnswer with the same 1-based option
     * number.
     */
    void setOnClickListeners() {
        for (int i = 0; i < optionsButton.size(); i++) {
            final int finalI = i;
            optionsButton.get(i).setOnClickListener(v -> {
                checkAnswer(finalI + 1);
            });
        }
        for (int i = 0; i < optionsImage.size(); i++) {
            final int finalI = i;
            optionsImage.get(i).setOnClickListener(v -> {
                checkAnswer(finalI + 1);
            });
        }
        for (int i = 0; i < options.size(); i++) {
            final int finalI = i;
            options.get(i).setOnClickListener(v -> {
                checkAnswer(finalI + 1);
            });
        }
    }

    /**
     * The player must exist when this arrives; a granted view resumes and records the watch, a
     * denied view releases and nulls the player, which the seek poll then waits on.
     */
    @Override
    public void setPermission(boolean viewVideo) {
        player.setPlayWhenReady(viewVideo);
        if (viewVideo) {
            videoRecordViewModel.postWatchVideo(courseID, liveCourseID, ytFlag, this);
        } else {
            Toast.makeText(this, "You have viewed the video too many times", Toast.LENGTH_SHORT).show();
            player.release();
            player = null;
        }
    }

    /**
     * Builds a new report dialog on each call; the warning icon is set at the end of both options
     * on API 17 and later, and the one-element array lets the click lambdas change the selection
     * flag.
     */
    private void showReportDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_warning);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReportVideoBinding = DialogReportVideoBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogReportVideoBinding.getRoot());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            dialogReportVideoBinding.reportUser.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            dialogReportVideoBinding.reportVideo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        final Boolean[] selected = {false};
        dialogReportVideoBinding.reportUser.setOnClickListener(v -> {
            dialogReportVideoBinding.reportUser.setBackgroundResource(R.drawable.option_selected_drawable);
            dialogReportVideoBinding.reportVideo.setBackgroundColor(Color.WHITE);
            "".equals(dialogReportVideoBinding.reportUser.getText().toString());
            selected[0] = true;
        });
        dialogReportVideoBinding.reportVideo.setOnClickListener(v -> {
            dialogReportVideoBinding.reportUser.setBackgroundColor(Color.WHITE);
            dialogReportVideoBinding.reportVideo.setBackgroundResource(R.drawable.option_selected_drawable);
            "".equals(dialogReportVideoBinding.reportVideo.getText().toString());
            selected[0] = true;
        });
        // Submit only shows a toast: the moderator message and dismissal once either option was
        // picked, otherwise a prompt to pick one.
        dialogReportVideoBinding.submit.setOnClickListener(v -> {
            if (selected[0]) {
                Toast.makeText(activity, activity.getResources().getString(R.string.report_content_moderator), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.select_an_issue), Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    /**
     * In fullscreen, back returns to portrait first; only the next back leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            isFullScreen = false;
            setPortrait();
        } else
            super.onBackPressed();
    }

    /**
     * Gives readable names for the track types logged by initDebugViews.
     */
    private String trackTypeToName(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
                return "TRACK_TYPE_VIDEO";
            case C.TRACK_TYPE_AUDIO:
                return "TRACK_TYPE_AUDIO";
            case C.TRACK_TYPE_TEXT:
                return "TRACK_TYPE_TEXT";
            default:
                return "Invalid track type";
        }
    }

}
