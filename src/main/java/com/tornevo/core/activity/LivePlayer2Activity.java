/*
 * Plays one live YouTube stream in a chromeless player driven by the screen's own play, pause,
 * 5-second seek, seek bar and full-screen controls, beside either a live chat panel or, when a
 * quiz id arrives in the intent, a live quiz panel. Chat lists arrive from a view model's LiveData
 * and pass through filterMessages, which splits out the pinned message. New comments are pushed
 * through the Firebase manager under the stream url. Presence is set in onStart and onResume and
 * removed in onPause and onDestroy. Once the video loads, a one-second runnable on the shared
 * handler refreshes elapsed time and the seek bar, and checkAnswer posts answer submissions on
 * that same handler.
 */
package com.tornevo.core.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.LiveChatAdapter;
import com.tornevo.core.databinding.ActivityLivePlayer2Binding;
import com.tornevo.core.databinding.DialogReportVideoBinding;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.listener.LiveQuizListener;
import com.tornevo.core.listener.VideoViewPermissionListener;
import com.tornevo.core.model.LiveQuizQuestionModel;
import com.tornevo.core.model.LiveQuizResponseModel;
import com.tornevo.core.model.LiveUserModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.utils.YouTubePlayerConfig;
import com.tornevo.core.viewmodel.LiveQuizViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;
import com.tornevo.core.viewmodel.YoutubePlayerLiveViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.firebase.database.ServerValue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * The instance registers itself as the player's state and playback listener, as the seek bar
 * listener, and as the quiz and permission callback target, so those interface methods below are
 * driven by outside components.
 */
public class LivePlayer2Activity extends CustomAppCompatActivity implements YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener, SeekBar.OnSeekBarChangeListener,LiveQuizListener, VideoViewPermissionListener {

    /**
     * Gate for sending a comment. A send clears it and posts a zero-delay runnable on the main
     * looper that sets it back, so it reopens once the current click handling returns.
     */
    private boolean isButtonEnabled = true;
    String url;
    /**
     * Passed with the url and user id to the live chat query in ObserveLiveCommentChange.
     */
    private String chatStatus = "";
    /**
     * Lets the anonymous initialization listener reach the activity, since inside it `this` is the
     * listener.
     */
    private LivePlayer2Activity activity;
    private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    /**
     * Null until onInitializationSuccess runs. The button handlers check it before use.
     */
    private YouTubePlayer player;
    /**
     * Created in onLoaded, or in checkAnswer if none exists yet. It carries both the progress
     * runnable and the delayed answer submission, so removing its callbacks cancels both.
     */
    private Handler handler;
    private String videoId;
    /**
     * The progress ticker built in onLoaded. It is non-null only after the video has loaded, and
     * by then handler is also set.
     */
    private Runnable runnable;
    /**
     * Video length in whole seconds after onLoaded divides the millisecond value by 1000.
     */
    private int duration;
    /**
     * Together with minutes and seconds, this holds processTime's output. Callers read them right
     * after calling it, because each call overwrites all three.
     */
    private String hours;
    private String minutes;
    private String seconds;
    private LoginManager loginManager;
    private ActivityLivePlayer2Binding binding;
    List<LiveUserModel> liveUserModels;
    LiveChatAdapter liveChatAdapter;
    /**
     * True while the landscape layout is shown. onBackPressed uses it to decide between leaving
     * full screen and leaving the screen.
     */
    private boolean isFullScreen;

    private String courseID;
    private String liveCourseID;
    private int ytFlag;
    private VideoRecordViewModel videoRecordViewModel;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    /**
     * Read from the intent, defaulting to 0. Any value above 0 replaces the chat panel with the
     * quiz panel and triggers the quiz fetch.
     */
    private int liveQuizId;
    private LiveQuizViewModel liveQuizViewModel;
    String classId;
    /**
     * Compared by reference in refreshQuestionUI to decide whether an option button's background
     * must be reset.
     */
    private Drawable defaultDrawable;
    /**
     * options, optionsButton and optionsImage are parallel lists. Index 0 to 4 holds option 1 to 5
     * in each, filled in that order by getLiveQuiz.
     */
    private List<TextView> options = new ArrayList<>();
    private List<LinearLayout> optionsButton = new ArrayList<>();
    private List<ImageView> optionsImage = new ArrayList<>();
    /**
     * optionText and optionImage are scratch values that the refreshQuestionUI loop sets for one
     * option at a time.
     */
    private String optionText = "";
    private String optionImage = "";
    /**
     * Set when the current question is answered and cleared when a new question is drawn.
     */
    private boolean isAnswered;
    /**
     * The question last received in setQuizLayout. checkAnswer reads its id and answer, so it must
     * be set before any option is clicked.
     */
    private LiveQuizQuestionModel liveQuizQuestionModel;
    private DialogReportVideoBinding dialogReportVideoBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        this.activity = this;
        this.loginManager = new LoginManager(this);
        this.binding = ActivityLivePlayer2Binding.inflate(getLayoutInflater());
        // The quiz view model is scoped to this activity, so its stored quiz id, last answer and
        // score survive configuration changes.
        this.liveQuizViewModel = ViewModelProviders.of(this).get(LiveQuizViewModel.class);

        setContentView(binding.getRoot());
        setSupportActionBar(this.binding.toolbar.maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
        this.youtubePlayerLiveViewModel = ViewModelProviders.of(this).get(YoutubePlayerLiveViewModel.class);

        liveUserModels = new ArrayList<>();
        Intent intent = getIntent();
        this.url = intent.getStringExtra("url");
        this.chatStatus = intent.getStringExtra("chat_status");
        String title = intent.getStringExtra("title");
        this.classId = intent.getStringExtra("classid");
        this.courseID = intent.getStringExtra("courseID");
        this.liveCourseID = intent.getStringExtra("liveCourseID");
        // getExtras() must return a bundle here. getInt yields 0 when the key is absent.
        ytFlag = intent.getExtras().getInt("ytFlag");
        this.liveQuizId = intent.getIntExtra("live_quiz_id", 0);

        this.binding.titleTv.setText(title);
        // Starts with pause showing, because loadVideo begins playback as soon as the player
        // initializes.
        this.binding.play.setVisibility(View.GONE);
        this.binding.pause.setVisibility(View.VISIBLE);
        this.binding.duration.setVisibility(View.GONE);
        this.binding.chat.overlayText.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        binding.chat.chatList.addItemDecoration(dividerItemDecoration);
        binding.chat.chatList.setLayoutManager(layoutManager);
        // The adapter wraps liveUserModels, but later updates go through updateData with filtered
        // lists.
        liveChatAdapter = new LiveChatAdapter(this, liveUserModels);
        binding.chat.chatList.setAdapter(liveChatAdapter);

        binding.chat.commentBox.setFilters(AppUtil.getChatFilters());
        binding.chat.chatList.addItemDecoration(new DividerItemDecoration(Appx.getContext(), DividerItemDecoration.VERTICAL));
        // Starts observing only after the adapter is attached, because the first delivered list
        // goes straight into liveChatAdapter via filterMessages.
        ObserveLiveCommentChange();
        liveChatAdapter.notifyDataSetChanged();
        binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);

        // The player fragment is declared in the layout, so it exists once setContentView has run.
        this.youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_player_view);

        this.onInitializedListener = new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // Falls back in two steps when the regex helper finds nothing. First it takes the
                // text after the last '='. If there is no '=', lastIndexOf returns -1,
                // substring(0) returns the whole url, and the lengths match, so it takes the text
                // after the last '/' instead. For example, "path/abc123" yields "abc123".
                activity.videoId = getYoutubeVideoIdFromUrl(activity.url);
                if (activity.videoId == null || activity.videoId.isEmpty()) {
                    activity.videoId = activity.url.substring(activity.url.lastIndexOf("=") + 1);
                    if (activity.videoId.length() == activity.url.length() || activity.videoId.isEmpty()) {
                        activity.videoId = activity.url.substring(activity.url.lastIndexOf("/") + 1);
                    }
                }
                // CHROMELESS removes YouTube's own controls, which leaves the buttons and seek bar
                // in this layout as the only controls.
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);

                youTubePlayer.loadVideo(activity.videoId);
                activity.player = youTubePlayer;
                binding.play.setVisibility(View.GONE);
                binding.pause.setVisibility(View.VISIBLE);

                // The seek bar listener is attached only here, after player is assigned, so
                // onStopTrackingTouch can use player without a null check.
                activity.player.setPlaybackEventListener(activity);
                activity.player.setPlayerStateChangeListener(activity);
                binding.seekBar.setOnSeekBarChangeListener(activity);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                youTubeInitializationResult.getErrorDialog(activity, 10);
            }

        };

        /*
         * Live Comments
         * */
        binding.chat.send.setOnClickListener(view -> {
            // Blocked users get the box cleared and a toast, and nothing is pushed.
            if (videoRecordViewModel.isUserBlocked()) {
                binding.chat.commentBox.setText("");
                Toast.makeText(this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
            } else {
                // The trimmed text must be non-empty, so a comment of only spaces is rejected with
                // a toast.
                if (binding.chat.commentBox.getText().toString().trim().length() > 0) {
                    if (isButtonEnabled) {
                        isButtonEnabled = false;
                        new Handler().postDelayed(() -> isButtonEnabled = true, 0);
                        // ServerValue.TIMESTAMP is a placeholder that Firebase replaces with
                        // server time on write, and a locally formatted time string is stored
                        // alongside it.
                        LiveUserModel userModel = new LiveUserModel(
                                loginManager.getUserId(),
                                loginManager.getName(),
                                binding.chat.commentBox.getText().toString().trim(),
                                videoRecordViewModel.isUserBlocked() ? "1" : "0",
                                Tools.getFormattedTimeEvent(System.currentTimeMillis()),
                                ServerValue.TIMESTAMP,
                                "0");

                        // The comment is stored under the stream url, the same key the chat
                        // observer and presence calls use.
                        FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(
                                userModel, url);
                        // The adapter is refreshed at once from the manager's comments for this
                        // model, filtered by AppUtil, instead of waiting for the observer to
                        // deliver the new list.
                        liveChatAdapter.updateData(AppUtil.filterLiveComments(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(userModel)));
                        binding.chat.commentBox.setText("");
                        binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                }
            }

        });

        /*
         * Live Comments
         * */

        binding.seekFwd.setOnClickListener(view -> {
            if ((player != null)) {
                // Seeks relative to the current position in milliseconds, so each tap moves five
                // seconds.
                int position = player.getCurrentTimeMillis();
                player.seekToMillis(position + 5000);
            }
        });

        binding.seekBack.setOnClickListener(view -> {
            if ((player != null)) {
                int position = player.getCurrentTimeMillis();
                player.seekToMillis(position - 5000);
            }
        });


        // The play and pause buttons replace each other, so only one shows at a time. The player
        // callbacks onPlaying and onPaused keep them in step with playback started elsewhere.
        binding.play.setOnClickListener(view -> {
            if (player != null) {
                player.play();
                binding.play.setVisibility(View.GONE);
                binding.pause.setVisibility(View.VISIBLE);
            }
        });

        binding.pause.setOnClickListener(view -> {
            if (player != null) {
                binding.pause.setVisibility(View.GONE);
                binding.play.setVisibility(View.VISIBLE);
                player.pause();
            }
        });

        binding.fullscreen.setOnClickListener(view -> {
            isFullScreen = true;
            setLandscape();
        });

        binding.exitFullscreen.setOnClickListener(view -> {
            isFullScreen = false;
            setPortrait();
        });

        // Initialization is asynchronous, so player stays null until onInitializationSuccess runs.
        this.youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), this.onInitializedListener);
        // The quiz panel is prepared only for a positive quiz id, and getLiveQuiz also hides the
        // chat panel.
        if (liveQuizId > 0) {
            getLiveQuiz();
        }
        binding.report.setOnClickListener(view -> showReportDialog());
    }

    /**
     * The result arrives through setPermission, because this activity is passed as the
     * VideoViewPermissionListener.
     */
    private void getVideoPermission() {
        this.videoRecordViewModel.getVideoPermission(courseID, liveCourseID, ytFlag, this);
    }

    /**
     * Applies the same checks and push as the send button's listener, but takes the text as an
     * argument and leaves the comment box untouched.
     */
    private void chatSendOnClick(String comment_text) {
        if (videoRecordViewModel.isUserBlocked()) {
            Toast.makeText(this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
        } else {
            if (comment_text.length() > 0) {
                if (isButtonEnabled) {
                    isButtonEnabled = false;
                    new Handler().postDelayed(() -> isButtonEnabled = true, 0);

                    LiveUserModel userModel = new LiveUserModel(loginManager.getUserId(),
                            loginManager.getName(),
                            comment_text,
                            videoRecordViewModel.isUserBlocked() ? "1" : "0",
                            Tools.getFormattedTimeEvent(System.currentTimeMillis()),
                            ServerValue.TIMESTAMP, "0");

                    FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(
                            userModel, url);
                    liveChatAdapter.updateData(
                            AppUtil.filterLiveComments(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(userModel)));

                    binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.please_wait_30_secs), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Strips "&feature=youtu.be" first. Short links return everything after the last '/'. Other
     * links use a lookbehind for "watch?v=", "/videos/" or "embed/" and capture up to the next
     * '#', '&' or '?', so "watch?v=abc123&t=5" gives "abc123". Returns null for null input, when
     * nothing matches, or when an exception occurs.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        if (inUrl == null) {
            return null;
        }

        try {
            inUrl = inUrl.replace("&feature=youtu.be", "");
            if (inUrl.toLowerCase().contains("youtu.be")) {
                return inUrl.substring(inUrl.lastIndexOf("/") + 1);
            }

            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(inUrl);

            if (matcher.find()) {
                return matcher.group();
            }
        } catch (Exception ex) {
            return null;
        }
        return null;
    }

    /**
     * The try guards against getSupportActionBar() being null. Immersive-sticky with fullscreen
     * and hide-navigation hides the system bars until the user swipes, and then they hide again.
     */
    public void setLandscape() {
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        binding.mainLayout.setBackground(getResources().getDrawable(R.color.black));
        binding.controller.setBackground(getResources().getDrawable(R.color.black));
        binding.elapsed.setTextColor(getResources().getColor(R.color.white));
        binding.duration.setTextColor(getResources().getColor(R.color.white));
        binding.play.setImageDrawable(getResources().getDrawable(R.drawable.ayp_ic_play_36dp));
        binding.pause.setImageDrawable(getResources().getDrawable(R.drawable.ayp_ic_pause_36dp));
        binding.seekFwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_forward_5_white_36dp));
        binding.seekBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_replay_5_white_36dp));
        // With both dimensions set to MATCH_PARENT, the player fills the black landscape layout.
        binding.playerLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.playerLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.fullscreen.setVisibility(View.GONE);
        binding.exitFullscreen.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses setLandscape by restoring the action bar, system bars, white theme, dark icons and
     * the fixed portrait player height from resources. onPause also calls it, so the screen always
     * resumes in portrait.
     */
    public void setPortrait() {
        getSupportActionBar().show();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        binding.controller.setBackground(getResources().getDrawable(R.color.white));
        binding.mainLayout.setBackground(getResources().getDrawable(R.color.white));
        binding.elapsed.setTextColor(getResources().getColor(R.color.black));
        binding.duration.setTextColor(getResources().getColor(R.color.black));
        binding.play.setImageDrawable(getResources().getDrawable(R.drawable.play_player));
        binding.pause.setImageDrawable(getResources().getDrawable(R.drawable.pause_player));
        binding.seekFwd.setImageDrawable(getResources().getDrawable(R.drawable.seek_fwd_5));
        binding.seekBack.setImageDrawable(getResources().getDrawable(R.drawable.seek_back_5));
        binding.playerLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        binding.playerLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.exitFullscreen.setVisibility(View.GONE);
        binding.fullscreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // When leaving the screen, it stops the progress runnable first so it no longer touches
        // views.
        if (runnable != null && !isFullScreen) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        // In full screen, back only returns to portrait through the exit button's handler, and
        // only once a player exists.
        if (isFullScreen) {
            if ((player != null)) {
                binding.exitFullscreen.callOnClick();
            }
        } else super.onBackPressed();
    }

    /**
     * Each model whose pin status is "1" is shown in the pinned card, so with several pinned
     * models the last one stays shown. The rest form the chat list. The adapter is refreshed on
     * every pass with the list so far. The pinned card is hidden only when the list equals the
     * input size, which happens on the last pass when nothing was pinned. An empty input does
     * nothing. Any exception shows the whole unfiltered list and hides the card.
     */
    private void filterMessages(List<LiveUserModel> liveUserModel) {
        Timber.e("setPinnedMessages Size : %s", liveUserModel.size());
        List<LiveUserModel> list = new ArrayList<>();
        for (LiveUserModel model : liveUserModel) {
            try {
                if (model.getPinstatus() != null && model.getPinstatus().equals("1")) {
                    binding.chat.pinnedLayout.getRoot().setVisibility(View.VISIBLE);
                    setPinnedMessage(model);
                } else {
                    list.add(model);
                }
                liveChatAdapter.updateData(AppUtil.filterLiveComments(list));
                if (list.size() > 0)
                    binding.chat.chatList.smoothScrollToPosition(list.size() - 1);
                if (list.size() == liveUserModel.size()) {
                    binding.chat.pinnedLayout.getRoot().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                liveChatAdapter.updateData(AppUtil.filterLiveComments(liveUserModel));
                binding.chat.pinnedLayout.getRoot().setVisibility(View.GONE);
                if (liveUserModel.size() > 0)
                    binding.chat.chatList.smoothScrollToPosition(liveUserModel.size() - 1);
            }
        }
    }

    /**
     * If AppUtil.validatePostedAt accepts the posted-at value, the stored user time string is
     * shown. Otherwise, Tools.migrationTimeCheck formats the posted-at value itself.
     */
    private void setPinnedMessage(LiveUserModel model) {
        binding.chat.pinnedLayout.name.setText(model.getUserName());
        binding.chat.pinnedLayout.comment.setText(model.getUserComment());
        if (AppUtil.validatePostedAt(String.valueOf(model.getPostedAt()))) {
            binding.chat.pinnedLayout.time.setText(model.getUserTime());
        } else {
            binding.chat.pinnedLayout.time.setText(Tools.migrationTimeCheck(String.valueOf(model.getPostedAt())));
        }
        // A user id of "-1" gets the highlight background. All other ids get white.
        if (model.getUserId().equals("-1")) {
            binding.chat.pinnedLayout.liveChatLayout.setBackgroundColor(getResources().getColor(R.color.live_chat_highlight));
        } else {
            binding.chat.pinnedLayout.liveChatLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        binding.chat.pinnedLayout.comment.setTextColor(getResources().getColor(R.color.black));
        binding.chat.pinnedLayout.time.setTextColor(getResources().getColor(R.color.black));
        binding.chat.pinnedLayout.name.setTextColor(getResources().getColor(R.color.green_900));
    }

    /**
     * The observer is bound to this activity's lifecycle, so lists arrive only while the activity
     * is started. Null lists are ignored.
     */
    void ObserveLiveCommentChange() {
        youtubePlayerLiveViewModel.getLiveData(url, chatStatus, loginManager.getUserId())
                .observe(this, list -> {
                    if (list != null) {
                        filterMessages(list);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes directly. Unlike back, it does not first leave full screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // This call pairs with onRestart, which fetches the quiz again for the same url.
        liveQuizViewModel.removeVideoStatusListener(url);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (liveQuizId > 0) {
            liveQuizViewModel.fetchLiveQuiz(this, url);
        }
    }

    /**
     * Returns at once when no token exists. Otherwise it sends an asynchronous DELETE to the Graph
     * API's /me/permissions/ endpoint and logs out of the SDK only in the response callback.
     */
    @Override
    public void logoutFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {

            // already logged out
            return;
        }

    new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/",
        null, HttpMethod.DELETE, response -> {
          com.facebook.login.LoginManager.getInstance().logOut();
        }).executeAsync();

    }

    @Override
    protected void onPause() {
        // Shows the play button and forces portrait before removing this user's presence from the
        // stream.
        binding.play.setVisibility(View.VISIBLE);
        binding.pause.setVisibility(View.GONE);
        setPortrait();
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(url, loginManager.getUserId());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Presence is set in both onResume and onStart, so it returns after each onPause, which
        // removes it.
        FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(url, loginManager.getUserId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(url, loginManager.getUserId());
    }

    @Override
    protected void onDestroy() {
        // Removes both the progress runnable and any pending answer submission, then detaches the
        // chat listener and presence for this url.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeYoutubeChatListener(url);
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(url, loginManager.getUserId());
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPlaying() {
        binding.pause.setVisibility(View.VISIBLE);
        binding.play.setVisibility(View.GONE);
    }

    @Override
    public void onPaused() {
        binding.play.setVisibility(View.VISIBLE);
        binding.pause.setVisibility(View.GONE);
    }

    @Override
    public void onStopped() {
        // The play button shows only when the position is past 0, so a stop before any playback
        // leaves the buttons as they are.
        if (player != null && player.getCurrentTimeMillis() > 0) {
            binding.play.setVisibility(View.VISIBLE);
            binding.pause.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBuffering(boolean b) {
    }

    @Override
    public void onSeekTo(int i) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        Timber.e("onProgressChanged");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Timber.e("onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek bar counts seconds, because onLoaded sets its max in seconds. Progress 90 seeks
        // to 90000 ms.
        player.seekToMillis(binding.seekBar.getProgress() * 1000);
        Timber.e("onStopTrackingTouch : " + binding.seekBar.getProgress());
    }

    @Override
    public void onLoading() {

    }

    /**
     * Splits a count of seconds into padded fields. 3725 gives "01", "02", "05". 3605 gives "01",
     * "00", "05", because minutes becomes "00" when hours is present. 45 gives hours "0", minutes
     * "0" and seconds "45", which callers print as "0:45".
     */
    void processTime(int duration) {
        hours = "0";
        minutes = "0";
        seconds = "00";
        int h = duration / 3600;
        int m = (duration - h * 3600) / 60;
        int s = duration - (h * 3600 + m * 60);
        if (m == 0 && h > 0) minutes = "00";
        if (h > 0) hours = h < 10 ? "0" + h : String.valueOf(h);
        if (m > 0) minutes = m < 10 ? "0" + m : String.valueOf(m);
        if (s > 0) seconds = s < 10 ? "0" + s : String.valueOf(s);
    }

    @Override
    public void onLoaded(String s) {
        Timber.e("onLoaded");
        // The player reports milliseconds, and these are converted to seconds before they reach
        // the seek bar and the duration label.
        this.duration = player.getDurationMillis();
        Timber.e("onLoaded : " + duration);
        this.duration = this.duration / 1000;
        binding.seekBar.setMax(this.duration);
        processTime(this.duration);
        // Hours are printed only when processTime set them to something other than "0".
        binding.duration.setText(!hours.equals("0") ? String.format("%s:%s:%s", hours, minutes, seconds) : String.format("%s:%s", minutes, seconds));
        // A new handler is created here after the video loads. checkAnswer posts through the
        // current handler and creates one if none exists yet.
        handler = new Handler();
        // runOnUiThread runs the runnable immediately when called on the main thread, and each run
        // reposts itself one second later while player is non-null.
        runOnUiThread(runnable = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    int elapsed = player.getCurrentTimeMillis() / 1000;
                    processTime(elapsed);

                    binding.elapsed.setText(!hours.equals("0") ? String.format("%s:%s:%s", hours, minutes, seconds) : String.format("%s:%s", minutes, seconds));
                    binding.seekBar.setProgress(elapsed);
                    // The max grows when elapsed time passes the loaded duration, which keeps the
                    // thumb inside the bar as a live stream runs on.
                    if (binding.seekBar.getMax() < elapsed) binding.seekBar.setMax(elapsed);
                    handler.postDelayed(this, 1000);
                    Timber.e("onLoaded : " + elapsed);
                }
            }
        });
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }


    /**
     * Appends the five option views to each list, so it must run only once. It is called only from
     * onCreate. The click listeners are attached after the lists are filled.
     */
    private void getLiveQuiz() {
        binding.chat.chatLayout.setVisibility(View.GONE);
        binding.liveQuiz.liveQuizScrollView.setVisibility(View.VISIBLE);
        liveQuizViewModel.fetchLiveQuiz(this, url);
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

    @Override
    public void setQuizLayout(LiveQuizResponseModel res) {
        // The right-answer count resets when no quiz is current ("-1") or a different quiz id
        // arrives. A repeat of the same quiz keeps its score.
        if (liveQuizViewModel.getCurrentLiveQuizID().equals("-1")||!liveQuizViewModel.getCurrentLiveQuizID().equals(res.getQuiz_id())){
            liveQuizViewModel.setRightAnswerCount(0);
        }
        liveQuizViewModel.setCurrentLiveQuizID(res.getQuiz_id());
        // Status 2 shows the result card and the ended toast. Any other status draws the question.
        if (res.getStatus() == 2) {
            setLiveQuizResult(res);
            Toast.makeText(activity, getResources().getString(R.string.live_quiz_ended), Toast.LENGTH_SHORT).show();
        } else {
            liveQuizQuestionModel = res.getLivequestion();
            Timber.e(res.toString());
            refreshQuestionUI(res.getLivequestion());
        }
    }

    @Override
    public void hideQuizLayout() {
        showAllViews(false);
    }


    /**
     * A null question hides the options and shows the loading message. Otherwise the options are
     * redrawn and isAnswered is cleared.
     */
    void refreshQuestionUI(LiveQuizQuestionModel q) {
        if (!AppUtil.isNull(q)) {
            binding.liveQuiz.liveQuizScrollView.setVisibility(View.VISIBLE);
            showAllViews(true);
            Timber.e(q.toString());
            isAnswered = false;
            binding.liveQuiz.questionText.setText(q.getQuestion());
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                options.get(i).setClickable(true);
                // The check compares by reference against the drawable loaded in getLiveQuiz, so
                // the reset to the default look and dark-blue text runs whenever the button holds
                // a different drawable object.
                if (optionsButton.get(i).getBackground() != defaultDrawable) {
                    optionsButton.get(i).setBackgroundResource(R.drawable.options_button_selector);
                    options.get(i).setTextColor(ContextCompat.getColor(activity, R.color.dark_blue));
                }

                switch (i) {
                    case 0:
                        optionText = q.getOption_1();
                        optionImage = q.getOption_image_1();
                        break;
                    case 1:
                        optionText = q.getOption_2();
                        optionImage = q.getOption_image_2();
                        break;
                    case 2:
                        optionText = q.getOption_3();
                        optionImage = q.getOption_image_3();
                        break;
                    case 3:
                        optionText = q.getOption_4();
                        optionImage = q.getOption_image_4();
                        break;
                    case 4:
                        optionText = q.getOption_5();
                        optionImage = q.getOption_image_5();
                        break;
                }


                /* Set Option Text */
                options.get(i).setText(optionText);
                Glide.with(getApplicationContext()).load(optionImage).diskCacheStrategy(DiskCacheStrategy.NONE).into(optionsImage.get(i));
                /* Set Option Image */
                if (optionImage == null || optionImage.isEmpty()) {
                    optionsImage.get(i).setVisibility(View.GONE);
                } else {
                    optionsImage.get(i).setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(optionImage).diskCacheStrategy(DiskCacheStrategy.NONE).into(optionsImage.get(i));
                }

                // An option with no text hides its whole button, so a question with three options
                // shows three buttons.
                if (optionText == null || optionText.isEmpty()) {
                    optionsButton.get(i).setVisibility(View.GONE);
                } else {
                    optionsButton.get(i).setVisibility(View.VISIBLE);
                }
            }

            if (q.getQuestion_image() == null || q.getQuestion_image().isEmpty()) {
                binding.liveQuiz.questionImage.setVisibility(View.GONE);
            } else {
                binding.liveQuiz.questionImage.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(q.getQuestion_image()).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.liveQuiz.questionImage);
            }

            binding.liveQuiz.message.setText(getResources().getString(R.string.thanks_for_your_response_please_wait_for_the_next_question));
            // If this question id was already answered, it replays the stored choice, so a refetch
            // such as the one in onRestart keeps the marks. For example, with answer 3 and choice
            // 2, index 2 turns green and index 1 turns red.
            if (liveQuizViewModel.getLiveQuizLastQuestionId().equals(q.getId())) {
                binding.liveQuiz.message.setVisibility(View.VISIBLE);
                // A stored choice of 0 or less means nothing was picked, so no highlight is drawn.
                if (liveQuizViewModel.getLiveQuizLastSelectedAnswer() > 0) {
                    int correctAnswer = Integer.parseInt(q.getAnswer());
                    highlightCorrectAnswer(correctAnswer - 1);
                    if (correctAnswer != liveQuizViewModel.getLiveQuizLastSelectedAnswer()) {
                        highlightWrongAnswer(liveQuizViewModel.getLiveQuizLastSelectedAnswer() - 1);
                    }
                }
            } else {
                binding.liveQuiz.message.setVisibility(View.GONE);
            }

            binding.liveQuiz.chooseOption.setVisibility(View.VISIBLE);
        } else {
            binding.liveQuiz.chooseOption.setVisibility(View.GONE);
            binding.liveQuiz.message.setVisibility(View.VISIBLE);
            showAllViews(false);
            binding.liveQuiz.message.setText(getResources().getString(R.string.live_quiz_loading));
        }
    }

    private void setLiveQuizResult(LiveQuizResponseModel res) {
        binding.liveQuiz.liveQuizScrollView.setVisibility(View.GONE);
        binding.liveQuizResult.mainLayout.setVisibility(View.VISIBLE);
        // Integer division sets the pass line. With 10 questions, half is 5, so 5 right is a bad
        // score and 6 is good. With 7 questions, half is 3, so 4 right is good.
        int halfQuestion = (int) (res.getTotal_question() / 2);
        if (liveQuizViewModel.getRightAnswerCount() <= halfQuestion) {
            binding.liveQuizResult.overviewImage.setImageResource(R.drawable.ic_quiz_complete_icon);
            binding.liveQuizResult.score.setTextColor(ContextCompat.getColor(Appx.getContext(), R.color.red_500));
            binding.liveQuizResult.review.setText(Appx.getContext().getResources().getString(R.string.bad_score_overview));
        } else {
            binding.liveQuizResult.overviewImage.setImageResource(R.drawable.good_score);
            binding.liveQuizResult.score.setTextColor(ContextCompat.getColor(Appx.getContext(), R.color.green_400));
            binding.liveQuizResult.review.setText(Appx.getContext().getResources().getString(R.string.good_score_overview));
        }
        binding.liveQuizResult.score.setText(liveQuizViewModel.getRightAnswerCount() + "/" + res.getTotal_question());
    }

    /**
     * Input is 1-based. Only the first click per question id counts, because the id and choice are
     * stored in the view model before highlighting. getAnswer must hold a 1-based number for the
     * parse. A wrong choice is only highlighted in red.
     */
    private void checkAnswer(int input) {


        if (!liveQuizViewModel.getLiveQuizLastQuestionId().equals(liveQuizQuestionModel.getId())) {
            liveQuizViewModel.setLiveQuizLastQuestionId(liveQuizQuestionModel.getId());
            liveQuizViewModel.setLiveQuizLastSelectedAnswer(input);
            binding.liveQuiz.message.setVisibility(View.VISIBLE);
            if (!isAnswered) {
                isAnswered = true;
                int correctAnswer = Integer.parseInt(liveQuizQuestionModel.getAnswer());
                highlightCorrectAnswer(correctAnswer - 1);
                if (input != correctAnswer) {
                    highlightWrongAnswer(input - 1);
                } else {
                    liveQuizViewModel.setRightAnswerCount(liveQuizViewModel.getRightAnswerCount() + 1);
                    // Only correct answers are submitted, one second later, through the shared
                    // handler.
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(() -> liveQuizViewModel.submitAnswer(activity, url, liveQuizQuestionModel.getId()), 1000);
                }
            }
        }
    }

    /**
     * Takes a 0-based index, which is why callers subtract 1 from the 1-based answer.
     */
    void highlightWrongAnswer(int i) {
        optionsButton.get(i).setBackgroundResource(R.drawable.red_button_normal);
        options.get(i).setTextColor(Color.WHITE);
    }

    void highlightCorrectAnswer(int i) {
        optionsButton.get(i).setBackgroundResource(R.drawable.green_button_normal);
    }

    /**
     * Also toggles the question image, so refreshQuestionUI calls this first and then hides the
     * image again when the question has none.
     */
    private void showAllViews(boolean visibility) {
        int vis = visibility ? View.VISIBLE : View.GONE;
        binding.liveQuiz.optionsHolder.setVisibility(vis);
        binding.liveQuiz.questionImage.setVisibility(vis);
        for (TextView option : options) {
            option.setVisibility(vis);
        }
        binding.liveQuiz.questionText.setVisibility(vis);

    }

    void setOnClickListeners() {
        for (int i = 0; i < optionsButton.size(); i++) {
            // j is copied per pass so each lambda captures its own 1-based option number. The
            // button, image and text of one option all send the same number.
            final int j = i + 1;
            optionsButton.get(i).setOnClickListener(view -> checkAnswer(j));
        }
        for (int i = 0; i < optionsImage.size(); i++) {
            final int j = i + 1;
            optionsImage.get(i).setOnClickListener(view -> checkAnswer(j));
        }
        for (int i = 0; i < options.size(); i++) {
            final int j = i + 1;
            options.get(i).setOnClickListener(view -> checkAnswer(j));
        }
    }

    /**
     * On permission it starts the player again and records the view through the view model.
     * Otherwise it only shows a toast.
     */
    @Override
    public void setPermission(boolean videoPermission) {
        if (videoPermission) {
            this.youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), this.onInitializedListener);
            // post to server
            videoRecordViewModel.postWatchVideo(courseID, liveCourseID, ytFlag, this);
        } else {
            Toast.makeText(this, "You have viewed the video too many times", Toast.LENGTH_SHORT).show();
        }
    }

    private void showReportDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);

        Drawable img = AppCompatResources.getDrawable(this, R.drawable.ic_warning);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReportVideoBinding = DialogReportVideoBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogReportVideoBinding.getRoot());

        // Relative compound drawables need API 17. The warning icon is placed at the end side of
        // both choices.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialogReportVideoBinding.reportUser.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
            dialogReportVideoBinding.reportVideo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
        }


        // A one-element array lets the click lambdas change the flag, which must be effectively
        // final to be captured.
        Boolean[] issueSelected = {false};

        dialogReportVideoBinding.reportUser.setOnClickListener(v -> {
            dialogReportVideoBinding.reportUser.setBackgroundResource(R.drawable.option_selected_drawable);
            dialogReportVideoBinding.reportVideo.setBackgroundColor(Color.WHITE);
            String select = "";
            if ("".equals(dialogReportVideoBinding.reportUser.getText().toString())) {
                select = "";
            }
            issueSelected[0] = true;
        });

        dialogReportVideoBinding.reportVideo.setOnClickListener(v -> {
            dialogReportVideoBinding.reportUser.setBackgroundColor(Color.WHITE);
            dialogReportVideoBinding.reportVideo.setBackgroundResource(R.drawable.option_selected_drawable);
            String select = "";
            if ("".equals(dialogReportVideoBinding.reportVideo.getText().toString())) {
                select = "";
            } else {
                select = "";
            }
            issueSelected[0] = true;
        });

        // Submit refuses with a toast until one of the two choices has been tapped. After that it
        // shows the moderator toast and closes the dialog.
        dialogReportVideoBinding.submit.setOnClickListener(v -> {
            if (issueSelected[0]) {
                Toast.makeText(activity, activity.getResources().getString(R.string.report_content_moderator), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.select_an_issue), Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

}
