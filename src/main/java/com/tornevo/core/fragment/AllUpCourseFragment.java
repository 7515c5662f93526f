/*
 * Lists courses in a RecyclerView, selected either by a teacher id or by a query param given at
 * construction. onCreateView reads the three values back from the arguments and shows a "Courses
 * By" header when a name is present. It then asks the fragment-scoped CourseViewModel for data,
 * passing this fragment as listener, and pull-to-refresh repeats the same choice. Results come
 * back through setCourses for general course models or setPaidCourses for a teacher's paid
 * courses, and each call builds a new adapter.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.adapter.CourseAdapter;
import com.tornevo.core.adapter.UpTeacherCourseAdapter;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.TeacherCourseListListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.viewmodel.CourseViewModel;

import java.util.List;

public class AllUpCourseFragment extends Fragment implements CourseListListener, TeacherCourseListListener {

    public static final String TAG = "AllCourseFragment";

    /**
     * Holds this same instance; it is handed to both adapters as their listener.
     */
    private AllUpCourseFragment allCourseFragment;
    private CourseAdapter courseAdapter;
    private UpTeacherCourseAdapter teacherCourseAdapter;
    private RecyclerView courseList;
    private CourseViewModel courseViewModel;
    private LinearLayout noNetworkLayout,noItemLayout;
    private SwipeRefreshLayout courseSwipeRefresh;
    private String id,param,name;
    private TextView titleTv;

    public AllUpCourseFragment() { }
    /**
     * These values are also kept in the arguments, so a fragment the system recreates through the
     * empty constructor reads them back and fetches the same courses.
     */
    public AllUpCourseFragment(String id,String param,String name) {
        this.id=id;this.param=param ;this.name=name;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("param", param);
        bundle.putString("name", name);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_up_course, container, false);
        // The arguments override the constructor fields, because after a system recreation only
        // the arguments still hold the values.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            param = getArguments().getString("param");
            name = getArguments().getString("name");
        }
        allCourseFragment = this;

        courseList = (RecyclerView) rootView.findViewById(R.id.course_list);
        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.no_network_layout);
        noItemLayout = rootView.findViewById(R.id.no_item_layout);
        courseList = (RecyclerView) rootView.findViewById(R.id.course_list);
        courseSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.course_swipe_refresh);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        titleTv = rootView.findViewById(R.id.header);
        if (name != null) {
            // Set only when a name was supplied; otherwise the header keeps the visibility given
            // in the layout.
            titleTv.setText(String.format("Courses By %s:", name));
            titleTv.setVisibility(View.VISIBLE);
        }
        // An id with a null param loads by teacher id, and an id with a non-empty param loads by
        // param. A null id, or an id with an empty param, fetches nothing. Example: id "7" with
        // param null takes the teacher fetch.
        if (id != null && param == null) {
            courseViewModel.fetchAllCoursesByTeacherId(this,id);
        } else if (id != null) {
            if (param != null && !param.isEmpty()) {
                courseViewModel.fetchAllCoursesByParam(this,param);
            }
        }

        // Repeats the exact branch of the first load, so a refresh fetches the same data source as
        // before.
        courseSwipeRefresh.setOnRefreshListener(() -> {
            if (id != null && param == null) {
                courseViewModel.fetchAllCoursesByTeacherId(this,id);
            } else if (id != null) {
                if (param != null && !param.isEmpty()) {
                    courseViewModel.fetchAllCoursesByParam(this,param);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setCourses(List<CourseModel> courseModelList) {
        courseList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        courseSwipeRefresh.setRefreshing(false);
        // A new CourseAdapter replaces any earlier one, and the list is shown as given, with no
        // empty check.
        courseAdapter = new CourseAdapter(getActivity(), allCourseFragment, courseModelList,false,true,null);
        courseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        courseList.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutForNoConnection() {
        courseSwipeRefresh.setRefreshing(false);
        courseList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDialog() {
        // Only a MainActivity host has the please-wait dialog to dismiss; for any other host this
        // does nothing.
        if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).dismissPleaseWaitDialog();
    }

    @Override
    public void setSelectedCourse(CourseModel courseModel) {
        courseViewModel.setSelectedCourse(courseModel);
    }

    @Override
    public void setPaidCourses(List<TeacherPaidCourseModel> courseModelList) {
        courseSwipeRefresh.setRefreshing(false);
        // An empty list hides both the header and the list and shows the no-item layout instead.
        if (courseModelList.isEmpty()) {
            titleTv.setVisibility(View.GONE);
            courseList.setVisibility(View.GONE);
            noItemLayout.setVisibility(View.VISIBLE);
        } else {
            courseList.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            // Casts the host to UpTeacherDetailsActivity, so this branch requires that activity as
            // host; any other host throws ClassCastException.
            teacherCourseAdapter = new UpTeacherCourseAdapter(getActivity(), allCourseFragment, courseModelList, false,true, ((UpTeacherDetailsActivity) getActivity()));
            courseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            courseList.setAdapter(teacherCourseAdapter);
            teacherCourseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSelectedPaidCourse(TeacherPaidCourseModel courseModel) {
        // Paid-course selections go through their own ViewModel setter, separate from
        // setSelectedCourse.
        courseViewModel.setSelectedTeacherCourse(courseModel);
    }

}
