package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.activity.CustomAppCompatActivity;
import com.tornevo.core.adapter.CourseAdapter;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.DynamicLinksViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "All courses" tab of CourseFragment and ClassCourseFragment: every course of the catalogue,
 * or of one class when built with a class number. Pull to refresh fetches the list again.
 */
public class AllCourseFragment extends Fragment implements CourseListListener, DynamicLinkListener {

    public static final String TAG = "AllCourseFragment";

    /**
     * -1 means the whole catalogue, as CourseActivity's "class" extra does.
     */
    private int classNumber = -1;
    private CourseViewModel courseViewModel;
    private DynamicLinksViewModel dynamicLinksViewModel;
    private RecyclerView courseList;
    private LinearLayout noNetworkLayout;
    private SwipeRefreshLayout courseSwipeRefresh;

    public AllCourseFragment() {
    }

    /**
     * The class number is also kept in the arguments, so a tab the system recreates through the
     * empty constructor reads it back and shows the same class.
     */
    public AllCourseFragment(int classNumber) {
        this.classNumber = classNumber;
        Bundle bundle = new Bundle();
        bundle.putInt("class", classNumber);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_course, container, false);
        if (getArguments() != null) {
            classNumber = getArguments().getInt("class", classNumber);
        }
        courseList = view.findViewById(R.id.course_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        courseSwipeRefresh = view.findViewById(R.id.course_swipe_refresh);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        dynamicLinksViewModel = ViewModelProviders.of(this).get(DynamicLinksViewModel.class);

        // The whole catalogue is cached by the last fetch, so it shows at once; a class list is not
        // cached and waits for its fetch.
        if (classNumber == -1)
            setCourses(courseViewModel.getAllCourse());
        fetchCourses();
        courseSwipeRefresh.setOnRefreshListener(this::fetchCourses);
        return view;
    }

    private void fetchCourses() {
        if (classNumber == -1)
            courseViewModel.fetchAllCourses(this);
        else
            courseViewModel.fetchAllCoursesByClass(classNumber, this);
    }

    @Override
    public void setCourses(List<CourseModel> courses) {
        // A fetch may answer after the fragment has left its activity; there is nothing to show then.
        if (!isAdded() || courseList == null)
            return;
        courseSwipeRefresh.setRefreshing(false);
        noNetworkLayout.setVisibility(View.GONE);
        courseList.setVisibility(View.VISIBLE);
        courseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        courseList.setAdapter(new CourseAdapter(getActivity(), this, courses == null ? new ArrayList<>() : courses, false, true, this));
    }

    @Override
    public void setSelectedCourse(CourseModel course) {
        courseViewModel.setSelectedCourse(course);
    }

    @Override
    public void hideDialog() {
        if (getActivity() instanceof CustomAppCompatActivity)
            ((CustomAppCompatActivity) getActivity()).dismissPleaseWaitDialog();
    }

    @Override
    public void setLayoutForNoConnection() {
        if (courseList == null)
            return;
        courseSwipeRefresh.setRefreshing(false);
        courseList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void generateDynamicLink(String id, String name, String courseType) {
        dynamicLinksViewModel.generateDynamicLink(id, name, courseType);
    }

    @Override
    public void shareWithoutLink(String title) {
        if (getActivity() == null)
            return;
        AppUtil.share(getActivity(), getString(R.string.course_get) + " \"" + title + "\" "
                + getString(R.string.course_get_from) + "\n" + getString(R.string.download_app));
    }
}
