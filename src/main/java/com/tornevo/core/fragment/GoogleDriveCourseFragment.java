/*
 * Lists the Drive courses of the activity and turns a tap into a selection. onCreateView attaches
 * the adapter and asks the activity-scoped CourseViewModel for all courses. setGoogleDriveCourses
 * maps each course to a row with its title, price, thumbnail and a tap action. The tap stores the
 * course on the shared view model before the activity moves to the detail page, which reads that
 * selection. This screen has no refresh, so stopRefreshing has nothing to do.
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

import com.tornevo.core.activity.GoogleDriveCourseActivity;
import com.tornevo.core.R;
import com.tornevo.core.listener.GoogleDriveCourseListListener;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.viewmodel.CourseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The Drive (pen-drive) courses of GoogleDriveCourseActivity; a tap selects the course and opens
 * its detail.
 */
public class GoogleDriveCourseFragment extends Fragment implements GoogleDriveCourseListListener {

    private CourseViewModel courseViewModel;
    private RecyclerView list;
    private TextView empty;
    /**
     * Created with the fragment, not with the view, so the same adapter survives a view
     * re-creation; setRows replaces its rows on each answer.
     */
    private final CourseRowsAdapter adapter = new CourseRowsAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_rows, container, false);
        list = rootView.findViewById(R.id.course_rows_list);
        empty = rootView.findViewById(R.id.course_rows_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        courseViewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        courseViewModel.fetchAllGDCourses(this);
        return rootView;
    }

    @Override
    public void setGoogleDriveCourses(List<GoogleDriveCourseModel> courses) {
        List<CourseRowsAdapter.Row> rows = new ArrayList<>();
        for (GoogleDriveCourseModel course : courses) {
            // Each row's action captures its own course, so a tap selects the course of that row.
            rows.add(new CourseRowsAdapter.Row(course.getTitle(), course.getPrice(), course.getThumbnail(),
                    () -> setSelectedGoogleDriveCourse(course)));
        }
        adapter.setRows(rows);
        // For example, an empty answer gives zero rows, clears the list and shows the empty view.
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLayoutForNoConnection() {
        // Shows the empty view; any rows already listed are left as they are.
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRefreshing() {
    }

    @Override
    public void setSelectedGoogleDriveCourse(GoogleDriveCourseModel course) {
        // The order matters: the detail page reads the selection from the same view model, so it
        // is stored before the move.
        courseViewModel.setSelectedGDCourse(course);
        ((GoogleDriveCourseActivity) requireActivity()).moveToCourseDetailFragment();
    }
}
