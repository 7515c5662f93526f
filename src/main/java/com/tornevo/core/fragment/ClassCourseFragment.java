/*
 * Shows a "Class N" screen with tabs over a ViewPager of course pages. onViewCreated reads the
 * class number, resources and view models, then calls refresh. refresh builds a PagerAdapter from
 * view model flags and links it to the tabs. The adapter's constructor orders the pages. All
 * courses always comes first, then combo when one exists, then my courses and doubts when own
 * courses exist. Without own courses, my courses is added last instead. getItem and getPageTitle
 * map positions back to fragments and titles through pageList.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.ComboViewModel;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassCourseFragment extends Fragment {

    /**
     * Set in onViewCreated; PagerAdapter's constructor reads it, so refresh must not run before
     * onViewCreated.
     */
    private Resources resources;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView title;
    /**
     * Static, so it holds the adapter from whichever instance last ran refresh.
     */
    public static PagerAdapter mAdapter;
    private int classNumber;
    private Context context;
    private CourseViewModel courseViewModel;
    private ComboViewModel comboViewModel;
    /**
     * Reassigned in each PagerAdapter constructor from the JSON under "ALL_CATEGORIES_LIST",
     * falling back to an empty list when parsing yields null.
     */
    private ArrayList<CourseCategoryItem> namesList;

    public ClassCourseFragment() {
    }

    /**
     * The class number is also kept in the arguments, so a fragment the system recreates through
     * the empty constructor reads it back.
     */
    public ClassCourseFragment(int classNumber) {
        this.classNumber = classNumber;
        Bundle bundle = new Bundle();
        bundle.putInt("class", classNumber);
        setArguments(bundle);
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_course, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent, so an instance built without arguments
            // shows class 0.
            classNumber = getArguments().getInt("class");
        }

        resources = context.getResources();

        namesList = new ArrayList<>();
        title = view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        // %s formats the int as text; for example, 5 gives "Class 5".
        title.setText(String.format("Class %s", classNumber));
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        tabLayout = view.findViewById(R.id.course_tabs);
        viewPager = view.findViewById(R.id.course_tabs_viewPager);
        refresh();
    }

    public void refresh() {
        // Skips the rebuild when the fragment is not attached to an activity.
        if(getActivity() == null)
            return;
        mAdapter = new PagerAdapter(getChildFragmentManager());
        // Keeps all other pages alive off screen. For example, 4 pages give a limit of 3, and 2
        // pages give 1. pageList always has all courses plus exactly one my courses tab, so the
        // count is at least 2.
        int pageCount = mAdapter.getCount() > 1 ? mAdapter.getCount() - 1 : 1;
        viewPager.setOffscreenPageLimit(pageCount);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // The adapter is set after setupWithViewPager, so the TabLayout, which watches the pager's
        // adapter, builds its tabs from getPageTitle at this point.
        viewPager.setAdapter(mAdapter);
    }

    void switchToAllCourses() {
        // Position 0 is always the all courses page.
        viewPager.setCurrentItem(0);
    }

    public void onDetach() {
        this.context = null;
        super.onDetach();
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        public ArrayList<String> pageList = new ArrayList();

        PagerAdapter(FragmentManager fm) {
            // Only the visible page is resumed; the others stay at most started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            // All courses comes first, the page that position 0 opens.
            pageList.add(resources.getString(R.string.all_courses));
            if (comboViewModel.isComboPresent())
                pageList.add(resources.getString(R.string.combo));
            if (courseViewModel.isMyCoursePresent())
                pageList.add(resources.getString(R.string.my_courses));
            if (courseViewModel.isMyCoursePresent())
                pageList.add(resources.getString(R.string.doubts));

            Type listType = new TypeToken<List<CourseCategoryItem>>() {
            }.getType();

            namesList = new ArrayList<>();
            // Parsed into namesList but not added to pageList here.
            namesList = new Gson().fromJson(AppUtil.getAppPreferences(ClassCourseFragment.this.getContext()).getString("ALL_CATEGORIES_LIST", ""), listType);
            if (namesList == null)
                namesList = new ArrayList<>();
            // Without own courses my courses is added last, so the tab is there exactly once.
            if (!courseViewModel.isMyCoursePresent())
                pageList.add(resources.getString(R.string.my_courses));

        }

        @Override
        public Fragment getItem(int position) {
            // Returned as a blank page when no branch below matches the position.
            Fragment fragment = new Fragment();

            // Position 0 opens all courses; the other pages open the fragment of their title.
            if (position == 0) {
                fragment = new AllCourseFragment(classNumber);
            } else if (resources.getString(R.string.my_courses).equals(pageList.get(position))) {
                return new MyCourseFragment(classNumber);
            } else if (resources.getString(R.string.combo).equals(pageList.get(position))) {
                return new ComboFragment();
            } else if (resources.getString(R.string.doubts).equals(pageList.get(position))) {
                return new TelegramFragment();
            } else {
                // Only positions 1 to size-2 are tried. For example, with pages [all courses,
                // combo, my courses, X], X sits at position 3 and is outside 1 to 2, so it falls
                // through to the blank fragment.
                for (int i = 1; i < pageList.size() - 1; i++) {
                    if (position == i) {
                        return new CategoryCourseFragment(pageList.get(i));
                    }
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Grows at once when addPage appends a title.
            return pageList.size();
        }

        public void addPage(String category) {
            // Skips duplicates; a page added here becomes the last position.
            if (pageList.indexOf(category) == -1)
                pageList.add(category);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence s = null;
            // Titles follow getItem's layout: position 0 is all courses and the others are titled
            // as pageList holds them.
            if (position == 0) {
                s = resources.getString(R.string.all_courses);
            } else if (position == pageList.size() - 1) {
                return pageList.get(position);
            } else {
                // Positions 1 to size-2 return their pageList entry, as the last position does
                // above. A position outside the list returns the null s.
                for (int i = 1; i < pageList.size() - 1; i++) {
                    if (position == i) {
                        return pageList.get(i);
                    }
                }
            }
            return s;
        }
    }
}
