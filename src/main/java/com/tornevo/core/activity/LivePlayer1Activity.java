/*
 * Plays a live YouTube stream in the layout's player view, with a Firebase live chat beside it or,
 * when a quiz id is passed, a live quiz panel in place of the chat. onCreate reads the intent
 * extras and builds the chat list and comment dialog. It then observes chat LiveData and asks
 * VideoRecordViewModel whether the video may be watched; the answer comes back through
 * setPermission. The url extra is both the embed video path and the key for every Firebase chat,
 * presence and quiz-status call. Presence is set in onStart and onResume and removed in onPause
 * and onDestroy. In quiz mode, LiveQuizViewModel calls setQuizLayout, which works with
 * refreshQuestionUI and checkAnswer through state kept in the view model: the last question id,
 * the last selected answer and the right-answer count.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.LiveChatAdapter;
import com.tornevo.core.databinding.ActivityLivePlayer1Binding;
import com.tornevo.core.databinding.DialogCommentLayoutBinding;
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
import com.tornevo.core.viewmodel.LiveQuizViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;
import com.tornevo.core.viewmodel.YoutubePlayerLiveViewModel;
import com.tornevo.core.youtube.YTubePlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.firebase.database.ServerValue;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LivePlayer1Activity extends CustomAppCompatActivity implements LiveQuizListener, VideoViewPermissionListener {
    ActivityLivePlayer1Binding binding;
    private VideoRecordViewModel videoRecordViewModel;
    /**
     * url is appended to the YouTube embed path and also keys chat pushes, live-user presence, the
     * chat listener and the quiz fetch.
     */
    String url, classid;
    private YTubePlayerView youTubeView;
    private String courseID,liveCourseID;
    /**
     * Read from the extras and passed unchanged to both the permission check and postWatchVideo.
     */
    private int ytFlag;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    /**
     * Handed to LiveChatAdapter at construction; the scroll calls below use its size to find the
     * last row.
     */
    List<LiveUserModel> liveUserModels;
    private LiveChatAdapter liveChatAdapter;                                                                                               
    LoginManager loginManager;
    /**
     * Passed to getLiveData when the chat observer is set up.
     */
    String chatStatus = "";
    /**
     * Comment dialog, built once in onCreate and reused on every open; its dismiss listener
     * restores the inline chat bar.
     */
    private Dialog dialog;
    /**
     * Send throttle: each send sets it false, and a Runnable posted with zero delay sets it true
     * again on a later pass of the main message loop.
     */
    private boolean isButtonEnabled = true;
    private DialogCommentLayoutBinding commentDialogBinding;
    /**
     * Defaults to 0 when the extra is missing; only a positive value turns on quiz mode in
     * onCreate and the refetch in onRestart.
     */
    private int liveQuizId;
    private LiveQuizViewModel liveQuizViewModel;
    /**
     * Self reference used as the Context and listener inside lambdas and quiz view-model calls.
     */
    private LivePlayer1Activity activity;
    /**
     * Current question, set in setQuizLayout and read by checkAnswer when an option is tapped.
     */
    private LiveQuizQuestionModel liveQuizQuestionModel;
    /**
     * Compared by reference, not by content, in refreshQuestionUI.
     */
    private Drawable defaultDrawable;
    /**
     * options, optionsButton and optionsImage are parallel lists filled in getLiveQuiz in order 1
     * to 5, so index i stands for answer number i + 1.
     */
    private List<TextView> options = new ArrayList<>();
    private List<LinearLayout> optionsButton = new ArrayList<>();
    private List<ImageView> optionsImage = new ArrayList<>();
    /**
     * Reset to false for every question shown by refreshQuestionUI; checkAnswer sets it so a
     * question is scored once per display.
     */
    private boolean isAnswered;
    /**
     * Scratch values overwritten on each pass of the option loop in refreshQuestionUI.
     */
    private String optionText = "", optionImage = "";
    /**
     * Delays the submitAnswer call by one second after a correct answer.
     */
    private Handler handler = new Handler();
    /**
     * Inflated again every time the report dialog is opened.
     */
    private DialogReportVideoBinding dialogReportVideoBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        activity = LivePlayer1Activity.this;
        // ViewModelProviders.of(this) scopes the view model to this activity, so quiz state kept
        // there survives configuration changes such as rotation.
        liveQuizViewModel = ViewModelProviders.of(this).get(LiveQuizViewModel.class);
        loginManager = new LoginManager(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityLivePlayer1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This player view is created in code and given the activity; URL loading in this class
        // goes through binding.youtubePlayerView instead.
        youTubeView = new YTubePlayerView(this);
        youTubeView.setInstanseOfActivity(this);

        this.setSupportActionBar(binding.toolbar.maintoolbar);
        if (this.getSupportActionBar() != null) {
            // The title stays empty here because titleTv shows the title from the intent.
            this.getSupportActionBar().setTitle("");
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // setDisplayMode, called later in onCreate, replaces this up indicator with a
            // different icon.
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }

        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
        youtubePlayerLiveViewModel = ViewModelProviders.of(this).get(YoutubePlayerLiveViewModel.class);
        liveUserModels = new ArrayList<>();
        dialog = new Dialog(this);
        commentDialogBinding = DialogCommentLayoutBinding.inflate(getLayoutInflater());
        dialog.setContentView(commentDialogBinding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the comment layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        classid = intent.getStringExtra("classid");
        chatStatus = intent.getStringExtra("chat_status");
        courseID = intent.getStringExtra("courseID");
        liveCourseID = intent.getStringExtra("liveCourseID");
        // Bundle.getInt returns 0 when the key is absent.
        ytFlag = intent.getExtras().getInt("ytFlag");
        // 0 is the default, which leaves quiz mode off.
        liveQuizId = intent.getIntExtra("live_quiz_id", 0);

        Timber.e("Live Quiz Id : " + liveQuizId + " " + classid + " " + url);
        binding.titleTv.setText(title);
        // Both chat inputs use the same filters, so the inline box and the dialog box accept the
        // same text.
        binding.chat.commentBox.setFilters(AppUtil.getChatFilters());
        commentDialogBinding.dialogCommentBox.setFilters(AppUtil.getChatFilters());

        // Loads the embed page straight away; setPermission loads the same address again when
        // permission is granted.
        binding.youtubePlayerView.loadUrl("https://www.youtube.com/embed/" + url);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        binding.chat.chatList.addItemDecoration(itemDecorator);
        binding.chat.chatList.setLayoutManager(layoutManager);
        liveChatAdapter = new LiveChatAdapter(this, liveUserModels);
        binding.chat.chatList.setAdapter(liveChatAdapter);

        // A second, default divider decoration is added on top of the custom-drawable one above.
        binding.chat.chatList.addItemDecoration(new DividerItemDecoration(Appx.getContext(), DividerItemDecoration.VERTICAL));
        // Starts the chat observer; after this, filterMessages drives adapter updates each time
        // the LiveData changes.
        ObserveLiveCommentChange();
        liveChatAdapter.notifyDataSetChanged();

        binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);

        binding.chat.overlayText.setOnClickListener(view -> {
            initCommentDialog();
        });

        // Runs on every dismissal, whether from the send button or from a touch outside, so the
        // inline chat bar always comes back.
        dialog.setOnDismissListener(dialogInterface -> {
            binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);
            binding.chat.bottomLayout.setVisibility(View.VISIBLE);
            hideKeyboard();
        });

        //Send Comments on Click
        binding.chat.send.setOnClickListener(view -> {
            // A blocked user's text is discarded with a toast, and nothing is pushed.
            if (videoRecordViewModel.isUserBlocked()) {
                binding.chat.commentBox.setText("");
                Toast.makeText(this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
            } else {
                // Trimmed length, so text made only of whitespace counts as empty.
                if (binding.chat.commentBox.getText().toString().trim().length() > 0) {
                    if (isButtonEnabled) {
                        isButtonEnabled = false;
                        new Handler().postDelayed(() -> isButtonEnabled = true, 0);
                        LiveUserModel liveUserModel;
                        // The blocked flag is "1" or "0"; in this branch isUserBlocked has already
                        // returned false. ServerValue.TIMESTAMP is a placeholder that Firebase
                        // replaces with server time on write, while the formatted local time is
                        // stored next to it.
                        liveUserModel = new LiveUserModel(loginManager.getUserId(), loginManager.getName(), binding.chat.commentBox.getText().toString().trim(),
                                videoRecordViewModel.isUserBlocked() ? "1" : "0", Tools.getFormattedTimeEvent(System.currentTimeMillis()),
                                ServerValue.TIMESTAMP, "0");

                        // Pushed under the url key, so all viewers of the same stream share one
                        // comment list.
                        FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(liveUserModel, url);
                        binding.chat.commentBox.setText("");
                        // Refreshes the list at once from the manager's comments, passed through
                        // AppUtil.filterLiveComments, without waiting for the observer.
                        liveChatAdapter.updateData(AppUtil.filterLiveComments(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(liveUserModel)));
                        binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.please_wait_30_secs), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Applies fixed light colours to the screen.
        setDisplayMode();

        // Quiz mode replaces the chat layout with the quiz panel inside getLiveQuiz.
        if(liveQuizId>0) {
            getLiveQuiz();
        }
        binding.report.setOnClickListener(v -> {
            showReportDialog();
        });
        // The result arrives asynchronously through setPermission.
        getVideoPermission();
    }

    private void getVideoPermission() {
        videoRecordViewModel.getVideoPermission(courseID,liveCourseID, ytFlag, this);
    }

    //Comment Dialog
    private void initCommentDialog() {
        // Full-width, bottom-anchored window so the dialog sits where the inline chat bar was.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        binding.chat.commentBox.setEnabled(false);
        // Setting the listener on each open replaces the previous one, so a single send handler is
        // active.
        commentDialogBinding.dialogSend.setOnClickListener(v -> {
            String comment = commentDialogBinding.dialogCommentBox.getText().toString().trim();
            if (AppUtil.isNullOrEmpty(comment)) {
                Toast.makeText(this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
            } else {
                commentDialogBinding.dialogCommentBox.setText("");
                // Dismissing first fires the dismiss listener, which shows the bottom bar, scrolls
                // and hides the keyboard before the comment is sent.
                dialog.dismiss();
                chatSendOnClick(comment);
                binding.chat.bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        binding.chat.bottomLayout.setVisibility(View.GONE);
        dialog.show();

        // The 200 ms delay lets dialog.show() put the window on screen before focus and the soft
        // keyboard are requested.
        commentDialogBinding.dialogCommentBox.postDelayed(() -> openKeyboard(commentDialogBinding.dialogCommentBox), 200);
    }

    private void openKeyboard(@NonNull EditText dialogCommentBox) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Forces the keyboard open via the window token, then also asks for it for the box itself
        // before focusing it.
        inputMethodManager.toggleSoftInputFromWindow(dialogCommentBox.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        inputMethodManager.showSoftInput(dialogCommentBox, InputMethodManager.SHOW_IMPLICIT);
        dialogCommentBox.requestFocus();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it closed, so it
        // expects the keyboard to be open when the dialog is dismissed.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Same checks and push as the inline send button, but it takes the already trimmed dialog text
     * and has no input box of its own to clear.
     */
    private void chatSendOnClick(String comment) {
        if (videoRecordViewModel.isUserBlocked()) {
            Toast.makeText(this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
        } else {
            if (comment.length() > 0) {
                if (isButtonEnabled) {
                    isButtonEnabled = false;
                    new Handler().postDelayed(() -> isButtonEnabled = true, 0);
                    LiveUserModel liveUserModel;
                    liveUserModel = new LiveUserModel(loginManager.getUserId(), loginManager.getName(), comment, videoRecordViewModel.isUserBlocked() ? "1" : "0",
                            Tools.getFormattedTimeEvent(System.currentTimeMillis()), ServerValue.TIMESTAMP, "0");
                    FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(liveUserModel, url);
                    liveChatAdapter.updateData(AppUtil.filterLiveComments(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(liveUserModel)));
                    binding.chat.chatList.scrollToPosition(liveUserModels.size() - 1);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.please_wait_30_secs), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Loading an empty URL replaces the embed page in the player.
        binding.youtubePlayerView.loadUrl("");
    }

    /**
     * Counterpart of setLandscape: sets the player container back to the fixed portrait dimension,
     * shows the action bar, title and chat controls, and locks portrait orientation.
     */
    public void setPotrait() {
        binding.linearLayout.getLayoutParams().height = this.getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        binding.linearLayout.requestLayout();

        this.getSupportActionBar().show();
        binding.titleTv.setVisibility(View.VISIBLE);
        binding.chat.chatList.setVisibility(View.VISIBLE);
        binding.chat.commentBox.setVisibility(View.VISIBLE);
        binding.chat.send.setVisibility(View.VISIBLE);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    public void setLandscape() {
        // The try covers getSupportActionBar returning null; any exception is swallowed so the
        // rest of the switch still runs.
        try {
            this.getSupportActionBar().hide();
        } catch (Exception ignored) {
        }
        binding.titleTv.setVisibility(View.INVISIBLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // MATCH_PARENT lets the player container fill the screen; requestLayout applies the
        // changed params.
        binding.linearLayout.getLayoutParams().height = ActionBar.LayoutParams.MATCH_PARENT;
        binding.linearLayout.requestLayout();

        // INVISIBLE, not GONE, so these views keep their layout space while hidden.
        binding.chat.chatList.setVisibility(View.INVISIBLE);
        binding.chat.commentBox.setVisibility(View.INVISIBLE);
        binding.chat.send.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onPause() {
        // Presence is removed before super.onPause; onResume adds it again when the user comes
        // back.
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(url, loginManager.getUserId());
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onResume both register presence, so a start from stopped registers it twice
        // in a row.
        FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(url, loginManager.getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseDatabaseManager.getInstance(Appx.getContext()).setLiveUser(url, loginManager.getUserId());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the chat listener keyed by url and clears this user's presence.
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeYoutubeChatListener(url);
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeLiveUser(url, loginManager.getUserId());
    }


    /**
     * Splits messages with pinstatus "1" into the pinned panel and sends the rest to the adapter,
     * refreshing and scrolling after each element. The pinned panel is hidden only when the
     * unpinned count equals the full size, which happens on the last element when nothing is
     * pinned. For example, with 3 unpinned messages, 3 == 3 on the third pass and the panel hides;
     * with one pinned, the sizes never match and it stays visible. An empty list skips the loop
     * and leaves the adapter as it was.
     */
    private void filterMessages(List<LiveUserModel> liveUserModel) {
        Timber.e("setPinnedMessages Size : %s", liveUserModel.size());
        List<LiveUserModel> filterChatList = new ArrayList<>();
        for (LiveUserModel liveUser : liveUserModel) {
                try {
                    if (liveUser.getPinstatus() != null && liveUser.getPinstatus().equals("1")) {
                        binding.chat.pinnedLayout.getRoot().setVisibility(View.VISIBLE);
                        setPinnedMessage(liveUser);
                    } else {
                        filterChatList.add(liveUser);
                    }

                    liveChatAdapter.updateData(AppUtil.filterLiveComments(filterChatList));

                    if (filterChatList.size() > 0) {
                        binding.chat.chatList.smoothScrollToPosition(filterChatList.size() - 1);
                    }

                    if (filterChatList.size() == liveUserModel.size()) {
                        binding.chat.pinnedLayout.getRoot().setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveChatAdapter.updateData(AppUtil.filterLiveComments(liveUserModel));
                    binding.chat.pinnedLayout.getRoot().setVisibility(View.GONE);
                    if (liveUserModel.size() > 0) {
                        binding.chat.chatList.smoothScrollToPosition(liveUserModel.size() - 1);
                    }
                }
            }
    }

    /**
     * Fills the pinned panel. The time shown is the stored userTime when validatePostedAt accepts
     * postedAt; otherwise it is Tools.migrationTimeCheck of postedAt.
     */
    private void setPinnedMessage(LiveUserModel liveUserModel) {
        binding.chat.pinnedLayout.name.setText(liveUserModel.getUserName());
        binding.chat.pinnedLayout.comment.setText(liveUserModel.getUserComment());

        if (AppUtil.validatePostedAt(String.valueOf(liveUserModel.getPostedAt()))) {
            binding.chat.pinnedLayout.time.setText(liveUserModel.getUserTime());
        } else {
            binding.chat.pinnedLayout.time.setText(Tools.migrationTimeCheck(String.valueOf(liveUserModel.getPostedAt())));
        }

        // A message whose userId is "-1" gets the highlight background; all others get white.
        if (liveUserModel.getUserId().equals("-1")) {
            binding.chat.pinnedLayout.liveChatLayout.setBackgroundColor(getResources().getColor(R.color.live_chat_highlight));
        } else {
            binding.chat.pinnedLayout.liveChatLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        binding.chat.pinnedLayout.comment.setTextColor(getResources().getColor(R.color.black));
        binding.chat.pinnedLayout.time.setTextColor(getResources().getColor(R.color.black));
        binding.chat.pinnedLayout.name.setTextColor(getResources().getColor(R.color.green_900));

    }


    void ObserveLiveCommentChange() {
        Timber.e("ObserveLiveCommentChange");
        // Observing with the activity as lifecycle owner means updates arrive only while it is
        // started, and the observer is removed on destroy; null values are ignored.
        youtubePlayerLiveViewModel.getLiveData(url, chatStatus, loginManager.getUserId()).observe(this, liveUserModel -> {
            if (liveUserModel != null) {
                filterMessages(liveUserModel);
            }
        });
    }

    @Override
    public void logoutFromFacebook() {
        // Without a current token, there is nothing to revoke.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }
        // A Graph API DELETE on /me/permissions revokes the app's permissions; the local Facebook
        // logout runs only in the response callback.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, graphResponse -> com.facebook.login.LoginManager.getInstance().logOut()).executeAsync();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        // The toolbar up button clears the player and finishes, and the event is still passed to
        // super.
        if (aItem.getItemId() == android.R.id.home) {
            binding.youtubePlayerView.loadUrl("");
            finish();
        }
        return super.onOptionsItemSelected(aItem);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The quiz status listener keyed by url is removed in onStop and added again in onRestart.
        liveQuizViewModel.removeVideoStatusListener(url);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Guarded like onCreate, so the quiz is fetched again only in quiz mode.
        if (liveQuizId > 0) {
            liveQuizViewModel.fetchLiveQuiz(this, url);
        }
    }

    /**
     * Applies a fixed light palette, and it assumes the support action bar is set, as done at the
     * start of onCreate.
     */
    public void setDisplayMode() {

        binding.parentLayout.setBackgroundColor(getResources().getColor(R.color.white));

        binding.toolbar.maintoolbar.setBackgroundColor(getResources().getColor(R.color.white));

        binding.titleTv.setTextColor(getResources().getColor(R.color.black));

        binding.chat.liveChatText.setTextColor(getResources().getColor(R.color.black));

        binding.chat.simpleMarginView1.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        binding.chat.simpleMarginView2.setBackgroundColor(getResources().getColor(R.color.dark_blue));

        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_light);

        binding.youtubePlayerView.setBackgroundColor(getResources().getColor(R.color.dim_white));

        binding.bottomLayout.setBackgroundColor(getResources().getColor(R.color.white));

        binding.chat.commentBox.setBackground(getResources().getDrawable(R.drawable.edittext_background));
        binding.chat.commentBox.setTextColor(getResources().getColor(R.color.black));
        binding.chat.commentBox.setHintTextColor(getResources().getColor(R.color.hint_grey));
    }

    /**
     * Switches the screen to quiz mode: it hides the chat, shows the quiz panel and starts the
     * fetch, then fills the three option lists in order 1 to 5 and attaches the click listeners.
     * The lists are only appended to, so this is meant to run once; onCreate is its only caller
     * here.
     */
    private void getLiveQuiz() {
        binding.chat.chatLayout.setVisibility(View.GONE);
        binding.liveQuiz.liveQuizScrollView.setVisibility(View.VISIBLE);
        liveQuizViewModel.fetchLiveQuiz(this,url);

        // Taken once; buttons get their selector through setBackgroundResource, so later reference
        // checks compare against this one instance.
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
    public void setQuizLayout(LiveQuizResponseModel response) {


        // The right-answer count restarts when no quiz is current ("-1") or the quiz id changed.
        // For example, current "-1" with a response for quiz "12" resets the count to 0 and stores
        // "12"; a later response for "12" keeps the running count.
        if (liveQuizViewModel.getCurrentLiveQuizID().equals("-1")||! liveQuizViewModel.getCurrentLiveQuizID().equals(response.getQuiz_id())) {
            liveQuizViewModel.setRightAnswerCount(0);
        }
        liveQuizViewModel.setCurrentLiveQuizID(response.getQuiz_id());

        // Status 2 ends the quiz and shows the score screen; any other status shows the current
        // question.
        if (response.getStatus() == 2) {
            setLiveQuizResult(response);
            Toast.makeText(activity, getResources().getString(R.string.live_quiz_ended), Toast.LENGTH_SHORT).show();
        } else {
            liveQuizQuestionModel = response.getLivequestion();
            Timber.e(response.toString());
            refreshQuestionUI(response.getLivequestion());
        }
    }

    @Override
    public void hideQuizLayout() {
        showAllViews(false);
    }

    /**
     * A null question shows the loading message and hides the quiz views. A non-null one fills up
     * to five options, hides options without text or images, and restores any earlier answer to
     * this same question from view-model state, for example after the screen is rebuilt.
     */
    void refreshQuestionUI(LiveQuizQuestionModel response) {

        if (!AppUtil.isNull(response)) {
            binding.liveQuiz.liveQuizScrollView.setVisibility(View.VISIBLE);
            // showAllViews makes the question image visible; the check further down hides it again
            // when this question has none.
            showAllViews(true);
            Timber.e(response.toString());
            isAnswered = false;
            binding.liveQuiz.questionText.setText(response.getQuestion());
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                options.get(i).setClickable(true);

                // The reference comparison means the reset runs whenever the button's background
                // object is not the exact drawable saved in getLiveQuiz, which clears red or green
                // colouring left from a previous question.
                if (!(optionsButton.get(i).getBackground() == defaultDrawable)) {
                    optionsButton.get(i).setBackgroundResource(R.drawable.options_button_selector);
                    options.get(i).setTextColor(ContextCompat.getColor(activity, R.color.dark_blue));
                }

                switch (i) {
                    case 0:
                        optionText = response.getOption_1();
                        optionImage = response.getOption_image_1();
                        break;
                    case 1:
                        optionText = response.getOption_2();
                        optionImage = response.getOption_image_2();
                        break;
                    case 2:
                        optionText = response.getOption_3();
                        optionImage = response.getOption_image_3();
                        break;
                    case 3:
                        optionText = response.getOption_4();
                        optionImage = response.getOption_image_4();
                        break;
                    case 4:
                        optionText = response.getOption_5();
                        optionImage = response.getOption_image_5();
                        break;
                }

                options.get(i).setText(optionText);
                Glide.with(getApplicationContext()).load(optionImage).diskCacheStrategy(DiskCacheStrategy.NONE).into(optionsImage.get(i));

                if (optionImage!=null&&!optionImage.isEmpty()) {
                    optionsImage.get(i).setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(optionImage).diskCacheStrategy(DiskCacheStrategy.NONE).into(optionsImage.get(i));
                }else
                    optionsImage.get(i).setVisibility(View.GONE);

                // Visibility follows the text alone, so an option that has an image but no text
                // still has its button hidden.
                if (optionText!=null&&!optionText.isEmpty()) {
                    optionsButton.get(i).setVisibility(View.VISIBLE);
                }else
                    optionsButton.get(i).setVisibility(View.GONE);
            }

            if ((response.getQuestion_image() != null) && !response.getQuestion_image().isEmpty()) {
                binding.liveQuiz.questionImage.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(response.getQuestion_image()).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.liveQuiz.questionImage);

            } else {
                binding.liveQuiz.questionImage.setVisibility(View.GONE);
            }


            binding.liveQuiz.message.setText(getResources().getString(R.string.thanks_for_your_response_please_wait_for_the_next_question));
            // A match means this question was already answered. getAnswer must parse as a 1-based
            // integer. For example, with answer "3" and stored choice 2, index 2 turns green and
            // index 1 turns red; a stored choice of 0 or less shows only the message.
            if (liveQuizViewModel.getLiveQuizLastQuestionId().equals(response.getId())) {
                binding.liveQuiz.message.setVisibility(View.VISIBLE);
                if (liveQuizViewModel.getLiveQuizLastSelectedAnswer() > 0) {
                    int answer = Integer.parseInt(response.getAnswer());
                    highlightCorrectAnswer(answer - 1);
                    if (answer != liveQuizViewModel.getLiveQuizLastSelectedAnswer()) {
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

    private void setLiveQuizResult(LiveQuizResponseModel response) {
        binding.liveQuiz.liveQuizScrollView.setVisibility(View.GONE);
        binding.liveQuizResult.mainLayout.setVisibility(View.VISIBLE);
        // Integer half of the total, rounded down: 5 questions give 2, so 2 right scores bad and 3
        // right scores good; with 4 questions, 2 right still scores bad because 2 <= 2.
        int halfTotalQuestions = (int) (response.getTotal_question() / 2);
        if (liveQuizViewModel.getRightAnswerCount() <= halfTotalQuestions) {
            binding.liveQuizResult.overviewImage.setImageResource(R.drawable.ic_quiz_complete_icon);
            binding.liveQuizResult.score.setTextColor(ContextCompat.getColor(Appx.getContext(), R.color.red_500));
            binding.liveQuizResult.review.setText(Appx.getContext().getResources().getString(R.string.bad_score_overview));
        } else {
            binding.liveQuizResult.overviewImage.setImageResource(R.drawable.good_score);
            binding.liveQuizResult.score.setTextColor(ContextCompat.getColor(Appx.getContext(), R.color.green_400));
            binding.liveQuizResult.review.setText(Appx.getContext().getResources().getString(R.string.good_score_overview));
        }
        binding.liveQuizResult.score.setText(liveQuizViewModel.getRightAnswerCount() + "/" + response.getTotal_question());
    }


    /**
     * selectedAnswer is 1-based. The method acts only when this question is not the stored last
     * question, and it stores the question id and choice before scoring, so a question is scored
     * once even if shown again. A correct answer raises the count and submits after one second; a
     * wrong one is only highlighted. For example, with answer "2" and choice 4, index 1 turns
     * green, index 3 turns red, and the count is unchanged. It needs liveQuizQuestionModel to have
     * been set by setQuizLayout.
     */
    private void checkAnswer(int selectedAnswer) {
        if (!liveQuizViewModel.getLiveQuizLastQuestionId().equals(liveQuizQuestionModel.getId())) {
            liveQuizViewModel.setLiveQuizLastQuestionId(liveQuizQuestionModel.getId());
            liveQuizViewModel.setLiveQuizLastSelectedAnswer(selectedAnswer);
            binding.liveQuiz.message.setVisibility(View.VISIBLE);

            if (isAnswered) {
                return;
            }
            isAnswered = true;

            int answer = Integer.parseInt(liveQuizQuestionModel.getAnswer());
            highlightCorrectAnswer(answer - 1);

            if (selectedAnswer != answer) {
                highlightWrongAnswer(selectedAnswer - 1);
            } else {
                liveQuizViewModel.setRightAnswerCount(liveQuizViewModel.getRightAnswerCount() + 1);

                handler.postDelayed(() -> liveQuizViewModel.submitAnswer(activity, url, liveQuizQuestionModel.getId()), 1000);
            }
        }
    }

    /**
     * Positions are 0-based indexes into the option lists; the wrong choice also gets white text
     * for contrast on red.
     */
    void highlightWrongAnswer(int position) {
        optionsButton.get(position).setBackgroundResource(R.drawable.red_button_normal);
        options.get(position).setTextColor(Color.WHITE);
    }

    /**
     * Only the background changes; the text keeps its current colour.
     */
    void highlightCorrectAnswer(int position) {
        optionsButton.get(position).setBackgroundResource(R.drawable.green_button_normal);
    }

    /**
     * Shows or hides the options holder, the question image, each option text and the question
     * text together.
     */
    private void showAllViews(boolean show) {
        int v;
        if (show)
            v = View.VISIBLE;
        else
            v = View.GONE;
        binding.liveQuiz.optionsHolder.setVisibility(v);
        binding.liveQuiz.questionImage.setVisibility(v);
        for (TextView option : options)
            option.setVisibility(v);
        binding.liveQuiz.questionText.setVisibility(v);
    }

    void setOnClickListeners() {
        // Every button, image and text of an option reports the same 1-based number, so a tap
        // anywhere on option i + 1 is scored the same way; the lists must already be filled.
        for (int i = 0; i < optionsButton.size(); i++) {
            final int finalI = i;
            optionsButton.get(finalI).setOnClickListener(view -> checkAnswer(finalI + 1));
        }

        for (int i = 0; i < optionsImage.size(); i++) {
            final int finalI = i;
            optionsImage.get(finalI).setOnClickListener(view -> checkAnswer(finalI + 1));
        }

        for (int i = 0; i < options.size(); i++) {
            final int finalI = i;
            options.get(finalI).setOnClickListener(view -> checkAnswer(finalI + 1));
        }
    }

    @Override
    public void setPermission(boolean isPermission) {
        // When granted, the embed page is loaded again and the view is recorded with
        // postWatchVideo; when refused, only a toast is shown and the page loaded in onCreate is
        // left as it is.
        if (isPermission) {
            binding.youtubePlayerView.loadUrl("https://www.youtube.com/embed/" + url);
            videoRecordViewModel.postWatchVideo(courseID, liveCourseID,ytFlag,this);
        } else {
            Toast.makeText(this, "You have viewed the video too many times", Toast.LENGTH_SHORT).show();
        }
    }

    private void showReportDialog() {
        // A new dialog is built on each call; this local variable shadows the comment-dialog
        // field.
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        Drawable wrappedDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_warning);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReportVideoBinding = DialogReportVideoBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogReportVideoBinding.getRoot());
        // Relative compound drawables need API 17, so older devices show the options without the
        // warning icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialogReportVideoBinding.reportUser.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, wrappedDrawable, null);
            dialogReportVideoBinding.reportVideo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, wrappedDrawable, null);
        }
        // A one-element array lets the click lambdas change a flag captured from this scope.
        final Boolean[] issueSelected = {false};
        // Selecting one issue highlights it and resets the other to white, so at most one option
        // looks selected.
        dialogReportVideoBinding.reportUser.setOnClickListener(v -> {
            dialogReportVideoBinding.reportUser.setBackgroundResource(R.drawable.option_selected_drawable);
            dialogReportVideoBinding.reportVideo.setBackgroundColor(Color.WHITE);
            String inflammatory = dialogReportVideoBinding.reportUser.getText().toString();
            issueSelected[0] = true;
        });
        dialogReportVideoBinding.reportVideo.setOnClickListener(v -> {
            dialogReportVideoBinding.reportUser.setBackgroundColor(Color.WHITE);
            dialogReportVideoBinding.reportVideo.setBackgroundResource(R.drawable.option_selected_drawable);
            String inflammatory = dialogReportVideoBinding.reportVideo.getText().toString();
            issueSelected[0] = true;
        });
        dialogReportVideoBinding.submit.setOnClickListener(v -> {
            // Submitting requires an issue to be selected first; it then shows the moderator
            // notice and closes the dialog.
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
