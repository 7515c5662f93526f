package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.tornevo.core.R;
import com.tornevo.core.listener.RecordedListener;
import com.tornevo.core.model.AllConceptModel;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllTopicModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.MyCourseStudyModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.RecordedViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub of a purchased course: the course's subjects, each opening its topics
 * (PaidCourseTopicActivity, then concepts and recorded classes).
 *
 * <p>Extras: {@code courseid}, {@code isPurchased} ("1" when bought; a caller that leaves it out
 * opens a course the user owns, so it counts as "1") and {@code isdeeplink} (Back then restarts
 * the app, as on the course list). Callers also send {@code testid}; the course's tests are not
 * part of this screen.
 */
public class MyCourseActivity extends CustomAppCompatActivity implements RecordedListener {

    private RecordedViewModel recordedViewModel;
    private CourseViewModel courseViewModel;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView subjectList;
    private TextView message;

    private String courseId, isPurchased;
    private boolean isDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_my_course);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseid");
        isPurchased = intent.getStringExtra("isPurchased");
        if (isPurchased == null)
            isPurchased = "1";
        isDeepLink = intent.getBooleanExtra("isdeeplink", false);

        recordedViewModel = ViewModelProviders.of(this).get(RecordedViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);

        Toolbar toolbar = findViewById(R.id.my_course_toolbar);
        toolbar.setTitle(courseTitle());
        toolbar.setNavigationIcon(R.drawable.ic_icons8_go_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        refreshLayout = findViewById(R.id.my_course_refresh);
        subjectList = findViewById(R.id.my_course_subjects);
        message = findViewById(R.id.my_course_message);
        subjectList.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnRefreshListener(this::loadSubjects);
        loadSubjects();
    }

    /**
     * The name of the opened course: the course chosen on the previous screen, else the user's
     * course with this id, else a plain heading.
     */
    private String courseTitle() {
        CourseModel selected = courseViewModel.getSelectedCourseModel();
        if (selected != null && courseId != null && courseId.equals(selected.getId()) && !AppUtil.isNullOrEmpty(selected.getCourseName()))
            return selected.getCourseName();
        for (CourseModel course : courseViewModel.getMyCourse()) {
            if (courseId != null && courseId.equals(course.getId()) && !AppUtil.isNullOrEmpty(course.getCourseName()))
                return course.getCourseName();
        }
        return getString(R.string.my_course_default_title);
    }

    private void loadSubjects() {
        if (AppUtil.isNullOrEmpty(courseId)) {
            setLayoutForNoResult(getString(R.string.my_course_no_course));
            return;
        }
        recordedViewModel.getMyCourse(courseId, this);
    }

    @Override
    public void loading(boolean loading) {
        refreshLayout.setRefreshing(loading);
        if (loading && subjectList.getAdapter() == null) {
            message.setText(R.string.please_wait_);
            message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMyCourseStudy(List<MyCourseStudyModel> myCourseStudyList) {
        refreshLayout.setRefreshing(false);
        if (myCourseStudyList == null)
            return; // the error message comes through setLayoutForNoResult
        if (myCourseStudyList.isEmpty()) {
            subjectList.setAdapter(null);
            subjectList.setVisibility(View.GONE);
            message.setText(R.string.my_course_no_subjects);
            message.setVisibility(View.VISIBLE);
            return;
        }
        subjectList.setAdapter(new SubjectAdapter(myCourseStudyList));
        subjectList.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutForNoResult(String text) {
        super.setLayoutForNoResult(text);
        refreshLayout.setRefreshing(false);
        subjectList.setVisibility(View.GONE);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    private void openSubject(MyCourseStudyModel subject) {
        Intent intent = new Intent(this, PaidCourseTopicActivity.class);
        intent.putExtra("courseid", courseId);
        intent.putExtra("subjectid", subject.getSubjectid());
        intent.putExtra("isPurchased", isPurchased);
        startActivity(intent);
    }

    @Override
    public void setAllSubjects(List<AllTopicModel> allTopicList) {
    }

    @Override
    public void setAllRecorded(List<AllRecordModel> allRecordList) {
    }

    @Override
    public void setFreeContent(List<AllRecordModel> freeContentList) {
    }

    @Override
    public void setAllConcept(List<AllConceptModel> allConceptList) {
    }

    @Override
    public void onBackPressed() {
        if (isDeepLink) {
            finishAffinity();
            startActivity(new Intent(this, SplashActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    /** The subjects of the course, one row each. */
    private class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.Holder> {
        private final List<MyCourseStudyModel> subjects;

        SubjectAdapter(List<MyCourseStudyModel> subjects) {
            this.subjects = new ArrayList<>(subjects);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_course_subject, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MyCourseStudyModel subject = subjects.get(position);
            holder.name.setText(subject.getSubject_name());
            Glide.with(MyCourseActivity.this)
                    .load(subject.getSubject_logo())
                    .placeholder(R.drawable.sample_image_placeholder)
                    .error(R.drawable.sample_image_placeholder)
                    .into(holder.logo);
            holder.itemView.setOnClickListener(v -> openSubject(subject));
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView logo;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                logo = itemView.findViewById(R.id.my_course_subject_logo);
                name = itemView.findViewById(R.id.my_course_subject_name);
            }
        }
    }
}
