/*
 * Shows an exam's classes in three fixed tabs (live, upcoming and study) under the exam name. The
 * exam id and name are read from the arguments in onCreateView. onViewCreated then sets the title,
 * attaches a pager adapter built on the child fragment manager, and links the tabs and the pager
 * both ways. Every page receives the exam id in its own arguments bundle.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.google.android.material.tabs.TabLayout;

public class YoutubeClassFragment2 extends Fragment {

    private String examId,examName;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments must exist and hold "examid" and "examName", otherwise this throws or
        // leaves the fields null.
        examId = getArguments().getString("examid");
        examName = getArguments().getString("examName");
        return inflater.inflate(R.layout.fragment_youtubeclass, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView youTubeTitle = view.findViewById(R.id.youTubeTitle);
        youTubeTitle.setText(examName);
        Fragment fragment = new YoutubeClassStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examid",examId);
        fragment.setArguments(bundle);
        TabLayout tabLayout = view.findViewById(R.id.youtube_tabs);
        ViewPager viewPager = view.findViewById(R.id.youtube_tabs_viewPager);
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        int count = pagerAdapter.getCount();
        // With 3 pages the limit is 2, so all three pages stay alive while any one of them is
        // shown.
        viewPager.setOffscreenPageLimit(count > 1 ? count - 1 : 1);
        tabLayout.setupWithViewPager(viewPager);
        // These two listeners link the tabs and the pager both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }

    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fragmentManager) {
            // Only the page on screen reaches RESUMED, while the other pages are held at STARTED.
            super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // A plain Fragment is returned for any position outside 0 to 2, which getCount never
            // produces.
            Fragment fragment = new Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("examid",examId);
            switch (position) {
                case 0:
                    fragment = new YoutubeClassLiveFragment();
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    // Position 1 holds the upcoming fragment, and its tab title comes from the
                    // timetable string.
                    fragment = new YoutubeClassUpcomingFragment();
                    fragment.setArguments(bundle);
                    break;

                case 2:
                    fragment = new YoutubeClassStudyFragment2();
                    fragment.setArguments(bundle);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles must line up with the positions in getItem. Any other position returns null.
            switch (position) {
                case 0:
                    return getActivity().getResources().getString(R.string.live);

                case 1:
                    return getActivity().getResources().getString(R.string.timetable);

                case 2:
                    return getActivity().getResources().getString(R.string.subjects);
            }

            return null;
        }
    }

}
