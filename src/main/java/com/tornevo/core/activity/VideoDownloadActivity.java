/*
 * Plays a lesson video and lets the user hand one of its two download links to the downloads
 * screen, with a live chat when a YouTube id is supplied. onCreate reads the intent through
 * FetchDataFromIntent, which also starts a background size lookup, then picks the ExoPlayer or the
 * embedded player and calls InitUI. InitUI wires the download and quiz buttons and, when a YouTube
 * id exists, initChat. Chat lists arrive from YoutubePlayerLiveViewModel's LiveData into
 * filterMessages, and sends go to FireBaseDatabaseManager. The lifecycle callbacks add and remove
 * the user's live presence under the same YouTube id.
 */
package com.tornevo.core.activity;

import static com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT;
import static com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.LiveChatAdapter;
import com.tornevo.core.databinding.ActivityVideoDownloadBinding;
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
import com.tornevo.core.viewmodel.NewDownloadViewModel;
import com.tornevo.core.viewmodel.VideoQuizViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;
import com.tornevo.core.viewmodel.YoutubePlayerLiveViewModel;
import com.tornevo.core.youtube.YTubePlayerView;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.database.ServerValue;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class VideoDownloadActivity extends CustomAppCompatActivity implements VideoQuizListener {
    private static final String TAG = "VideoDownloadActivity";
    private NewDownloadViewModel newDownloadViewModel;
    private String downloadedPath;
    private LinearLayout downloadLayout;
    private RelativeLayout chatLayout, linearLayout;
    private LinearLayout bottomLayout;
    private ScrollView chatScroller;
    private Toolbar toolbar;
    private Bundle args;
    /**
     * url is sized as the high-quality file and url2 as the low-quality one (see
     * FetchDataFromIntent); youtubelink is both the embed id and the key for chat and presence in
     * FireBaseDatabaseManager.
     */
    private String url, url2, imageLink, title, classId, youtubelink, saveFlag;
    private Button download, download2, attemptQuiz;
    private YTubePlayerView youTubeView;
    private PlayerView playerView;
    private ActivityVideoDownloadBinding binding;
    private VideoRecordViewModel videoRecordViewModel;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    private RecyclerView list;
    private LiveChatAdapter liveChatAdapter;
    private List<LiveUserModel> liveUserModels;
    private String recordId;
    private String quizTitleId;
    private VideoQuizViewModel videoQuizViewModel;
    private TextView courseName;
    /**
     * The player from the layout; every load, including the empty load on back, home and destroy,
     * goes through this field rather than youTubeView.
     */
    private YTubePlayerView youtubePlayerView;
    private LoginManager loginManager;
    private String courseId;
    private float playerTime = 0;
    /**
     * One request code serves both download buttons; downloadButton tells
     * onRequestPermissionsResult which link to resume with.
     */
    private int STORAGE_PERMISSION_REQUEST = 10011;
    private EditText editText;
    private Button button;
    private String chatStatus = "";
    int mLastRotation = -1;
    /**
     * Cleared on a send tap and set again by a posted Handler task, so taps handled before that
     * task runs get the wait toast.
     */
    private boolean isButtonEnabled = true;
    /**
     * Holds "1" or "2" for the button that asked for storage permission, and stays empty until a
     * download button is tapped.
     */
    private String downloadButton = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and the recents
        // thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts in portrait; setLandscape and setPortrait change orientation later from
        // onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.binding = ActivityVideoDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        newDownloadViewModel = new ViewModelProvider(this).get(NewDownloadViewModel.class);

        toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Timber.e("NULL");
        }
        linearLayout = findViewById(R.id.linearLayout);
        playerView = findViewById(R.id.playerView);
        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.setVisibility(View.GONE);
        chatScroller = findViewById(R.id.buttons_chat);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);

        courseName = findViewById(R.id.name);
        download = findViewById(R.id.download_button);
        download2 = findViewById(R.id.download_button2);
        downloadLayout = findViewById(R.id.downloadLayout);
        attemptQuiz = findViewById(R.id.attempt_quiz);
        youTubeView = new YTubePlayerView(this);
        youTubeView.setInstanseOfActivity(this);
        videoQuizViewModel = new ViewModelProvider(this).get(VideoQuizViewModel.class);
        youtubePlayerView = findViewById(R.id.youtube_player_view);
        loginManager = new LoginManager(this);
        // Must run after courseName is found, because it sets the title on it, and before the
        // tester branch reads url and url2 and InitUI parses quizTitleId.
        FetchDataFromIntent(getIntent());
        // Testers get an ExoPlayer on url, or on url2 when url is missing, and everyone else gets
        // the embedded YouTube player. If both are missing, null reaches Uri.parse.
        if (loginManager.getIsTester()) {
            youtubePlayerView.setVisibility(View.GONE);
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            // 0 is the ExoPlayer fit mode, the same one setPortrait applies.
            playerView.setResizeMode(0);
            DefaultDataSourceFactory factory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"));
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(AppUtil.isNullOrEmpty(url) ? url2 : url)));
            player.setMediaSource(mediaSource);
            player.prepare();
        } else {
            playerView.setVisibility(View.GONE);
        }
        // InitUI reads the youtube and chat_status extras itself, so youtubelink is set before
        // onStart and onResume check it.
        InitUI();
        youtubePlayerView.setInstanseOfActivity(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Loads an empty URL into the embedded player as the page closes; onOptionsItemSelected
        // and onDestroy do the same.
        youtubePlayerView.loadUrl("");
    }

    void InitUI() {
        // A failure reading the extra or loading the embed is only logged, so the button and chat
        // setup below still runs.
        try {
            Intent mIntent = getIntent();
            youtubelink = mIntent.getStringExtra("youtube");
            chatStatus = mIntent.getStringExtra("chat_status");
            Timber.e("-------------------" + "%s", youtubelink);
            initPlayer(youtubelink);
        } catch (Exception e) {
            Timber.e("NO YOUTUBE ID");
            e.printStackTrace();
        }

        // A null, empty or "0" link, or a landscape start, hides the first button and gives the
        // second the plain label; with both links missing both buttons are hidden. setFileSize's
        // thread may later overwrite this label with one that carries the size.
        if (url == null || url.equalsIgnoreCase("0") || url.isEmpty() || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            download.setVisibility(View.GONE);
            download2.setText(getResources().getString(R.string.download_video));
        }
        if (url2 == null || url2.equalsIgnoreCase("0") || url2.isEmpty() || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            download.setText(getResources().getString(R.string.download_video));
            download2.setVisibility(View.GONE);
        }

        Timber.e("quizTitleId: %s", quizTitleId);
        // quizTitleId must be present and numeric, since parseInt throws on null or text; "12"
        // shows the quiz button and "0" hides it.
        if (Integer.parseInt(quizTitleId) > 0) {
            attemptQuiz.setVisibility(View.VISIBLE);
        } else {
            attemptQuiz.setVisibility(View.GONE);
        }

        // This activity implements VideoQuizListener and is passed in; setQuizTitleModel below
        // opens the attempt screen with the fetched quiz.
        attemptQuiz.setOnClickListener(v -> {
            Timber.e("onCreate: \n" + quizTitleId + "\n" + loginManager.getUserId());
            videoQuizViewModel.fetchQuizByTitleId(this, quizTitleId);
        });

        // Granted permission goes straight to the downloads screen; otherwise permission is
        // requested, with a toast first when Android says a rationale should be shown, and the tap
        // resumes in onRequestPermissionsResult.
        download.setOnClickListener(v -> {
            downloadButton = "1";
            if (ContextCompat.checkSelfPermission(VideoDownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                moveToDownloads(url);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(VideoDownloadActivity.this, getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            }
        });

        // Same permission flow as the first button, but for url2 and marker "2".
        download2.setOnClickListener(v -> {
            downloadButton = "2";
            if (ContextCompat.checkSelfPermission(VideoDownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                moveToDownloads(url2);

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(VideoDownloadActivity.this, getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            }
        });

        // Both view models must exist before initChat, which calls isUserBlocked on one and
        // getLiveData on the other.
        videoRecordViewModel = new ViewModelProvider(this).get(VideoRecordViewModel.class);
        youtubePlayerLiveViewModel = new ViewModelProvider(this).get(YoutubePlayerLiveViewModel.class);

        // Chat is set up only for lessons with a YouTube id; otherwise chat and bottom layouts
        // stay hidden from onCreate.
        if (!AppUtil.isNullOrEmpty(youtubelink)) {
            chatLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            initChat();
        }
    }

    /**
     * Opens a connection on a new thread only to read Content-Length, then posts the formatted
     * size to the matching button. getContentLength gives -1 when the header is absent or exceeds
     * int range. A null or malformed link throws MalformedURLException, an IOException, so it is
     * printed and the label is left as it was.
     */
    private void setFileSize(String url, VideoDownloadQuality videoDownloadQuality) {
        new Thread(() -> {
            try {
                URL url1 = new URL(url);
                URLConnection conn = url1.openConnection();
                conn.connect();
                final int contentLength = conn.getContentLength();
                // Button texts may only be changed on the UI thread
                if (videoDownloadQuality == VideoDownloadQuality.HIGH_QUALITY) {
                    runOnUiThread(() -> download.setText(String.format("Download Video (%s)", FileUtil.formatFileSize(contentLength))));
                } else {
                    runOnUiThread(() -> download2.setText(String.format("Download Video (%s)", FileUtil.formatFileSize(contentLength))));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Splits a chat snapshot into a pinned card and the list: each message with pinstatus "1"
     * fills the card, so the last pinned one wins, and the rest go to the adapter after every item
     * through AppUtil.filterLiveComments. The card is hidden only once every message has been
     * found unpinned; for [A, P, B] with P pinned the card shows P and the list ends as [A, B]. An
     * empty snapshot leaves the adapter unchanged. A failing item pushes the whole unsplit
     * snapshot and hides the card.
     */
    private void filterMessages(List<LiveUserModel> liveUserModel) {
        Timber.e("setPinnedMessages Size : %s", liveUserModel.size());
        List<LiveUserModel> filteredList = new ArrayList<>();
        for (LiveUserModel commentList : liveUserModel) {
            try {
                if (commentList.getPinstatus() != null && commentList.getPinstatus().equals("1")) {
                    binding.pinnedLayout.getRoot().setVisibility(View.VISIBLE);
                    setPinnedMessage(commentList);
                } else {
                    filteredList.add(commentList);
                }
                liveChatAdapter.updateData(AppUtil.filterLiveComments(filteredList));
                if(filteredList.size() > 0){
                    list.smoothScrollToPosition(liveUserModel.size() - 1);
                    chatScroller.fullScroll(View.FOCUS_DOWN);
                }
                if (filteredList.size() == liveUserModel.size()) {
                    binding.pinnedLayout.getRoot().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                liveChatAdapter.updateData(AppUtil.filterLiveComments(liveUserModel));
                binding.pinnedLayout.getRoot().setVisibility(View.GONE);
                if(liveUserModel.size() > 0){
                    list.smoothScrollToPosition(liveUserModel.size() - 1);
                    chatScroller.fullScroll(View.FOCUS_DOWN);
                }
            }
        }
    }

    private void setPinnedMessage(LiveUserModel commentList) {
        binding.pinnedLayout.name.setText(commentList.getUserName());
        binding.pinnedLayout.comment.setText(commentList.getUserComment());
        // When AppUtil.validatePostedAt accepts the postedAt text, the stored user time string is
        // shown; otherwise Tools.migrationTimeCheck formats postedAt itself.
        if (AppUtil.validatePostedAt(String.valueOf(commentList.getPostedAt()))) {
            binding.pinnedLayout.time.setText(commentList.getUserTime());
        } else {
            binding.pinnedLayout.time.setText(Tools.migrationTimeCheck(String.valueOf(commentList.getPostedAt())));
        }
        // Colours are set on each call, so the card always shows white with black text and a green
        // name.
        binding.pinnedLayout.pinnedCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.pinnedLayout.comment.setTextColor(getResources().getColor(R.color.black));
        binding.pinnedLayout.time.setTextColor(getResources().getColor(R.color.black));
        binding.pinnedLayout.name.setTextColor(getResources().getColor(R.color.green_900));
    }

    void ObserveLiveCommentChange() {
        // Observed with the activity as lifecycle owner, so LiveData delivers only while it is
        // started and drops the observer when it is destroyed; null lists are skipped.
        youtubePlayerLiveViewModel.getLiveData(youtubelink, chatStatus, loginManager.getUserId()).observe(VideoDownloadActivity.this, userModelList -> {
            if (userModelList != null) {
                filterMessages(userModelList);
            }
        });
    }

    /**
     * The adapter starts on an empty liveUserModels list; later contents arrive through updateData
     * from filterMessages and the send button.
     */
    private void initChat() {
        chatLayout.setVisibility(View.VISIBLE);
        liveUserModels = new ArrayList<>();
        list = findViewById(R.id.chat_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider, getTheme());
        itemDecoration.setDrawable(drawable);
        list.addItemDecoration(itemDecoration);
        list.setLayoutManager(linearLayoutManager);
        liveChatAdapter = new LiveChatAdapter(this, liveUserModels);
        list.setAdapter(liveChatAdapter);
        list.addItemDecoration(new DividerItemDecoration(Appx.getContext(), DividerItemDecoration.VERTICAL));
        // Registered after the adapter and list are attached, because filterMessages writes to
        // both.
        ObserveLiveCommentChange();
        liveChatAdapter.notifyDataSetChanged();
        list.scrollToPosition(liveUserModels.size() - 1);
        chatScroller.fullScroll(View.FOCUS_DOWN);


        editText = findViewById(R.id.comment_box);

        button = findViewById(R.id.send);

        // Blocked users get the field cleared and a toast; blank or whitespace-only text gets a
        // prompt; anything else is trimmed and sent.
        button.setOnClickListener(view -> {

            if (videoRecordViewModel.isUserBlocked()) {
                editText.setText("");
                Toast.makeText(VideoDownloadActivity.this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();

            } else if (editText.getText().toString().trim().length() > 0) {
                if (isButtonEnabled) {
                    isButtonEnabled = false;
                    // Handler() binds to this thread's looper, the main one here, and with a 0
                    // delay the re-enable runs on its next pass.
                    new Handler().postDelayed(() -> { isButtonEnabled = true; }, 0);


                    // ServerValue.TIMESTAMP is a placeholder Firebase replaces with server time
                    // when written, beside a locally formatted time for display; pin status starts
                    // at "0".
                    LiveUserModel liveModel =new LiveUserModel(loginManager.getUserId(), loginManager.getName(), editText.getText().toString().trim(), videoRecordViewModel.isUserBlocked() ? "1" : "0", Tools.getFormattedTimeEvent((System.currentTimeMillis())), ServerValue.TIMESTAMP, "0");

                    // The message is stored under youtubelink, the same key
                    // ObserveLiveCommentChange and the presence calls use.
                    FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(liveModel, youtubelink);
                    liveChatAdapter.updateData(AppUtil.filterLiveComments(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(liveModel)));

                    editText.setText("");
                    list.scrollToPosition(liveUserModels.size() - 1);
                    chatScroller.fullScroll(View.FOCUS_DOWN);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                    return;
                }


            } else {
                Toast.makeText(VideoDownloadActivity.this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * The id is appended to the embed path as given, so a null id becomes the text "null".
     */
    private void initPlayer(String id) {
        youtubePlayerView.loadUrl("https://www.youtube.com/embed/" + id);
    }

    /**
     * Restores the views setLandscape hides and returns the ExoPlayer to fit mode.
     */
    public void setPortrait() {
        Timber.e("setPortrait");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().show();
        chatScroller.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.VISIBLE);
        courseName.setVisibility(View.VISIBLE);
        playerView.setResizeMode(RESIZE_MODE_FIT);

        Timber.e("setPortrait: %s", url);
    }

    /**
     * courseName goes INVISIBLE, keeping its space, while the chat scroller and download row go
     * GONE; fixed-height mode lets the video fill the landscape height.
     */
    public void setLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            // ignore
        }
        chatScroller.setVisibility(View.GONE);
        courseName.setVisibility(View.INVISIBLE);
        playerView.setResizeMode(RESIZE_MODE_FIXED_HEIGHT);
        downloadLayout.setVisibility(View.GONE);
    }

    /**
     * Android calls this only for changes the manifest says the activity handles itself; otherwise
     * it is recreated and onCreate runs again. An undefined orientation changes nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscape();

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortrait();

        }

    }

    /**
     * Builds the download record from the title, YouTube id, the chosen link and a local path from
     * AppUtil.getFilePath, which also gets the tester flag, then stores it in
     * NewDownloadViewModel. All original extras plus tab 0 are forwarded and this screen closes.
     * Any exception is printed and the user stays here.
     */
    void moveToDownloads(String url) {
        try {
            NewDownloadModel newDownloadModel = new NewDownloadModel(title, youtubelink, url, AppUtil.getFilePath(url, loginManager.getIsTester(), this), "Video", "0", "0", "0");
            newDownloadViewModel.setLatestVideoDownloadModel(newDownloadModel);
            Intent intent1 = new Intent(VideoDownloadActivity.this, DownloadsActivity.class);
            intent1.putExtras(args);
            intent1.putExtra("tab", 0);
            startActivity(intent1);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // An empty grantResults array means the request was interrupted and takes the denial
            // branch; with an empty downloadButton a grant does nothing.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (!downloadButton.isEmpty() && "1".equals(downloadButton)) {
                    moveToDownloads(url);
                } else if (!downloadButton.isEmpty() && "2".equals(downloadButton)) {
                    moveToDownloads(url2);
                }
            } else {
                Toast.makeText(VideoDownloadActivity.this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Keeps the whole extras bundle in args so moveToDownloads can forward it. The size lookup
     * uses url when it is non-empty and url2 otherwise, even if url2 is null.
     */
    void FetchDataFromIntent(Intent intent) {
        args = intent.getExtras();
        url = intent.getStringExtra("url");
        url2 = intent.getStringExtra("url2");
        title = intent.getStringExtra("title");
        quizTitleId = intent.getStringExtra("quizTitleId");

        if (!AppUtil.isNullOrEmpty(url)) {
            setFileSize(url, VideoDownloadQuality.HIGH_QUALITY);
        } else {
            setFileSize(url2, VideoDownloadQuality.LOW_QUALITY);
        }
        courseName.setText(title);

        Timber.e("Download link " + url + "\n Download link 2" + url2 + "\n image link : " + imageLink + "\n title : " + title + "\n classID : " + classId);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's back arrow clears the player and closes; super still runs, and other items
        // only reach super.
        if (item.getItemId() == android.R.id.home) {
            Timber.e("onOptionsItemSelected");
            youtubePlayerView.loadUrl("");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Presence is removed whenever the screen leaves the foreground, so the user counts as
        // live only while it is visible.
        if (!AppUtil.isNullOrEmpty(youtubelink)){
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(youtubelink, loginManager.getUserId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart and onResume both register presence, because returning from a pause calls only
        // onResume.
        if (!AppUtil.isNullOrEmpty(youtubelink)){
            FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(youtubelink, loginManager.getUserId());
        }    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!AppUtil.isNullOrEmpty(youtubelink)){
            FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(youtubelink, loginManager.getUserId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        youtubePlayerView.loadUrl("");
        if (!AppUtil.isNullOrEmpty(youtubelink)) {
            // The chat listener is removed only here, so chat updates keep flowing while the
            // activity is merely paused or stopped.
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeYoutubeChatListener(youtubelink);
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(youtubelink, loginManager.getUserId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void fetchingData(boolean value) {
        // true shows the wait dialog and false dismisses it, pairing with the quiz fetch started
        // by the quiz button.
        if (value) showPleaseWaitDialog();
        else dismissPleaseWaitDialog();
    }

    @Override
    public void setQuizTitleModel(QuizTitleModel quizTitleModel) {
        Intent intent = new Intent(this, VideoQuizAttemptActivity.class);
        intent.putExtra("quizTitleModel", quizTitleModel);
        startActivity(intent);
    }

    @Override
    public void logoutFromFacebook() {
        // With no Facebook token nothing happens; otherwise a DELETE on /me/permissions revokes
        // the app's grants, and the local logout runs when the request completes whether it
        // succeeded or not.
        if (AccessToken.getCurrentAccessToken() == null) return;
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                com.facebook.login.LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }
}
