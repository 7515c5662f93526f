/*
 * Shows the recorded lessons of a paid course for one course, subject, topic and concept, and
 * starts the quiz or streaming screen a lesson leads to. onCreate reads those ids and the purchase
 * flag from the launching intent and asks RecordedViewModel for the recordings. The answer arrives
 * through setAllRecorded, loading and setLayoutForNoResult, which switch between the list, a "no
 * data" text and a message text. getVideoQuiz, updateVideoView and fetchVimeoUrls pass their
 * requests to the matching view model. The quiz and Vimeo results return through setQuizTitleModel
 * and setVideoLinks, which open the next activity.
 */
package com.tornevo.core.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.tornevo.core.R;
import com.tornevo.core.adapter.PaidCourseRecordAdapter;
import com.tornevo.core.listener.RecordedListener;
import com.tornevo.core.listener.VideoQuizListener;
import com.tornevo.core.listener.VideoRecordListener;
import com.tornevo.core.listener.VimeoListener;
import com.tornevo.core.model.AllConceptModel;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllTopicModel;
import com.tornevo.core.model.MyCourseStudyModel;
import com.tornevo.core.model.Progressive;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.RecordedViewModel;
import com.tornevo.core.viewmodel.VideoQuizViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;
import com.tornevo.core.viewmodel.VimeoVideoViewModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@SuppressLint("NotifyDataSetChanged")

public class PaidCourseRecordActivity extends CustomAppCompatActivity implements
        PaidCourseRecordAdapter.PaidCourseRecordListener,
        VideoQuizListener,
        VideoRecordListener,
        VimeoListener,
        RecordedListener {

    private static final String TAG = "AllRecordActivity";
    private TextView noInternet;
    private TextView noData;
    private RecyclerView rcv;
    private SwipeRefreshLayout eBookRefresh;
    private VideoQuizViewModel videoQuizViewModel;
    private VideoRecordViewModel videoRecordViewModel;
    private VimeoVideoViewModel vimeoVideoViewModel;
    private RecordedViewModel recordedViewModel;
    private PaidCourseRecordAdapter paidCourseRecordAdapter;
    private Dialog dialog;
    /**
     * Self-reference, used as the Context for the layout manager that setAllRecorded builds.
     */
    private PaidCourseRecordActivity paidCourseRecordActivity;
    private SharedPreferences deepLinkSharedPrefs;
    private boolean isDeepLink;
    /**
     * Filled from intent extras in onCreate and passed unchanged to every recordings request, so a
     * missing extra reaches the view model as null.
     */
    private String conceptID, courseID, subjectID, topicID,isPurchased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_all_record);
        ButterKnife.bind(this);
        paidCourseRecordActivity = this;
        deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", MODE_PRIVATE);

        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else Log.e("TOOLBAR", "NULL");

        Intent intent = getIntent();
        // getStringExtra returns null for an absent key instead of throwing, so missing ids
        // surface later as nulls rather than in this catch.
        try {
            conceptID = intent.getStringExtra("conceptid");
            courseID = intent.getStringExtra("courseid");
            subjectID = intent.getStringExtra("subjectid");
            topicID = intent.getStringExtra("topicid");
            isPurchased = intent.getStringExtra("isPurchased");
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoQuizViewModel = ViewModelProviders.of(this).get(VideoQuizViewModel.class);
        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
        vimeoVideoViewModel = ViewModelProviders.of(this).get(VimeoVideoViewModel.class);
        recordedViewModel = ViewModelProviders.of(this).get(RecordedViewModel.class);

        rcv = findViewById(R.id.eBook_rcv);
        rcv.setHasFixedSize(true);
        noInternet = findViewById(R.id.ebookNoInternet);
        noData = findViewById(R.id.ebookNoData);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        eBookRefresh = findViewById(R.id.ebookRefresh);

        // One Dialog is created here and handed to every adapter built in setAllRecorded, so all
        // rows share the same instance.
        dialog = new Dialog(this);

        // The "please wait" text stays visible, and the list hidden, until the first callback
        // replaces this state.
        noData.setText(getResources().getString(R.string.please_wait_));

        rcv.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        recordedViewModel.getAllRecorded(courseID, subjectID, topicID, conceptID, this);

        // Pull-to-refresh repeats the same request with the same ids, and loading drives the
        // spinner while it runs.
        eBookRefresh.setOnRefreshListener(() -> recordedViewModel.getAllRecorded(courseID, subjectID, topicID, conceptID, PaidCourseRecordActivity.this));
    }


    @Override
    public void getVideoQuiz(String titleId) {
        videoQuizViewModel.fetchQuizByTitleId(this, titleId);
    }

    @Override
    public void fetchingData(boolean fetching) {
        // true shows the please-wait dialog and false dismisses it.
        if (fetching) showPleaseWaitDialog();
        else dismissPleaseWaitDialog();
    }

    @Override
    public void setQuizTitleModel(QuizTitleModel quizTitleModel) {
        Intent intent = new Intent(this, VideoQuizAttemptActivity.class);
        intent.putExtra("quizTitleModel", quizTitleModel);
        startActivity(intent);
    }

    @Override
    public void updateVideoView(final String videoId, final int type) {
        videoRecordViewModel.updateVideoViews(videoId, type);
    }

    /**
     * Keeps, in their original order, only the records whose date and time AppUtil reports as
     * passed, logging each record before it is checked.
     */
    private List<AllRecordModel> filterList(List<AllRecordModel> allRecordModelsList) {
        ArrayList<AllRecordModel> tmpList = new ArrayList<>();
        for (AllRecordModel recordModel : allRecordModelsList) {
            Timber.e(recordModel.toString());
            if (AppUtil.isDatePassedDifferentFormat(recordModel.getDateAndTime()))
                tmpList.add(recordModel);
        }
        return tmpList;
    }

    @Override
    public void setAllRecorded(List<AllRecordModel> allRecordModelsList) {
        // A null or empty list takes the else branch, which changes the "please wait" text to "no
        // data available".
        if (!AppUtil.isNullOrEmpty(allRecordModelsList)) {
            // Each result builds a fresh adapter with the shared dialog and the purchase flag, so
            // a refresh replaces the rows instead of appending to them.
            paidCourseRecordAdapter = new PaidCourseRecordAdapter(PaidCourseRecordActivity.this, allRecordModelsList,
                    dialog, isPurchased, this, PaidCourseRecordActivity.this);
            rcv.setAdapter(paidCourseRecordAdapter);
            rcv.setLayoutManager(new LinearLayoutManager(paidCourseRecordActivity));
            paidCourseRecordAdapter.notifyDataSetChanged();


            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            rcv.setVisibility(View.VISIBLE);
        } else {
            noData.setText(getResources().getString(R.string.no_data_available));
            noData.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            rcv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAllConcept(List<AllConceptModel> allConceptModels) {

    }

    @Override
    public void setAllSubjects(List<AllTopicModel> allTopicModels) {

    }

    @Override
    public void loading(boolean progress) {
        eBookRefresh.setRefreshing(progress);
    }

    @Override
    public void fetchVimeoUrls(AllRecordModel allRecordModel) {
        vimeoVideoViewModel.fetchVideoLinks(this, allRecordModel);
    }

    @Override
    public void setVideoLinks(AllRecordModel allRecordModel, List<Progressive> progressiveList) {
        // Only the first Progressive entry's URL is sent to the player, so this expects the list
        // to hold at least one entry.
        Timber.e(progressiveList.toString());
        Intent intent = new Intent(PaidCourseRecordActivity.this, StreamingActivity.class);
        intent.putExtra("url", progressiveList.get(0).getUrl());
        intent.putExtra("quizTitleId", allRecordModel.getQuizTitleId());
        intent.putExtra("video", allRecordModel.getDownloadLink());
        intent.putExtra("title", allRecordModel.getTitle());
        // The "youtube" extra holds a thumbnail URL, taken from the record or derived from its
        // file link by getThumbnailUrl.
        intent.putExtra("youtube", getThumbnailUrl(allRecordModel));
        // The recording schedule value is sent under the "chatID" key.
        intent.putExtra("chatID", allRecordModel.getRecordingSchedule());
        intent.putExtra("chat_status", allRecordModel.getChatStatus());
        startActivity(intent);
    }

    @Override
    public void setMyCourseStudy(List<MyCourseStudyModel> queryModels) {

    }

    @Override
    public void setFreeContent(List<AllRecordModel> freeContents) {

    }

    /**
     * Prefers the record's own thumbnail when it is non-null and non-empty; otherwise derives one
     * from the file link, and any exception during that step yields an empty string.
     */
    private String getThumbnailUrl(AllRecordModel allRecordModel) {
        String thumbnailUrl = "";
        if (allRecordModel.getThumbnail() != null && !allRecordModel.getThumbnail().isEmpty()) {
            thumbnailUrl = allRecordModel.getThumbnail();
        } else {
            try {
                thumbnailUrl = Tools.GetYoutubeThumbnail(allRecordModel.getFileLink());
            } catch (Exception exception) {
                thumbnailUrl = "";
            }
        }
        return thumbnailUrl;
    }

    @Override
    public void setLayoutForNoResult(final String message) {
        // Stops the refresh spinner and shows the message in the no-internet text while hiding
        // both the list and the no-data text.
        super.setLayoutForNoResult(message);
        eBookRefresh.setRefreshing(false);
        noInternet.setText(message);
        noData.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        rcv.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button; the item is still passed to the
        // superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
