/*
 * Shows a category's subcategories as tabs over a ViewPager, each page built by
 * CourseSubCategoryViewPagerAdapter from the response's types. It shares an activity-scoped
 * CourseViewModel. If the view model already holds courses, observe shows a progress dialog and
 * refetches. The fetch answer comes back through setCourses, which closes the dialog and only then
 * observes getCategory(category). With no courses held, observe watches getCategory(category)
 * directly. Swipe refresh is enabled only while the pager is idle, so a sideways swipe between
 * tabs does not start a refresh.
 */
package com.tornevo.core.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.CourseSubCategoryViewPagerAdapter;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CourseResponseModel;
import com.tornevo.core.model.CourseSubCategoryResponse;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class CategoryCourseFragment2 extends Fragment implements CourseListListener {
    public static final String TAG = "CategoryCourseFragment2";


    private CourseViewModel courseViewModel;
    private CourseResponseModel courses;
    private String category;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Replaced by a new adapter on each subcategory response.
     */
    private CourseSubCategoryViewPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Shown only by observe's refetch branch and dismissed by setCourses or hideDialog.
     */
    private ProgressDialog progressDialog;

    public CategoryCourseFragment2() {

    }

    /**
     * Only this constructor sets category, also in the arguments, so a fragment the system
     * recreates through the no-argument one reads it back for getCategory.
     */
    public CategoryCourseFragment2(String category) {
        this.category = category;
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_category_course_2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments win over the constructor field, so a recreated fragment still has its
        // category.
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }

        viewPager = view.findViewById(R.id.subcategory_viewpager);
        TabLayout tabLayout = view.findViewById(R.id.test_series_tabs);
        swipeContainer = view.findViewById(R.id.swipe_layout);
        // Scoped to the activity rather than the fragment, so this fragment sees the same view
        // model state as the activity's other users of it.
        courseViewModel = ViewModelProviders.of(requireActivity()).get(CourseViewModel.class);
        progressDialog = new ProgressDialog(getContext());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A pull gesture is accepted only in SCROLL_STATE_IDLE; while dragging or
                // settling, refresh stays off.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

        swipeContainer.setOnRefreshListener(() -> {
            // The answer comes back through setCourses, which stops the spinner and loads the
            // subcategories again.
            courseViewModel.fetchAllCourses(this);
        });


        // The tabs follow the pager's adapter, so they fill in once onSuccessGettingSubCategories
        // sets one.
        tabLayout.setupWithViewPager(viewPager);
        observe();
    }

    private void enableDisableSwipeRefresh(boolean enable) {
        if (swipeContainer != null) {
            swipeContainer.setEnabled(enable);
        }
    }

    private void observe() {
        // A non-empty course list means data was loaded before, and the branch fetches again
        // behind a dialog; a null or empty list goes straight to the category observer.
        if (courseViewModel.getAllCourse() != null && !courseViewModel.getAllCourse().isEmpty()) {
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            courseViewModel.fetchAllCourses(this);

        } else {
            // The observer is tied to the view lifecycle, so it stops when the view is destroyed
            // while the fragment lives on.
            courseViewModel.getCategory(category).observe(getViewLifecycleOwner(), response -> {
                if (response != null) {
                    onSuccessGettingSubCategories(response);
                }
            });
        }
    }

    public void onSuccessGettingSubCategories(CourseSubCategoryResponse courseResponseModel) {
        // Pages are nested fragments, so they use the child fragment manager. A new adapter
        // replaces the pager's content on each response.
        adapter = new CourseSubCategoryViewPagerAdapter(getChildFragmentManager(), courseResponseModel.getTypes(), category, false);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void setLayoutForNoConnection() {
        // Stops only the refresh spinner; the progress dialog is closed by setCourses or
        // hideDialog.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void setSelectedCourse(CourseModel courseModel) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setCourses(List<CourseModel> courses) {
        // Ends a pull-to-refresh that started this fetch.
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
        if (progressDialog.isShowing()) progressDialog.dismiss();
        // A reply that comes after the view is gone (Back, or the screen rebuilt) has no tabs to fill.
        if (getView() == null) return;
        // Adds an observer for the category on each delivery; each non-null response rebuilds the
        // pager adapter.
        courseViewModel.getCategory(category).observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                onSuccessGettingSubCategories(response);
            }
        });
    }

    @Override
    public void hideDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
}
