/*
 * Builds a two-tab pager holding a course-list fragment and a class-video fragment, both given
 * this fragment's arguments. The tab layout is linked to the pager in onCreateView before
 * setUpPager installs the adapter, and the page titles come from string resources in insertion
 * order.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tornevo.core.R;
import com.tornevo.core.adapter.CustomPagerAdapter;
import com.tornevo.core.databinding.FragmentZoneBinding;

public class ZoneFragment extends Fragment {

    public static final String TAG = ZoneFragment.class.getSimpleName();

    private FragmentZoneBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework attaches the returned root
        // itself.
        this.binding = FragmentZoneBinding.inflate(inflater, container, false);

        this.binding.tabs.setupWithViewPager(this.binding.pager);
        this.setUpPager();

        return this.binding.getRoot();
    }

    void setUpPager() {
        // The child fragment manager is used rather than the activity's, so the pages
        // belong to this fragment.
        final CustomPagerAdapter adapter = new CustomPagerAdapter(this.getChildFragmentManager());
        Fragment myCoursesFragment = new MyCourseFragment();
        // Both pages receive the same Bundle object, not copies, so each sees the arguments passed
        // to this fragment.
        myCoursesFragment.setArguments(getArguments());
        Fragment classesFragment = new TimeTableVideoFragment();
        classesFragment.setArguments(this.getArguments());

        adapter.addFragment(myCoursesFragment, this.getActivity().getResources().getString(R.string.my_courses));
        adapter.addFragment(classesFragment, this.getActivity().getResources().getString(R.string.live_classes));

        // A limit of 2 keeps up to two pages on each side of the current one alive; with only two
        // pages, neither page is destroyed when the user switches tabs.
        this.binding.pager.setOffscreenPageLimit(2);
        this.binding.pager.setAdapter(adapter);
    }
}
