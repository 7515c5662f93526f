/*
 * Builds the tabbed screen for an exam's classes, with the order of tabs decided by whether
 * live-and-upcoming classes exist. onViewCreated reads the exam id and name, shows a please-wait
 * dialog, and asks the view model for live and upcoming videos, passing this fragment as listener.
 * The reply comes back through setLiveAndUpcomingData or noData. Both of them call
 * populateFragments, which fills the fragments list with tab labels from the tabOrdering flags and
 * attaches the pager. The pager adapter reads its count and titles from that list, and getFragment
 * maps each label back to a child fragment.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.databinding.FragmentYoutubeclassBinding;
import com.tornevo.core.listener.FreeCoursesListener;
import com.tornevo.core.model.FreeClassModel;
import com.tornevo.core.model.FreeCourseTabOrdering;
import com.tornevo.core.model.YoutubeClassExamListModel;
import com.tornevo.core.model.YoutubeClassStudyModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FragmentHelper;
import com.tornevo.core.viewmodel.FreeCoursesViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class YoutubeClassFragment extends CustomFragment implements FreeCoursesListener {

    private FragmentYoutubeclassBinding binding;
    private Activity activity;
    private String examId,examName;
    private List<String> fragments;
    /**
     * Set to false in onViewCreated, which makes the tabbed path the one that runs. When it is
     * true, a single recorded page is placed in the container with no request sent.
     */
    private boolean ONLY_RECORDED;
    /**
     * Holds the flags that populateFragments turns into the order of the tabs.
     */
    private FreeCourseTabOrdering tabOrdering;

    private FreeCoursesViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with the fragment's own layout inflater rather than the one passed in, and does
        // not attach the result to container.
        binding = FragmentYoutubeclassBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = getLifecycleActivity();
        // The arguments must exist, otherwise getArguments returns null and this line throws.
        examId = getArguments().getString("examid");
        examName = getArguments().getString("examName");
        fragments = new ArrayList<>();

        binding.youTubeTitle.setText(examName);

        ONLY_RECORDED = false;
        tabOrdering = new FreeCourseTabOrdering(false, false, false);

        // Scoped to this fragment, so the view model lasts as long as the fragment does, including
        // across configuration changes.
        viewModel = ViewModelProviders.of(this).get(FreeCoursesViewModel.class);

        // The dialog stays on screen until populateFragments or noData dismisses it.
        showPleaseWaitDialog();
        getTabOrderingFromBuild();
    }

    private void getTabOrderingFromBuild() {
        if (ONLY_RECORDED) {
            tabOrdering.setRecordedAsFirst(true);
            populateFragments();
        } else {
            tabOrdering.setRecordedAsFirst(false);
            tabOrdering.setLiveAndUpcoming(true);
            tabOrdering.setOnlyLive(false);
            // The reply arrives later through the listener methods, so the tabs are not built
            // until then.
            viewModel.getLiveAndUpcomingVideos(examId, this);
        }
    }

    private void populateFragments() {
        // A reply may come after the fragment has left its activity; there are no tabs to build then.
        if (!isAdded())
            return;
        Timber.e("Populating Fragments - %s", tabOrdering.toString());

        // In recorded-only mode the tabs and pager are hidden, and one study fragment replaces
        // whatever is in the container.
        if (ONLY_RECORDED) {
            binding.youtubeTabs.setVisibility(View.GONE);
            binding.youtubeTabsViewPager.setVisibility(View.GONE);
            binding.container.setVisibility(View.VISIBLE);

            binding.youTubeTitle.setText(activity.getResources().getString(R.string.recorded));

            Bundle bundle = new Bundle();
            bundle.putString("examid", examId);
            Fragment fragment = new YoutubeClassStudyFragment();
            fragment.setArguments(bundle);
            FragmentHelper.replaceFragment(activity, binding.container.getId(), fragment, "YoutubeClassStudyFragment");
        } else {
            binding.youtubeTabs.setVisibility(View.VISIBLE);
            binding.youtubeTabsViewPager.setVisibility(View.VISIBLE);
            binding.container.setVisibility(View.GONE);

            // Worked example: with a non-empty live list the flags are recordedAsFirst false,
            // onlyLive false and liveAndUpcoming true, which gives the tabs [live_upcoming,
            // recorded]. With an empty list recordedAsFirst becomes true, which gives [recorded,
            // live_upcoming].
            if (tabOrdering.getRecordedAsFirst()) {
                fragments.add(activity.getResources().getString(R.string.recorded));
            }

            if (tabOrdering.getOnlyLive()) {
                fragments.add(activity.getResources().getString(R.string.live));
            }

            if (tabOrdering.getLiveAndUpcoming()) {
                fragments.add(activity.getResources().getString(R.string.live_upcoming));
            }

            // Recorded is added either first or last depending on the same flag, so it appears
            // exactly once.
            if (!tabOrdering.getRecordedAsFirst()) {
                fragments.add(activity.getResources().getString(R.string.recorded));
            }

            setAdapter();
        }

        dismissPleaseWaitDialog();
    }

    private void setAdapter() {
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        binding.youtubeTabsViewPager.setAdapter(adapter);

        int count = adapter.getCount();

        // Keeps every page other than the visible one alive. For example, with 2 tabs the limit is
        // 1, and with a single tab it stays at 1.
        binding.youtubeTabsViewPager.setOffscreenPageLimit(count > 1 ? count - 1 : 1);
        binding.youtubeTabs.setupWithViewPager(binding.youtubeTabsViewPager);
        // These two listeners link the tabs and the pager both ways, so selecting a tab and
        // swiping stay in step.
        binding.youtubeTabsViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.youtubeTabs));
        binding.youtubeTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.youtubeTabsViewPager));
    }

    private Fragment getFragment(int position) {
        // Positions follow the order of the labels in fragments. Labels are matched against the
        // same string resources used to build them, and any label that matches none of them falls
        // through to the live fragment.
        String fragmentName = fragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("examid", examId);

        if (fragmentName.equals(activity.getResources().getString(R.string.recorded))) {
            Fragment fragment = new YoutubeClassStudyFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (fragmentName.equals(activity.getResources().getString(R.string.live_upcoming))) {
            Fragment fragment = new FreeClassLiveLiveAndUpcomingFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (fragmentName.equals(activity.getResources().getString(R.string.live))) {
            Fragment fragment = new YoutubeClassLiveFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            Fragment fragment = new YoutubeClassLiveFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void setLiveAndUpcomingData(List<? extends FreeClassModel> liveAndUpcomingList) {
        // A null or empty list puts the recorded tab first. Otherwise the order set in
        // getTabOrderingFromBuild is kept.
        tabOrdering.setRecordedAsFirst(AppUtil.isNullOrEmpty(liveAndUpcomingList));
        populateFragments();
    }

    @Override
    public void setStudyData(List<? extends YoutubeClassStudyModel> studyModels) {

    }

    @Override
    public void setFreeCourses(List<? extends YoutubeClassExamListModel> freeCourses) {

    }

    @Override
    public void noData() {
        dismissPleaseWaitDialog();
        populateFragments();
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fragmentManager) {
            // Only the page on screen reaches RESUMED, while the other pages are held at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            // Count and titles come from fragments, so that list must be filled before setAdapter
            // attaches this adapter.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position);
        }
    }
}
