/*
 * Lists course categories vertically and opens the courses of a category when one is tapped.
 * onViewCreated asks CourseViewModel to fetch categories, then builds the adapter from the view
 * model's cache. The adapter reports taps back through onItemClicked, which swaps in a
 * CategoryCourseFragment.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.CourseCategoryAdapter;
import com.tornevo.core.viewmodel.CourseViewModel;

public class CourseCategoryFragment extends Fragment implements CourseCategoryAdapter.CourseCategoryListener {

    private Context context;
    private RecyclerView categoriesRV;
    private CourseViewModel courseViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for the adapter and the layout manager, and cleared again in onDetach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_category_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoriesRV = view.findViewById(R.id.course_category_rv);
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        courseViewModel.fetchCategories();
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter gets whatever the cache holds at this moment, right after fetchCategories is
        // called.
        CourseCategoryAdapter courseCategoryAdapter = new CourseCategoryAdapter(context, courseViewModel.getCourseCategoriesFromCache(), this);
        categoriesRV.setLayoutManager(new LinearLayoutManager(context));
        categoriesRV.setHasFixedSize(true);
        categoriesRV.setAdapter(courseCategoryAdapter);
    }

    @Override
    public void onItemClicked(String category) {
        CategoryCourseFragment categoryCourseFragment = new CategoryCourseFragment(category);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The child manager does the replacement, so R.id.layout must sit inside this fragment's
        // view, and Back pops the category page. commitAllowingStateLoss lets a tap after state
        // saving commit without throwing, but the change may be lost on restore.
        fragmentTransaction.addToBackStack("COURSE_CATEGORY");
        fragmentTransaction.replace(R.id.layout, categoryCourseFragment, "COURSE_CATEGORY");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        this.context = null;
        super.onDetach();
    }
}
