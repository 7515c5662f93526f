/*
 * Builds the course section's top-level tabs from two view-model flags, combo present and my
 * courses present, plus any titles added later through addPage. refresh creates a PagerAdapter,
 * whose constructor fixes the starting title list, and wires it to the TabLayout and ViewPager.
 * getItem and getPageTitle each switch on the same four flag combinations. Fixed positions give
 * fixed pages and titles, and later positions read added titles. In the two branches without my
 * courses, a last title equal to the my courses string gives MyCourseFragment, and any other added
 * title gives a CategoryCourseFragment.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import timber.log.Timber;

public class CourseFragment extends Fragment {

    private Context context;

    /**
     * Set in onViewCreated and used by the adapter for titles. Unlike context, it is not cleared
     * in onDetach.
     */
    private Resources resources;

    private ArrayList<CourseCategoryItem> namesList;
    /**
     * Static, so the adapter last built by any instance stays reachable from other code. Each
     * refresh replaces it.
     */
    public static PagerAdapter mAdapter;
    private CourseViewModel courseViewModel;
    private ComboViewModel comboViewModel;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resources = context.getResources();
        namesList = new ArrayList<>();
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);

        tabLayout = view.findViewById(R.id.course_tabs);
        viewPager = view.findViewById(R.id.course_tabs_viewPager);

        refresh();
    }

    /**
     * Does nothing without an activity. The offscreen limit follows the new adapter's count: 4
     * pages give 3 and 1 page gives 1. setupWithViewPager runs before setAdapter, and TabLayout
     * tracks the pager's adapter change, filling the tabs once setAdapter runs.
     */
    public void refresh() {
        if (getActivity() != null) {
            mAdapter = new PagerAdapter(getChildFragmentManager());
            final int offscreenLimit = mAdapter.getCount() > 1 ? mAdapter.getCount() - 1 : 1;
            viewPager.setOffscreenPageLimit(offscreenLimit);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            viewPager.setAdapter(mAdapter);
        }
    }

    /**
     * Selects the first page, which is combo, my courses or all courses depending on which flags
     * are set.
     */
    void switchToAllCourses() {
        viewPager.setCurrentItem(0);
    }

    /**
     * getCount follows pageList, but fixed positions take their titles from getPageTitle, not from
     * pageList.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public ArrayList<String> pageList = new ArrayList<>();

        PagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            // With only my courses present, the list is my courses, doubts, all courses, so the
            // count is 3. With neither flag, it holds only all courses.
            if (comboViewModel.isComboPresent())
                pageList.add(resources.getString(R.string.combo));
            if (courseViewModel.isMyCoursePresent())
                pageList.add(resources.getString(R.string.my_courses));
            if (courseViewModel.isMyCoursePresent())
                pageList.add(resources.getString(R.string.doubts));
            pageList.add(resources.getString(R.string.all_courses));

            Type type = new TypeToken<List<CourseCategoryItem>>() {}.getType();

            namesList = new ArrayList<>();
            // A missing key returns the empty default, which Gson parses as null. The next line
            // turns that into an empty list.
            namesList = new Gson().fromJson(AppUtil.getAppPreferences(getContext()).getString("ALL_CATEGORIES_LIST", ""), type);
            namesList = namesList == null ? new ArrayList<>() : namesList;

            Timber.e("pagelist : "+pageList.toString());
        }

        @Override
        public Fragment getItem(int position) {
            // Returned as a blank page when no branch below matches the position.
            Fragment fragment = new Fragment();
            // With both flags, positions 0 to 3 are combo, my courses, all courses and
            // TelegramFragment. Positions from 4 onward come only from addPage and become
            // categories named by their pageList entry.
            if (comboViewModel.isComboPresent() && courseViewModel.isMyCoursePresent()) {
                switch (position) {
                    case 0 : {
                        fragment = new ComboFragment();
                        break;
                    }
                    case 1 : {
                        fragment = new MyCourseFragment();
                        break;
                    }
                    case 2 : {
                        fragment = new AllCourseFragment();
                        // AllCourseFragment receives this fragment's own arguments.
                        fragment.setArguments(getArguments());
                        break;
                    }
                    case 3 : {
                        fragment = new TelegramFragment();
                        break;
                    }
                    default : {
                        for(int i = 4; i < pageList.size(); i++){
                            if(position == i)
                                return new CategoryCourseFragment(pageList.get(i));
                        }
                    }
                }
            } else if (comboViewModel.isComboPresent() && !courseViewModel.isMyCoursePresent()) {
                // Combo only: the built-in titles are combo and all courses, so position 2 onward
                // exists only after addPage.
                switch (position) {
                    case 0:
                        fragment = new ComboFragment();
                        break;
                    case 1:
                        fragment = new AllCourseFragment();
                        fragment.setArguments(getArguments());
                        break;
                    default : {
                        // In this branch a final page titled my courses is treated as my courses
                        // and the other pages from 2 are categories.
                        if (position == pageList.size() -1 && resources.getString(R.string.my_courses).equals(pageList.get(position)))
                            return new MyCourseFragment();

                        for (int i = 2; i < pageList.size(); i++) {
                            if (position == i)
                                return new CategoryCourseFragment(pageList.get(i));
                        }
                    }
                }
            } else if (!comboViewModel.isComboPresent() && courseViewModel.isMyCoursePresent()) {
                // My courses only: position 2 gives TelegramFragment, whose tab is titled doubts.
                // Added titles start at position 3.
                switch (position) {
                    case 0:
                        fragment = new MyCourseFragment();
                        break;
                    case 1:
                        fragment = new AllCourseFragment();
                        fragment.setArguments(getArguments());
                        break;
                    case 2:
                        fragment = new TelegramFragment();
                        break;
                    default : {

                        for(int i = 3; i < pageList.size(); i++){
                            if(position == i)
                                return new CategoryCourseFragment(pageList.get(i));
                        }


                    }
                }
            } else if (!comboViewModel.isComboPresent() && !courseViewModel.isMyCoursePresent()) {
                // Neither flag: all courses is the only built-in page. For example, after addPage
                // with the my courses string, position 1 is the last page and gives
                // MyCourseFragment. After addPage("Science") instead, it gives a
                // CategoryCourseFragment named Science.
                if (position == 0) {
                    fragment = new AllCourseFragment();
                    fragment.setArguments(getArguments());
                }
                else {

                    if (position == pageList.size() -1 && resources.getString(R.string.my_courses).equals(pageList.get(position)))
                        return new MyCourseFragment();

                    //a last page titled my courses is my courses, the other pages are categories


                    for(int i = 1; i < pageList.size(); i++){
                        if(position == i)
                            return new CategoryCourseFragment(pageList.get(i));
                    }



                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageList.size();
        }

        /** A page is kept by its title: an adapter rebuilt with more pages would otherwise show another page's fragment. */
        @Override
        public long getItemId(int position) {
            // String.valueOf turns a null title into "null" before hashing.
            return String.valueOf(getPageTitle(position)).hashCode();
        }

        /**
         * Appends a title only if no equal string is present, so each extra title appears once.
         * The pager sees the new count only when the adapter is notified or rebuilt.
         */
        public void addPage(String s) {
            if (pageList.indexOf(s) == -1) {
                pageList.add(s);
            }
        }

        /**
         * Mirrors the branches of getItem. With both flags set, position 2 is titled all courses
         * and position 3 doubts, while pageList holds doubts at 2 and all courses at 3. Returns
         * null when no branch matches the position.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (comboViewModel.isComboPresent() && courseViewModel.isMyCoursePresent()) {
                switch (position) {
                    case 0 : {
                        return resources.getString(R.string.combo);
                    }
                    case 1 : {
                        return resources.getString(R.string.my_courses);
                    }
                    case 2 : {
                        return resources.getString(R.string.all_courses);
                    }
                    case 3 : {
                        return resources.getString(R.string.doubts);
                    }
                    default : {
                        for(int i = 4; i < pageList.size(); i++){
                            if(position == i)
                                return pageList.get(i);
                        }
                    }
                }
            } else if (comboViewModel.isComboPresent() && !courseViewModel.isMyCoursePresent()) {
                switch (position) {
                    case 0 : {
                        return resources.getString(R.string.combo);
                    }
                    case 1 : {
                        return resources.getString(R.string.all_courses);
                    }
                    default : {

                       if(position == pageList.size() -1 && resources.getString(R.string.my_courses).equals(pageList.get(position)))
                           return resources.getString(R.string.my_courses);

                        for(int i = 2; i < pageList.size(); i++){
                            if(position == i)
                                return pageList.get(i);
                        }
                    }
                }
            } else if (!comboViewModel.isComboPresent() && courseViewModel.isMyCoursePresent()) {
                switch (position) {
                    case 0 : {
                        return resources.getString(R.string.my_courses);
                    }
                    case 1 : {
                        return resources.getString(R.string.all_courses);
                    }
                    case 2 : {
                        return resources.getString(R.string.doubts);
                    }
                    default : {

                        for(int i = 3; i < pageList.size(); i++){
                            if(position == i)
                                return pageList.get(i);
                        }

                    }
                }
            } else if (!comboViewModel.isComboPresent() && !courseViewModel.isMyCoursePresent()) {

                Timber.e("Hi : "+pageList.size() + " " + position );

                switch (position) {
                    case 0 : {
                        return resources.getString(R.string.all_courses);
                    }
                    default : {

                        if(position == pageList.size() -1 && resources.getString(R.string.my_courses).equals(pageList.get(position)))
                            return resources.getString(R.string.my_courses);

                        for(int i = 1; i < pageList.size(); i++){
                            if(position == i)
                                return pageList.get(i);
                        }

                    }
                }
            }
            return null;
        }

    }

    @Override
    public void onDetach() {
        // Only the context is dropped here; resources and the static adapter stay referenced.
        this.context = null;
        super.onDetach();
    }
}
