/*
 * Starts two separate loads when the view is created: a refresh of the user's demo access, whose
 * result this fragment does not read, and the course's free classes, which come back through
 * RecordedListener. Both view models are scoped to this fragment, so they live and die with it.
 * loading shows a please-wait text. setFreeContent then replaces that text with the list, or with
 * a message through setLayoutForNoResult. The other RecordedListener callbacks do nothing on this
 * screen.
 */
package com.tornevo.core.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.PaidCourseRecordAdapter;
import com.tornevo.core.listener.RecordedListener;
import com.tornevo.core.model.AllConceptModel;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllTopicModel;
import com.tornevo.core.model.MyCourseStudyModel;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.RecordedViewModel;

import java.util.List;

/**
 * The course hub's "Demo" tab, for a course not bought: refreshes the user's demo access
 * (CourseViewModel, {@code get/mydemocourse}) and lists the course's free classes
 * (RecordedViewModel, {@code get/course_class_freecontentv2}). Argument {@code courseid}.
 */
public class DemoFragment extends CustomFragment implements RecordedListener {

    private RecyclerView list;
    private TextView message;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo, container, false);
        // Missing arguments give a null course id, which is still passed to getFreeContent.
        String courseId = getArguments() != null ? getArguments().getString("courseid") : null;
        list = view.findViewById(R.id.demo_list);
        message = view.findViewById(R.id.demo_message);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Called only for its effect on the user's demo access; nothing here observes a result.
        ViewModelProviders.of(this).get(CourseViewModel.class).fetchDemoCourses();
        ViewModelProviders.of(this).get(RecordedViewModel.class).getFreeContent(courseId, this);
        return view;
    }

    @Override
    public void loading(boolean loading) {
        // Only the start of loading is shown; the text is hidden later by setFreeContent when
        // classes arrive.
        if (loading) {
            message.setText(R.string.please_wait_);
            message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFreeContent(List<AllRecordModel> freeContentList) {
        if (freeContentList == null)
            return; // the error message comes through setLayoutForNoResult
        // A non-null empty list means the call succeeded with no classes, so it shows as the
        // no-data message.
        if (freeContentList.isEmpty()) {
            setLayoutForNoResult(getString(R.string.no_data_available));
            return;
        }
        message.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        // Each result replaces the adapter, and a new Dialog is created for it every time.
        list.setAdapter(new PaidCourseRecordAdapter(requireActivity(), freeContentList, new Dialog(requireActivity())));
    }

    @Override
    public void setLayoutForNoResult(String text) {
        // The host's please-wait dialog is dismissed first, then the text takes the place of the
        // list.
        super.setLayoutForNoResult(text);
        list.setVisibility(View.GONE);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMyCourseStudy(List<MyCourseStudyModel> myCourseStudyList) {
    }

    @Override
    public void setAllSubjects(List<AllTopicModel> allTopicList) {
    }

    @Override
    public void setAllRecorded(List<AllRecordModel> allRecordList) {
    }

    @Override
    public void setAllConcept(List<AllConceptModel> allConceptList) {
    }
}
