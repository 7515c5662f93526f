/*
 * Shows two tabs, live and previous exam specials, in a data-bound pager. The pages come from a
 * private FragmentPagerAdapter on the child fragment manager. The tab bar and pager are linked in
 * both directions. The first page is selected on creation and again on every resume.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tornevo.core.R;
import com.tornevo.core.databinding.FragmentExamSpecialBinding;
import com.google.android.material.tabs.TabLayout;

public class ExamSpecialFragment extends Fragment {
    private FragmentExamSpecialBinding binding;
    public ExamSpecialFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exam_special, container, false);
        // Uses the child fragment manager, so the pages are owned by this fragment.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        binding.container.setAdapter(adapter);
        binding.tblSpecial.setupWithViewPager(binding.container);
        // These listeners add to the links setupWithViewPager already made, keeping tab and page
        // selection in step both ways.
        binding.container.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tblSpecial));
        binding.tblSpecial.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.container));
        binding.container.setCurrentItem(0, true);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns to the live tab whenever the fragment comes back to the foreground, whichever
        // tab was left open.
        binding.container.setCurrentItem(0);
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            // Only the visible page is moved to resumed; the other page stops at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 1 gives the previous list. Position 0, and any other value, gives the live
            // video list.
            return position != 1 ? new ExamSpecialVideoFragment() : new PreviousFragment();

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getActivity().getResources().getString(R.string.live);
                case 1:
                    return getActivity().getResources().getString(R.string.previous_title);
                default:
                    // getCount is 2, so positions past 1 are not requested, but they would get an
                    // empty title.
                    return "";
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
