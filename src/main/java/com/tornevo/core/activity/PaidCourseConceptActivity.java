/*
 * Lists the concepts of one course topic, reading the course, subject, topic and purchase flag
 * from the launching intent's string extras. RecordedViewModel.getAllConcepts runs at start and on
 * every swipe-to-refresh with the same stored ids. It answers through RecordedListener: loading
 * drives the refresh spinner, setAllConcept shows the list, and setLayoutForNoResult shows a
 * message in its place. The other listener callbacks do nothing on this screen.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.adapter.PaidCourseConceptAdapter;
import com.tornevo.core.databinding.ActivityAllConceptBinding;
import com.tornevo.core.listener.RecordedListener;
import com.tornevo.core.model.AllConceptModel;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllTopicModel;
import com.tornevo.core.model.MyCourseStudyModel;
import com.tornevo.core.viewmodel.RecordedViewModel;

import java.util.List;

public class PaidCourseConceptActivity extends CustomAppCompatActivity implements RecordedListener {
    /**
     * Any extra missing from the intent is stored as null, and these values are passed on
     * unchanged to the view model and the adapter.
     */
    private String courseID, subjectID, isPurchased, topicID;
    private RecordedViewModel viewModel;
    private ActivityAllConceptBinding binding;
    private PaidCourseConceptAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the screen contents out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        binding = ActivityAllConceptBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar.maintoolbar);
        //show back on toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        viewModel = ViewModelProviders.of(this).get(RecordedViewModel.class);
        Intent intent = getIntent();
        courseID = intent.getStringExtra("courseid");
        subjectID = intent.getStringExtra("subjectid");
        isPurchased = intent.getStringExtra("isPurchased");
        topicID = intent.getStringExtra("topicid");

        // Fixed size means changes to the adapter's contents do not trigger a re-measure of the
        // RecyclerView itself.
        binding.allConceptRcv.setHasFixedSize(true);
        binding.allConceptRcv.setLayoutManager(new LinearLayoutManager(this));
        viewModel.getAllConcepts(courseID, subjectID, topicID, this);

        // A refresh repeats the first request with the ids captured in onCreate, so it can only
        // reload the same topic.
        binding.allConceptRefresh.setOnRefreshListener(() -> viewModel.getAllConcepts(courseID, subjectID, topicID, this));
    }

    @Override
    public void setAllSubjects(List<AllTopicModel> down) {

    }

    @Override
    public void setLayoutForNoResult(String s) {
        // The spinner is stopped here as well, because a failed refresh otherwise leaves it
        // running.
        binding.allConceptRefresh.setRefreshing(false);
        binding.noInternet.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.noInternet.txtNoInternet.setText(s);
        binding.allConceptRcv.setVisibility(View.GONE);
    }

    @Override
    public void setAllConcept(List<AllConceptModel> conceptModelList) {
        binding.allConceptRefresh.setRefreshing(false);
        // A new adapter is built for each result instead of updating the old one, and it also
        // receives isPurchased so each row can depend on the purchase state.
        adapter = new PaidCourseConceptAdapter(this, conceptModelList, courseID, subjectID, topicID, isPurchased);
        binding.allConceptRcv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        binding.noInternet.noNetworkLayout.setVisibility(View.GONE);
        binding.allConceptRcv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAllRecorded(List<AllRecordModel> down) {

    }

    @Override
    public void setFreeContent(List<AllRecordModel> down) {

    }

    @Override
    public void setMyCourseStudy(List<MyCourseStudyModel> modelList) {

    }

    @Override
    public void loading(boolean loading) {
        // The view model decides when to start and stop the spinner, so a manual pull and a
        // programmatic load look the same.
        binding.allConceptRefresh.setRefreshing(loading);
    }
}
