/*
 * Keeps one TabLayout whose tab tags decide the page: HOME and MY_COURSES are fixed keys, and any
 * other tag is taken as a category name. Selecting a tab always builds a new page fragment and
 * replaces the child container with it, tagged by the key. The home page is given this fragment so
 * a grid tap can reach switchToCategory, which reuses a single category tab and renames it for
 * each pick. The My courses tab exists only if the view model reports owned courses when the view
 * is created.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;
import com.tornevo.core.viewmodel.CourseViewModel;

/**
 * The course storefront of ExampurStyleCourseActivity. Tabs switch its content: "Home"
 * (CourseHomeFragment: featured courses and the exam-category grid), "My courses" when the user
 * owns any, and the category picked on the home grid (CategoryCourseFragment).
 *
 * <p>Its arguments (the activity's extras, e.g. liveBatch and liveBatch2) go on to the home page.
 */
public class ExampurStyleCourseFragment extends Fragment {

    public static final String TAG = "ExampurStyleCourseFragment";
    private static final String HOME = "HOME";
    private static final String MY_COURSES = "MY_COURSES";

    private TabLayout tabs;
    private TabLayout.Tab categoryTab;
    private CourseViewModel courseViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exampur_style_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment; only isMyCoursePresent is read, and only once per view.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        tabs = view.findViewById(R.id.exampur_course_tabs);
        // Reset because a new view gets new tabs, and a tab from an earlier view must not be
        // reused.
        categoryTab = null;

        // Tabs are added unselected, and home is selected only after the listener below is
        // registered, so the first page loads through show.
        tabs.addTab(tabs.newTab().setText(R.string.exampur_home).setTag(HOME), false);
        if (courseViewModel.isMyCoursePresent())
            tabs.addTab(tabs.newTab().setText(R.string.my_courses).setTag(MY_COURSES), false);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        TabLayout.Tab home = tabs.getTabAt(0);
        if (home != null)
            home.select();
    }

    /**
     * Back from the list shows the home page first (the activity closes on a second Back).
     */
    public void switchToHomeCourse() {
        // Before the view exists there are no tabs to switch.
        if (tabs == null)
            return;
        TabLayout.Tab home = tabs.getTabAt(0);
        // If home is already selected, nothing is rebuilt.
        if (home != null && !home.isSelected())
            home.select();
    }

    /**
     * Shows the courses of one exam category (a tap on the home grid), in a tab named after it.
     */
    public void switchToCategory(String category) {
        if (tabs == null || category == null)
            return;
        // getPosition returns a negative value once the tab is no longer in the layout, so a fresh
        // tab is created and added at the end.
        if (categoryTab == null || categoryTab.getPosition() < 0) {
            categoryTab = tabs.newTab();
            tabs.addTab(categoryTab, false);
        }
        categoryTab.setText(category).setTag(category);
        // Selecting an already selected tab does not call onTabSelected, so a new category picked
        // while the category tab is open is shown directly.
        if (categoryTab.isSelected())
            show(categoryTab);
        else
            categoryTab.select();
    }

    private void show(TabLayout.Tab tab) {
        Object key = tab.getTag();
        Fragment page;
        if (HOME.equals(key)) {
            page = new CourseHomeFragment(this);
            // The page gets a copy of the arguments, so it cannot change this fragment's own
            // bundle; it gets an empty bundle when there are none.
            page.setArguments(getArguments() != null ? new Bundle(getArguments()) : new Bundle());
        } else if (MY_COURSES.equals(key)) {
            page = new MyCourseFragment();
        } else {
            // Any other tag is the category text set in switchToCategory.
            page = new CategoryCourseFragment(String.valueOf(key));
        }
        // commitAllowingStateLoss lets a switch run even after state has been saved; such a switch
        // may then not be restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.exampur_course_container, page, String.valueOf(key))
                .commitAllowingStateLoss();
    }
}
