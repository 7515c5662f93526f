/*
 * Shows the exams that offer free classes, grouped into sections by exam category. onCreate sets
 * up the toolbar and the list, shows the wait dialog, and asks FreeCoursesViewModel for the
 * courses, passing this activity as the listener. The answer comes back in one of two ways.
 * setFreeCourses groups the exams and hands the sections to SectionRecyclerViewAdapter. noData
 * shows the empty message instead. Both paths dismiss the wait dialog.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.SectionRecyclerViewAdapter;
import com.tornevo.core.fragment.YoutubeClassFragment;
import com.tornevo.core.listener.FreeCoursesListener;
import com.tornevo.core.model.FreeClassModel;
import com.tornevo.core.model.SectionModel;
import com.tornevo.core.model.YoutubeClassExamListModel;
import com.tornevo.core.model.YoutubeClassStudyModel;
import com.tornevo.core.viewmodel.FreeCoursesViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The free classes tile: the exams that have free classes, by category; a chosen exam's classes
 * open in YoutubeClassFragment ("examid", "examName").
 */
public class FreeClassActivity extends CustomAppCompatActivity implements FreeCoursesListener {

    /**
     * The list starts with no adapter; one is set only when a non-empty result arrives.
     */
    private RecyclerView recyclerView;
    /**
     * Hidden until noData makes it visible.
     */
    private TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_class_2);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }
        recyclerView = findViewById(R.id.recycle_examlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noDataText = findViewById(R.id.no_data_text);

        // The dialog stays up until the view model answers through setFreeCourses or noData.
        showPleaseWaitDialog();
        ViewModelProviders.of(this).get(FreeCoursesViewModel.class).getFreeCourses(this);
    }

    @Override
    public void setFreeCourses(List<? extends YoutubeClassExamListModel> freeCourses) {
        // An empty list goes through noData, which dismisses the wait dialog itself. That is why
        // the dismiss call below comes after this check.
        if (freeCourses.isEmpty()) {
            noData();
            return;
        }
        dismissPleaseWaitDialog();
        // LinkedHashMap keeps categories in the order they first appear. For example, exams in
        // categories A, B, A give section A with the first and third exams, then section B with
        // the second.
        Map<String, ArrayList<YoutubeClassExamListModel>> byCategory = new LinkedHashMap<>();
        for (YoutubeClassExamListModel exam : freeCourses) {
            // The first exam of a category creates its list; later ones are appended to it.
            if (!byCategory.containsKey(exam.getExam_category())) {
                byCategory.put(exam.getExam_category(), new ArrayList<>());
            }
            byCategory.get(exam.getExam_category()).add(exam);
        }
        List<SectionModel> sections = new ArrayList<>();
        for (Map.Entry<String, ArrayList<YoutubeClassExamListModel>> entry : byCategory.entrySet()) {
            sections.add(new SectionModel(entry.getKey(), entry.getValue()));
        }
        // The adapter gets a factory rather than a fragment, so it creates a new
        // YoutubeClassFragment for each exam that is opened.
        recyclerView.setAdapter(new SectionRecyclerViewAdapter(this, sections, YoutubeClassFragment::new));
    }

    @Override
    public void noData() {
        // Also reached directly from the view model when it has nothing to show.
        dismissPleaseWaitDialog();
        noDataText.setText(R.string.no_data_available);
        noDataText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLiveAndUpcomingData(List<? extends FreeClassModel> liveAndUpcomingList) {
    }

    @Override
    public void setStudyData(List<? extends YoutubeClassStudyModel> studyModels) {
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes the screen. The call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
