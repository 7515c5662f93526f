/*
 * Lists a course's subjects through RecordedViewModel and hands a tapped one to the topic screen.
 * loadSubjects drives loading: it is called at creation and on every pull-to-refresh, and its
 * results arrive as loading, setMyCourseStudy or setLayoutForNoResult. Those three share the
 * refresh spinner, the list and the message view, each leaving exactly one of list or message
 * visible. courseId and isPurchased come from the arguments once and are forwarded unchanged in
 * each subject's Intent. Only setMyCourseStudy and the no-result path change the screen; the other
 * RecordedListener callbacks do nothing here.
 */
package com.tornevo.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.tornevo.core.R;
import com.tornevo.core.activity.PaidCourseTopicActivity;
import com.tornevo.core.listener.RecordedListener;
import com.tornevo.core.model.AllConceptModel;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllTopicModel;
import com.tornevo.core.model.MyCourseStudyModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.RecordedViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's subjects (the course hub's "Recorded" tab and the explore screen's "Content" tab),
 * each opening its topics in PaidCourseTopicActivity, then concepts and recorded classes.
 *
 * <p>Arguments: {@code courseid} and {@code isPurchased} ("1" when bought), passed on to the
 * topic screen.
 */
public class StudyMyCourseFragment extends CustomFragment implements RecordedListener {

    private RecordedViewModel recordedViewModel;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView subjectList;
    private TextView message;

    /**
     * Both stay null when there are no arguments. A null or empty course id makes every load show
     * the no-course message.
     */
    private String courseId, isPurchased;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_my_course, container, false);
        // Arguments are read before the first load below, which needs courseId.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseid");
            isPurchased = getArguments().getString("isPurchased");
        }
        // Scoped to this fragment, not shared with the host.
        recordedViewModel = ViewModelProviders.of(this).get(RecordedViewModel.class);

        refreshLayout = view.findViewById(R.id.study_my_course_refresh);
        subjectList = view.findViewById(R.id.study_my_course_subjects);
        message = view.findViewById(R.id.study_my_course_message);
        subjectList.setLayoutManager(new LinearLayoutManager(getContext()));

        // A pull refreshes through the same path as the first load, including the no-course check.
        refreshLayout.setOnRefreshListener(this::loadSubjects);
        loadSubjects();
        return view;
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
        // The wait text shows only before the first list arrives, so a refresh over shown subjects
        // keeps them visible.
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
            // The adapter is cleared so the next load counts as a first load again and shows the
            // wait text.
            subjectList.setAdapter(null);
            subjectList.setVisibility(View.GONE);
            message.setText(R.string.my_course_no_subjects);
            message.setVisibility(View.VISIBLE);
            return;
        }
        // Every result builds a fresh adapter, which copies the list, so later changes to the
        // passed list do not alter the rows.
        subjectList.setAdapter(new SubjectAdapter(myCourseStudyList));
        subjectList.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
    }

    @Override
    public void setLayoutForNoResult(String text) {
        // The base handling runs first; then this screen stops the spinner and shows the text in
        // its own message view.
        super.setLayoutForNoResult(text);
        refreshLayout.setRefreshing(false);
        subjectList.setVisibility(View.GONE);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    /**
     * isPurchased is passed on as received, null included; the topic screen gets the same course
     * id for every subject.
     */
    private void openSubject(MyCourseStudyModel subject) {
        Intent intent = new Intent(getContext(), PaidCourseTopicActivity.class);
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
            // Glide tied to the fragment stops loads when it goes away. The placeholder shows
            // while loading and also when a logo fails or is missing.
            Glide.with(StudyMyCourseFragment.this)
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
