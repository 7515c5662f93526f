/*
 * Lists the topics of one paid-course subject and, when a topic is tapped, opens either its
 * concept list or its recordings directly. onCreate reads course, subject and the purchase flag,
 * then requests topics through RecordedViewModel.getAllSubject, and setAllSubjects receives them.
 * onClick stores the tapped topic id and requests that topic's concepts. setAllConcept then opens
 * PaidCourseRecordActivity for zero or one concept, or PaidCourseConceptActivity for more, passing
 * the ids on as string extras.
 */
package com.tornevo.core.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.PaidCourseTopicAdapter;
import com.tornevo.core.databinding.ActivityAllSubjectBinding;
import com.tornevo.core.listener.RecordedListener;
import com.tornevo.core.model.AllConceptModel;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllTopicModel;
import com.tornevo.core.model.MyCourseStudyModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.RecordedViewModel;

import java.util.List;

import timber.log.Timber;

@SuppressLint("NotifyDataSetChanged")
public class PaidCourseTopicActivity extends CustomAppCompatActivity implements RecordedListener,
        PaidCourseTopicAdapter.PaidCourseTopicAdapterListener {
    private ActivityAllSubjectBinding binding;
    private RecordedViewModel viewModel;
    private PaidCourseTopicAdapter adapter;
    private String courseID, subjectID,isPurchased;
    /**
     * Set only by onClick and read by setAllConcept, so it holds the most recently tapped topic,
     * and a concepts answer is routed under that topic.
     */
    private String topicID;
    private boolean isDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityAllSubjectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar.maintoolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else Log.e("TOOLBAR", "NULL");

        binding.title.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        courseID = intent.getStringExtra("courseid");
        subjectID = intent.getStringExtra("subjectid");
        isPurchased = intent.getStringExtra("isPurchased");
        viewModel = ViewModelProviders.of(this).get(RecordedViewModel.class);
        binding.eBookRcv.setHasFixedSize(true);
        binding.eBookRcv.setLayoutManager(new LinearLayoutManager(this));

        binding.ebookNoData.setText(getResources().getString(R.string.please_wait_));

        binding.eBookRcv.setVisibility(View.GONE);
        binding.ebookNoInternet.setVisibility(View.GONE);
        binding.ebookNoData.setVisibility(View.VISIBLE);
        // The list stays hidden behind the "please wait" text until setAllSubjects or
        // setLayoutForNoResult answers.
        viewModel.getAllSubject(courseID, subjectID, this);

        // Pull-to-refresh reloads the topic list with the same course and subject ids.
        binding.ebookRefresh.setOnRefreshListener(() -> viewModel.getAllSubject(courseID, subjectID, PaidCourseTopicActivity.this));
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void setLayoutForNoResult(final String message) {
        super.setLayoutForNoResult(message);
        // Stops the refresh spinner, since a failed load may otherwise leave it running.
        binding.ebookRefresh.setRefreshing(false);
        binding.ebookNoInternet.setText(message);
        binding.ebookNoData.setVisibility(View.GONE);
        binding.ebookNoInternet.setVisibility(View.VISIBLE);
        binding.eBookRcv.setVisibility(View.GONE);
    }

    @Override
    public void setAllRecorded(List<AllRecordModel> allRecordModels) {

    }

    @Override
    public void setAllSubjects(List<AllTopicModel> allTopicModelList) {
        // A null or empty topic list replaces the "please wait" text with "no data available" and
        // keeps the list hidden.
        if (!AppUtil.isNullOrEmpty(allTopicModelList)) {
            // A new adapter per result replaces the previous rows; this activity is also passed as
            // the click listener that receives onClick.
            adapter = new PaidCourseTopicAdapter(this, allTopicModelList, this);
            binding.eBookRcv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            binding.ebookNoData.setVisibility(View.GONE);
            binding.ebookNoInternet.setVisibility(View.GONE);
            binding.eBookRcv.setVisibility(View.VISIBLE);
        } else {
            binding.ebookNoData.setText(getResources().getString(R.string.no_data_available));
            binding.ebookNoData.setVisibility(View.VISIBLE);
            binding.ebookNoInternet.setVisibility(View.GONE);
            binding.eBookRcv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loading(boolean progress) {
        binding.ebookRefresh.setRefreshing(progress);
    }

    @Override
    public void setAllConcept(List<AllConceptModel> allConceptModels) {
        // Chooses the next screen by concept count: one concept opens the recordings for that
        // concept's id, and three concepts open the concept list with no concept id.
        if (!AppUtil.isNullOrEmpty(allConceptModels)) {
            Intent intent;
            Timber.e("Concept Size - %s", allConceptModels.size());
            if (allConceptModels.size() == 1) {
                intent = new Intent(PaidCourseTopicActivity.this, PaidCourseRecordActivity.class);
                intent.putExtra("courseid", courseID);
                intent.putExtra("subjectid", subjectID);
                intent.putExtra("isPurchased", isPurchased);
                intent.putExtra("topicid", topicID);
                intent.putExtra("conceptid", allConceptModels.get(0).getConceptid());
            } else {
                intent = new Intent(PaidCourseTopicActivity.this, PaidCourseConceptActivity.class);
                intent.putExtra("courseid", courseID);
                intent.putExtra("subjectid", subjectID);
                intent.putExtra("isPurchased", isPurchased);
                intent.putExtra("topicid", topicID);
            }
            startActivity(intent);
        } else {
            // With no concepts the recordings screen opens without a "conceptid" extra, so it
            // requests recordings with a null concept id.
            Intent intent = new Intent(PaidCourseTopicActivity.this, PaidCourseRecordActivity.class);
            intent.putExtra("courseid", courseID);
            intent.putExtra("subjectid", subjectID);
            intent.putExtra("isPurchased", isPurchased);
            intent.putExtra("topicid", topicID);
            startActivity(intent);
        }

    }

    @Override
    public void setMyCourseStudy(List<MyCourseStudyModel> queryModels) {

    }

    @Override
    public void setFreeContent(List<AllRecordModel> freeContents) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(final String topicId) {
        this.topicID = topicId;
        // The concept request uses the course and subject from onCreate together with this topic
        // id, and its answer arrives in setAllConcept.
        viewModel.getAllConcepts(courseID, subjectID, topicID, this);
    }
}
