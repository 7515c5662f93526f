/*
 * Shows one teacher's paid courses followed by their Google Drive courses in a single list, using
 * the CourseViewModel scoped to the host activity. onCreateView reads the teacher id and starts
 * both fetches. Each reply rebuilds only its own row list, and showRows joins paid then Drive rows
 * into one adapter, so the result does not depend on which reply comes first. A tapped row stores
 * its course in the shared view model and asks TeacherDetailsActivity to show the matching detail
 * screen.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.listener.GoogleDriveCourseListListener;
import com.tornevo.core.listener.TeacherCourseListListener;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.viewmodel.CourseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One teacher's courses in TeacherDetailsActivity: the paid courses, then the Drive courses; a tap
 * selects the course and opens its detail.
 */
public class TeacherCoursesFragment extends Fragment implements TeacherCourseListListener, GoogleDriveCourseListListener {

    private String teacherId;
    private CourseViewModel courseViewModel;
    private TextView empty;
    /**
     * Kept apart so a reply of one kind replaces only its half; showRows always puts paidRows
     * first.
     */
    private final List<CourseRowsAdapter.Row> paidRows = new ArrayList<>();
    private final List<CourseRowsAdapter.Row> driveRows = new ArrayList<>();
    /**
     * One adapter for the fragment's lifetime; showRows hands it a new row list each time.
     */
    private final CourseRowsAdapter adapter = new CourseRowsAdapter();

    /**
     * Used when the system recreates the fragment; teacherId then comes only from the arguments
     * read in onCreateView.
     */
    public TeacherCoursesFragment() {
    }

    /**
     * The teacher id is also kept in the arguments, so a fragment the system recreates through the
     * empty constructor reads it back.
     */
    public TeacherCoursesFragment(String teacherId) {
        this.teacherId = teacherId;
        Bundle bundle = new Bundle();
        bundle.putString("teacher_id", teacherId);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_rows, container, false);
        if (getArguments() != null) {
            // Re-read on every view creation, which is how a recreated fragment gets its id back.
            teacherId = getArguments().getString("teacher_id");
        }
        RecyclerView list = rootView.findViewById(R.id.course_rows_list);
        empty = rootView.findViewById(R.id.course_rows_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Activity scope shares this view model, and the selections stored in it, with the host's
        // other fragments.
        courseViewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        courseViewModel.fetchAllCoursesByTeacherId(this, teacherId);
        courseViewModel.fetchAllGDCoursesbyTeacherId(this, teacherId);
        return rootView;
    }

    @Override
    public void setPaidCourses(List<TeacherPaidCourseModel> list) {
        // Cleared first, so a repeated reply replaces the paid rows instead of appending
        // duplicates.
        paidRows.clear();
        for (TeacherPaidCourseModel course : list) {
            // Each row's click action captures its own course and calls setSelectedPaidCourse with
            // it.
            paidRows.add(new CourseRowsAdapter.Row(course.getCourseName(), course.getPrice(), course.getCourseThumbnail(),
                    () -> setSelectedPaidCourse(course)));
        }
        showRows();
    }

    @Override
    public void setGoogleDriveCourses(List<GoogleDriveCourseModel> courses) {
        driveRows.clear();
        for (GoogleDriveCourseModel course : courses) {
            driveRows.add(new CourseRowsAdapter.Row(course.getTitle(), course.getPrice(), course.getThumbnail(),
                    () -> setSelectedGoogleDriveCourse(course)));
        }
        showRows();
    }

    private void showRows() {
        // Example: two paid courses and one Drive course give three rows, with the Drive course
        // last.
        List<CourseRowsAdapter.Row> rows = new ArrayList<>(paidRows);
        rows.addAll(driveRows);
        adapter.setRows(rows);
        // The empty view shows only when both halves are empty, including while one reply has not
        // come yet and the other was empty.
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelectedPaidCourse(TeacherPaidCourseModel paidCourse) {
        courseViewModel.setSelectedTeacherCourse(paidCourse);
        ((TeacherDetailsActivity) requireActivity()).moveToCourseDetailFragment();
    }

    @Override
    public void setSelectedGoogleDriveCourse(GoogleDriveCourseModel course) {
        courseViewModel.setSelectedGDCourse(course);
        ((TeacherDetailsActivity) requireActivity()).moveToGDCourseDetailFragment();
    }

    @Override
    public void setLayoutForNoConnection() {
        // Only shows the empty view; rows already in the adapter stay.
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRefreshing() {
    }
}
