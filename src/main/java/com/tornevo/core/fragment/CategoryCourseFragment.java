/*
 * Shows a list of courses with swipe refresh, a no-network layout and course sharing. onCreateView
 * starts fetchAllCourses with this fragment and at once shows the view model's courses for
 * category. A swipe shows the same subset again, and onResume shows the view model's full course
 * list. setCourses builds a CourseAdapter and falls back to CourseAdapter2 when that throws.
 * Sharing needs WRITE_EXTERNAL_STORAGE: without it, generateDynamicLink and shareWithoutLink store
 * their arguments in fields and request the permission with code 9. onRequestPermissionsResult
 * then finishes either the link or the plain text share.
 */
package com.tornevo.core.fragment;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.adapter.CourseAdapter;
import com.tornevo.core.adapter.CourseAdapter2;
import com.tornevo.core.adapter.ExampurStyleCourseAdapter;
import com.tornevo.core.adapter.FitAppCourseAdapter;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DemoRequestResponseDataModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.DynamicLinksViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CategoryCourseFragment extends Fragment implements CourseListListener, DynamicLinkListener {

    public static final String TAG = "CategoryCourseFragment";

    private CourseViewModel courseViewModel;
    private RecyclerView courseList;
    private CourseAdapter courseAdapter;
    private ExampurStyleCourseAdapter courseAdapter2;
    private FitAppCourseAdapter courseAdapter3;
    private SwipeRefreshLayout courseSwipeRefresh;
    private DynamicLinksViewModel dynamicLinksViewModel;
    private TextView titleTv;
    private SharedPreferences sharedPreferences;
    private LinearLayout noNetworkLayout;
    private List<DemoRequestResponseDataModel> demoCourses;
    private List<String> demoCourseIds = new ArrayList<>();
    /**
     * title, id, name and linkType hold a pending share while the permission request is open; a
     * null title marks a link request.
     */
    private String category, title, id, name, linkType;
    /**
     * Set to this in onCreateView and passed to the view model and the adapters as the fragment
     * reference.
     */
    private CategoryCourseFragment categoryCourseFragment;
    private Type type;
    /**
     * Set only by the CourseCategoryItem constructor and read only by refreshFitAppCourses.
     */
    private CourseCategoryItem categoryItem;

    private DynamicLinkListener dynamicLinkListener;


    /**
     * Only this constructor sets category, also in the arguments, so a fragment the system
     * recreates through the empty constructor reads it back; with the others category stays null
     * and is passed through to getCategoryCourses and the adapters.
     */
    public CategoryCourseFragment(String category) {
        this.category = category;
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        setArguments(bundle);
    }
    public CategoryCourseFragment(CourseCategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }
    public CategoryCourseFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_course, container, false);
        // Arguments win over the constructor field, so a recreated fragment still gets its
        // category back.
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }
        categoryCourseFragment = this;
        courseList = view.findViewById(R.id.course_list);
        titleTv = view.findViewById(R.id.title);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        courseList = view.findViewById(R.id.course_list);
        courseSwipeRefresh = view.findViewById(R.id.course_swipe_refresh);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        dynamicLinksViewModel = ViewModelProviders.of(this).get(DynamicLinksViewModel.class);
        sharedPreferences = AppUtil.getAppPreferences(getActivity());
        demoCourseIds = new ArrayList<>();
        demoCourses = new ArrayList<>();
        // Passes this fragment, a CourseListListener, so the view model can call back into it.
        courseViewModel.fetchAllCourses(this.categoryCourseFragment);
        this.dynamicLinkListener = this;

        // Shows the view model's current courses for the category right away, without waiting for
        // the fetch above.
        setCourses(courseViewModel.getCategoryCourses(category));
        courseSwipeRefresh.setOnRefreshListener(() -> {
            setCourses(courseViewModel.getCategoryCourses(category));
        });

        return view;
    }

    private void refreshFitAppCourses() {
        // Shows the view model's courses for categoryItem, which is null unless the
        // CourseCategoryItem constructor was used.
        setCourses(courseViewModel.getFitAppCategoryCourses(categoryItem));
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView on first show and on each return, so the list then
        // holds getAllCourse instead of the category subset until the next swipe.
        setCourses(courseViewModel.getAllCourse());
    }


    @Override
    public void setCourses(List<CourseModel> courses) {
        // Each delivery undoes setLayoutForNoConnection: the list shows again, the no-network
        // layout hides and the spinner stops.
        courseList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        courseSwipeRefresh.setRefreshing(false);
        try {
            courseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            courseAdapter = new CourseAdapter(getActivity(), this.categoryCourseFragment, courses, false, category, this);
            courseList.setAdapter(courseAdapter);
            courseAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // The fallback casts the host to CategorizedCourseActivity; under any other host that
            // cast throws out of setCourses, since it runs inside the catch.
            CourseAdapter2 adapter = new CourseAdapter2((CategorizedCourseActivity)getActivity(), this.categoryCourseFragment, this, courses, false, category, false);
            courseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            courseList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            e.printStackTrace();
        }
    }

    @Override
    public void generateDynamicLink(String id, String name, String courseType) {
        // Links are made only when the storage permission is already held; otherwise the request
        // is parked until the user answers.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dynamicLinksViewModel.generateDynamicLink(id, name, courseType);
        } else {
            linkType = courseType;
            this.id = id;
            this.name = name;
            // A null title tells onRequestPermissionsResult to build a link rather than share
            // plain text.
            this.title = null;
            // Code 9 is the one onRequestPermissionsResult checks, and shareWithoutLink uses the
            // same code.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }

    @Override
    public void setLayoutForNoConnection() {
        courseSwipeRefresh.setRefreshing(false);
        courseList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedCourse(CourseModel courseModel) {
        courseViewModel.setSelectedCourse(courseModel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 9) {
            // An empty result array, from an interrupted request, is treated as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant, a null title with id, name and linkType all set resumes the link.
                // Any other state falls to the text share; for example, after shareWithoutLink set
                // a title, the stored link fields are ignored.
                if (title == null && id != null && name != null && linkType != null)
                    dynamicLinksViewModel.generateDynamicLink(id, name, linkType);
                else
                    AppUtil.share(getActivity(), getActivity().getResources().getString(R.string.course_get) + " \"" + title + "\" " + getActivity().getResources().getString(R.string.course_get_from) + "\n" + getActivity().getResources().getString(R.string.download_app));
            } else
                Toast.makeText(getContext(), getActivity().getResources().getString(R.string.storage_premisison_req), Toast.LENGTH_SHORT).show();
        }
        // Calls the superclass for every request code, including 9.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void shareWithoutLink(String title) {
        // With the permission already held, the text is shared at once. The text is the course_get
        // string, the title in quotes, course_get_from, a line break and download_app.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            AppUtil.share(getActivity(), getActivity().getResources().getString(R.string.course_get) + " \"" + title + "\" " + getActivity().getResources().getString(R.string.course_get_from) + "\n" + getActivity().getResources().getString(R.string.download_app));
        else {
            // Keeps the title for onRequestPermissionsResult. Because it is non-null, a grant
            // leads to the text share.
            this.title = title;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }

    @Override
    public void hideDialog() {
        // Dismisses the wait dialog only when the host is MainActivity; under other hosts this
        // does nothing.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).dismissPleaseWaitDialog();
    }
}
