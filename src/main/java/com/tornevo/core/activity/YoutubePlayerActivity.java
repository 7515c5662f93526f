/*
 * Plays one YouTube video in a secure window and, when the activity is opened with a plain
 * videoId, adds a live chat read through YoutubePlayerLiveViewModel and written through
 * FireBaseDatabaseManager. Slider and current-affair launches carry a url instead, which is turned
 * into an id only when the player finishes initializing, so chat and live-user registration stay
 * off for them. Current-affair launches also list up to six recommended videos from the static
 * ExamSpecialVideoFragment.filteredList, and picking one restarts this activity with that video.
 * The lifecycle methods add and remove the user's live entry for the video, and back navigation
 * depends on how the activity was opened.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.EPSpecialPreviousAdapter;
import com.tornevo.core.adapter.LiveChatAdapter;
import com.tornevo.core.adapter.RecommendedVideosAdapter;
import com.tornevo.core.databinding.ActivityYoutubePlayerBinding;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.fragment.ExamSpecialVideoFragment;
import com.tornevo.core.model.ExamSpecialModel;
import com.tornevo.core.model.LiveUserModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.utils.YouTubePlayerConfig;
import com.tornevo.core.viewmodel.LeadsViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;
import com.tornevo.core.viewmodel.YoutubePlayerLiveViewModel;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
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

public class YoutubePlayerActivity extends CustomAppCompatActivity implements EPSpecialPreviousAdapter.OnWatchClickListener {

    /**
     * chatStatus comes from the chat_status extra and is passed unchanged to the live chat query.
     * classId comes from the classid extra.
     */
    private String classId, chatStatus = "";

    private static final String TAG = "YoutubePlayerActivity";
    private TextView name;
    /**
     * Starts empty. Plain launches fill it from the videoId extra in onCreate. Slider and
     * current-affair launches fill it only inside onInitializationSuccess, so it stays empty until
     * the player is ready.
     */
    String videoId = "";
    private String title;
    private String url;
    /**
     * Launch flags read from the intent extras, each false when absent. They select the id source,
     * the chat, the share link and the back target.
     */
    private boolean isNotification, isSlider, isCurrentAffair;
    private VideoRecordViewModel videoRecordViewModel;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    private LinearLayout shareLayout;
    private LoginManager loginManager;
    private RelativeLayout chatLayout;

    private RecyclerView recommendedVideos;
    private TextView recommended;
    private RecommendedVideosAdapter mAdapter;

    private ArrayList<ExamSpecialModel> latestVideos;
    private LeadsViewModel leadsViewModel;
    private ActivityYoutubePlayerBinding binding;

    private List<LiveUserModel> liveUserModels;
    private LiveChatAdapter liveChatAdapter;
    private RecyclerView list;
    private EditText editText;
    private Button button;
    private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
    YouTubePlayer.OnInitializedListener onInitializedListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings for the whole
        // activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding=ActivityYoutubePlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loginManager = LoginManager.getInstance();


        youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_player_view);
        Toolbar toolbar = findViewById(R.id.maintoolbar);

        chatLayout = findViewById(R.id.chat_layout);
        shareLayout = findViewById(R.id.share_layout);
        shareLayout.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else
            Timber.e("Toolbar NULL");
        shareLayout.setOnClickListener(view -> {
            String link = isSlider ? shareUrl(url) : videoId;
            String shareBody =  this.getApplication().getResources().getString(R.string.share_video_l) + " \"" + title + "\" " + this.getApplication().getResources().getString(R.string.share_video_r) + "\n" + this.getApplication().getResources().getString(R.string.share_video_watch) + " " + link + "\n" + this.getApplication().getResources().getString(R.string.download_app);
            AppUtil.share(YoutubePlayerActivity.this, shareBody);
        });
        leadsViewModel = ViewModelProviders.of(this).get(LeadsViewModel.class);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        isNotification = intent.getBooleanExtra("is_notification", false);
        isSlider = intent.getBooleanExtra("is_slider", false);
        isCurrentAffair = intent.getBooleanExtra("is_current_affair", false);
        classId = intent.getStringExtra("classid");
        chatStatus = intent.getStringExtra("chat_status");

        recommendedVideos = findViewById(R.id.recommeded_recycler);
        recommended = findViewById(R.id.recommended);
        isSlider = intent.getBooleanExtra("is_slider", false);
        // Slider and current-affair launches read the url extra and leave videoId empty. All other
        // launches read videoId directly.
        if (isSlider || isCurrentAffair){
            url = intent.getStringExtra("url");
        } else
            videoId = intent.getStringExtra("videoId");


        Timber.e("isCurrentAffair : " + isCurrentAffair);
        if (isCurrentAffair) {
            recommended.setVisibility(View.VISIBLE);
            latestVideos = new ArrayList<>();
            // latestVideos must be created on the line above first, because addLatestVideos
            // appends to it.
            addLatestVideos();
            shareLayout.setVisibility(View.GONE);
            Timber.e("latestVideos : " + latestVideos.size());
            mAdapter = new RecommendedVideosAdapter(this, latestVideos, title);
            recommendedVideos.setLayoutManager(new LinearLayoutManager(this));
            recommendedVideos.setAdapter(mAdapter);
            mAdapter.setOnWatchClickListener(this);
        } else
            recommended.setVisibility(View.GONE);
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // For url launches the id is derived here rather than in onCreate, so the
                // lifecycle guards that check videoId see an empty value until this runs.
                if (isSlider || isCurrentAffair) {
                    // Parse the id from the url, falling back to the text after the last '=',
                    // then to the last path segment
                    videoId = YoutubePlayerActivity.getYoutubeVideoIdFromUrl(url);
                    if (videoId == null || videoId.isEmpty()) {
                        videoId = url.substring(url.lastIndexOf("=") + 1);
                        if (videoId.length() == url.length() || videoId.isEmpty())
                          videoId = url.substring(url.lastIndexOf("/") + 1);
                    }
                }

                // Only a non-empty id is passed to loadVideo; a null or empty id shows an error
                // toast instead.
                if (null!= videoId && !videoId.equalsIgnoreCase("")) {
                    youTubePlayer.loadVideo(videoId);
                } else Toast.makeText(YoutubePlayerActivity.this,"Error Loading Video",Toast.LENGTH_SHORT).show();
                Timber.e(videoId);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };
        // Initialization finishes asynchronously and lands in onInitializationSuccess or
        // onInitializationFailure above.
        youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);
        name =  findViewById(R.id.name);
        name.setText(title);
        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
        youtubePlayerLiveViewModel = ViewModelProviders.of(this).get(YoutubePlayerLiveViewModel.class);

        // The chat only runs for plain launches that have an id. It runs after both view models
        // are assigned, because initChat and its send button use them.
        if (!isSlider && !isCurrentAffair ){
            if (!AppUtil.isNullOrEmpty(videoId))
            {
                chatLayout.setVisibility(View.VISIBLE);
                initChat();
            }

        }
    }

    /**
     * Splits the snapshot into pinned messages (pinstatus "1"), which go to the pinned card, and
     * the rest, which go to the adapter. The adapter is refreshed on every pass, and a later
     * pinned model overwrites an earlier one. With three messages pinned at index 1, the card is
     * shown on the second pass and stays visible. With no pinned message, the sizes match only on
     * the last pass and the card is hidden. An empty list changes nothing.
     */
    private void filterMessages(List<LiveUserModel> body){
        Timber.e("setPinnedMessages Size : " + body.size());
        List<LiveUserModel> filteredChat = new ArrayList<>();

        for (LiveUserModel model : body){
            try{
                if (model.getPinstatus() != null && model.getPinstatus().equals("1")){
                    binding.pinnedLayout.getRoot().setVisibility(View.VISIBLE);
                    setPinnedMessage(model);
                }else  filteredChat.add(model);
                liveChatAdapter.updateData(AppUtil.filterLiveComments(filteredChat));
                if (filteredChat.size()>0)
                    list.smoothScrollToPosition(body.size() - 1);
                if (filteredChat.size() == body.size())
                    binding.pinnedLayout.getRoot().setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
                liveChatAdapter.updateData(AppUtil.filterLiveComments(body));
                binding.pinnedLayout.getRoot().setVisibility(View.GONE);
                if (body.size()>0)
                    list.smoothScrollToPosition(body.size() - 1);
            }
        }

    }
    private void setPinnedMessage(LiveUserModel pinnedMessage){
        binding.pinnedLayout.name.setText(pinnedMessage.getUserName());
        binding.pinnedLayout.comment.setText(pinnedMessage.getUserComment());
        // Shows getUserTime when validatePostedAt accepts the postedAt value. Otherwise it shows
        // postedAt converted by Tools.migrationTimeCheck.
        if (AppUtil.validatePostedAt(String.valueOf(pinnedMessage.getPostedAt())))
            binding.pinnedLayout.time.setText(pinnedMessage.getUserTime());
        else binding.pinnedLayout.time.setText(Tools.migrationTimeCheck(String.valueOf(pinnedMessage.getPostedAt())));
        binding.pinnedLayout.pinnedCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.pinnedLayout.comment.setTextColor(getResources().getColor(R.color.black));
        binding.pinnedLayout.time.setTextColor(getResources().getColor(R.color.black));
        binding.pinnedLayout.name.setTextColor(getResources().getColor(R.color.green_900));
    }

    /**
     * The observation is tied to this activity's lifecycle. It is keyed by videoId, chatStatus and
     * the logged-in user id, and null snapshots are skipped.
     */
    void ObserveLiveCommentChange() {
        youtubePlayerLiveViewModel.getLiveData(videoId, chatStatus, loginManager.getUserId())
                .observe(this, body -> {
                    if (body != null)
                        filterMessages(body);
                });
    }

    /**
     * The adapter starts on the empty liveUserModels list. Messages arrive later through the
     * observer started below, and from the send button.
     */
    private void initChat() {
        chatLayout.setVisibility(View.VISIBLE);
        liveUserModels = new ArrayList<>();

        list = findViewById(R.id.chat_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        list.addItemDecoration(itemDecorator);
        list.setLayoutManager(layoutManager);

        liveChatAdapter = new LiveChatAdapter(this, liveUserModels);
        list.setAdapter(liveChatAdapter);
        list.addItemDecoration(new DividerItemDecoration(Appx.getContext(), DividerItemDecoration.VERTICAL));

        ObserveLiveCommentChange();
        liveChatAdapter.notifyDataSetChanged();
        list.scrollToPosition(liveUserModels.size() - 1);

        editText = findViewById(R.id.comment_box);

        button = findViewById(R.id.send);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blocked user's text is cleared and nothing is sent.
                if (videoRecordViewModel.isUserBlocked()) {
                    editText.setText("");
                    Toast.makeText(YoutubePlayerActivity.this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (editText.getText().toString().trim().length() > 0) {
                    // isButtonEnabled is cleared while one send is in progress. The handler sets
                    // it back with a zero delay, so it reopens on the next main-loop turn after
                    // this click returns.
                    if (isButtonEnabled){
                        isButtonEnabled = false;
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            isButtonEnabled = true;
                        }, 0);
                        // ServerValue.TIMESTAMP is a Firebase placeholder that the server replaces
                        // with its own time on write. A formatted local time is stored alongside
                        // it.
                        LiveUserModel data = new LiveUserModel(loginManager.getUserId(),
                                loginManager.getName(),
                                editText.getText().toString().trim(),
                                videoRecordViewModel.isUserBlocked() ? "1" : "0",
                                Tools.getFormattedTimeEvent(System.currentTimeMillis()),
                                ServerValue.TIMESTAMP, "0");
                        // The entry is pushed under this videoId. The adapter is then updated
                        // right away from getComments(data), without waiting for the observer.
                        FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(data,videoId);
                    liveChatAdapter.updateData(AppUtil.filterLiveComments(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(data)));
                        editText.setText("");
                        list.scrollToPosition(liveUserModels.size() - 1);
                    }
                    else {
                        Toast.makeText(YoutubePlayerActivity.this, getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                    }
                }
                else Toast.makeText(YoutubePlayerActivity.this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by the send handler in initChat; true until a send begins.
     */
    private boolean isButtonEnabled = true;


    @Override
    protected void onPause() {
        super.onPause();
        // Removal runs for any non-empty videoId, including url launches once the player has set
        // it. Adding runs only for plain launches.
        if (!AppUtil.isNullOrEmpty(videoId))
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(videoId, loginManager.getUserId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh start runs both onStart and onResume, so setLiveUser is called twice. Returning
        // from onPause runs only onResume, which adds the entry back.
        if (!isSlider && !isCurrentAffair && !AppUtil.isNullOrEmpty(videoId))
            FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(videoId, loginManager.getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isSlider && !isCurrentAffair && !AppUtil.isNullOrEmpty(videoId))
            FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(videoId, loginManager.getUserId());
    }

    @Override
    protected void onDestroy() {
        // The chat listener and live entry are released before super.onDestroy, while loginManager
        // and videoId are still set.
        if (!AppUtil.isNullOrEmpty(videoId)) {
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeYoutubeChatListener(videoId);
            FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(videoId, loginManager.getUserId());
        }
        super.onDestroy();
    }

    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        if (inUrl == null) {
            return null;
        }
        Matcher matcher;
        try {
            inUrl = inUrl.replace("&feature=youtu.be", "");

            if (inUrl.toLowerCase().contains("youtu.be")) {
                return inUrl.substring(inUrl.lastIndexOf("/") + 1);

            }
            // (?<=watch\?v=|/videos/|embed\/)[^#\&\?]*
            String regex = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

            Pattern pattern = Pattern.compile(regex);
            matcher = pattern.matcher(inUrl);

            if (matcher.find()) {
                return matcher.group();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Notification launches go to SplashActivity and slider launches go to MainActivity.
        // finish() runs on every path.
        if (isNotification) {
            startActivity(new Intent(this, SplashActivity.class));
        } else if (isSlider) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            super.onBackPressed();
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same route as the back key. Every item returns true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Copies at most the first six entries of the static ExamSpecialVideoFragment.filteredList, so
     * a list of four yields four. The list is filled outside this activity.
     */
    void addLatestVideos() {
        for (int i = 0; i < 6; i++) {
            if (ExamSpecialVideoFragment.filteredList.size() > i) {
                Timber.e("Index : " + i + " " + ExamSpecialVideoFragment.filteredList.size() + " " + ExamSpecialVideoFragment.filteredList.get(i));
                latestVideos.add(ExamSpecialVideoFragment.filteredList.get(i));
            }
        }
    }

    @Override
    public void onWatchClick(ExamSpecialModel item) {
        // Integer.parseInt throws NumberFormatException if the item id is not numeric.
        leadsViewModel.insertLead(Integer.parseInt(item.getId()), 6, "Viewed");
        youTubePlayerSupportFragmentX.onDestroy();
        // Reuses the current intent, so extras not overwritten here, such as is_slider, classid
        // and chat_status, carry over into the restarted activity.
        Intent intent = getIntent();
        intent.putExtra("url", item.getLink());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("is_notification", false);
        intent.putExtra("is_current_affair", true);
        finish();
        startActivity(intent);
    }

    public String shareUrl(String url) {
        return "https://www.youtube.com/watch?v=" + url;
    }

    /**
     * With no current access token it returns at once. Otherwise it sends an async Graph API
     * DELETE on /me/permissions/ and logs out of the Facebook SDK in the callback whatever the
     * response. The full package name keeps it apart from the app's own LoginManager.
     */
    @Override
    public void logoutFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                com.facebook.login.LoginManager.getInstance().logOut();

            }
        }).executeAsync();
    }
}
