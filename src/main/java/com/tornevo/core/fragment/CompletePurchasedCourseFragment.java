/*
 * Builds the tab pager for one course from the course id, test id and purchase flag passed in as
 * arguments. onViewCreated prepares the adapter and the tab flags, shows a wait dialog and asks
 * LiveUpcomingViewModel for live data, with this fragment as the listener. The setLiveModel
 * callback decides whether Recorded comes first, fills the title list and only then attaches the
 * adapter. Tab titles also serve as keys: populateFragments writes them into fragments, and
 * getFragment maps each title back to a page fragment carrying the same three arguments.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.databinding.CompletePurchasedCourseFragmentLayoutBinding;
import com.tornevo.core.listener.LiveUpcomingListener;
import com.tornevo.core.model.PurchasedTabOrderingClass;
import com.tornevo.core.model.UpcomingLiveModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FragmentHelper;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.LiveUpcomingViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CompletePurchasedCourseFragment extends CustomFragment implements LiveUpcomingListener {

    private CompletePurchasedCourseFragmentLayoutBinding binding;
    private CourseViewModel courseViewModel;
    private LiveUpcomingViewModel liveUpcomingViewModel;
    private PurchasedTabOrderingClass tabOrderingClass;
    /**
     * Ordered tab titles. The adapter's count, its page titles and getFragment all read this list,
     * so it must be filled before setAdapter runs.
     */
    private List<String> fragments;
    private List<String> vodList = new ArrayList<>();
    private String courseID, testID, isPurchased;
    private SharedPreferences sharedPreferences;
    private Activity activity;
    /**
     * These are static, so every instance shares the same two doubt pages, and they are replaced
     * whenever any instance creates its view. getFragment returns these instead of building new
     * ones.
     */
    public static DoubtFragment allDoubtsFragment, myDoubtsFragment;
    private PagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CompletePurchasedCourseFragmentLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getLifecycleActivity();

        sharedPreferences = AppUtil.getAppPreferences(activity);
        this.fragments = new ArrayList<>();
        // getArguments() must not be null here. A missing key gives a null string.
        courseID = getArguments().getString("courseid");
        testID = getArguments().getString("testid");
        isPurchased = getArguments().getString("isPurchased");
        allDoubtsFragment = new DoubtFragment(false, courseID);
        myDoubtsFragment = new DoubtFragment(true, courseID);

        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        liveUpcomingViewModel = ViewModelProviders.of(this).get(LiveUpcomingViewModel.class);
        // The adapter is created and the tabs are linked to the pager here. It is not set on the
        // pager until setAdapter runs after the live-data callback.
        initViewPagerAdapter();

        // Every flag starts false. getTabOrderingFromBuild and setLiveModel set the flags that
        // populateFragments later reads.
        tabOrderingClass = new PurchasedTabOrderingClass(false, false,
                false, false, false,
                false, false, false,
                false, false, false);

        courseViewModel.getSelectedCourseModel();

        // Dismissed in populateFragments, or in getTabOrderingFromBuild when the fragment is not
        // added.
        showPleaseWaitDialog();

        getTabOrderingFromBuild();

        // The request button starts hidden. Its click handler opens the request form only once the
        // button is made visible.
        binding.requestFormFAB.setVisibility(View.GONE);
        binding.requestFormFAB.setOnClickListener(v -> openRequestForm());
    }

    private void getTabOrderingFromBuild() {
        Timber.e("OrderingTabsFromBuild");
        tabOrderingClass.setVodAsFirst(false);
        tabOrderingClass.setRecordedAsFirst(false);
        // Live is always a tab.
        tabOrderingClass.setLiveAndUpcoming(true);
        // Tests is shown unless testID equals "0" ignoring case, so a null testID also shows
        // Tests.
        tabOrderingClass.setTest(!"0".equalsIgnoreCase(testID));
        tabOrderingClass.setRecordedUpcoming(false);
        tabOrderingClass.setTelegram(!"1".equals(isPurchased) && false);
        tabOrderingClass.setAllDoubts(!"1".equals(isPurchased) && false);
        tabOrderingClass.setMyDoubts(!"1".equals(isPurchased) && false);
        tabOrderingClass.setDemoAsFirst("0".equals(isPurchased) && false);
        tabOrderingClass.setFeed(false);
        tabOrderingClass.setOnlyUpcoming(false);

        // The view model answers through setLiveModel, which builds the tabs. If the fragment is
        // not added, no request is made and only the dialog is closed, so no tabs are created.
        if (isAdded()) {
            liveUpcomingViewModel.getLiveUpcomingClass(courseID, this);
        } else {
            dismissPleaseWaitDialog();
        }
    }

    /**
     * Appends titles in a fixed order gated by tabOrderingClass, and never clears the list first.
     * With live data present and testID "5", the result is Live, Tests, Recorded. With no live or
     * upcoming data and testID "0", it is Recorded, Live.
     */
    private void populateFragments() {
        Timber.e("Populating Fragments - %s", tabOrderingClass.toString());

        if (tabOrderingClass.getDemoAsFirst())
            this.fragments.add("Demo");

        if (tabOrderingClass.getRecordedAsFirst())
            this.fragments.add("Recorded");

        if (tabOrderingClass.getLiveAndUpcoming())
            this.fragments.add("Live");

        if (tabOrderingClass.getTest())
            this.fragments.add("Tests");

        //Recorded tab is added only once, either first or after Tests.
        if (!tabOrderingClass.getRecordedAsFirst())
            this.fragments.add("Recorded");

        if (tabOrderingClass.getRecordedUpcoming())
            this.fragments.add("All");

        if (tabOrderingClass.getOnlyUpcoming())
            this.fragments.add("Timetable");

        if (tabOrderingClass.getTelegram())
            this.fragments.add(activity.getResources().getString(R.string.telegram));

        if (tabOrderingClass.getAllDoubts())
            this.fragments.add("All Doubts");

        if (tabOrderingClass.getMyDoubts())
            this.fragments.add("My Doubts");

        if (tabOrderingClass.getFeed())
            this.fragments.add("Schedule");

        dismissPleaseWaitDialog();
    }

    private void initViewPagerAdapter() {
        this.viewPagerAdapter = new PagerAdapter(getChildFragmentManager());
        binding.fragmentViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.fragmentTabs));
        binding.fragmentTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.fragmentViewpager));
    }

    /**
     * Must run after populateFragments, because setting the adapter makes the pager read the count
     * and titles from fragments.
     */
    private void setAdapter() {
        Timber.e("Setting Adapter");
        binding.fragmentViewpager.setAdapter(viewPagerAdapter);

        // With more than three tabs, the tab bar scrolls and gets a minimum width equal to the
        // summed child widths. With three or fewer, fixed mode with fill gravity gives the tabs
        // equal widths.
        if (viewPagerAdapter.getCount() > 3) {
            binding.fragmentTabs.setMinimumWidth(calculateTabWidth(binding.fragmentTabs));
            binding.fragmentTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            binding.fragmentTabs.setTabMode(TabLayout.MODE_FIXED);
        }

        binding.fragmentTabs.setTabGravity(TabLayout.GRAVITY_FILL);

        // Keeps every other page alive: three tabs give a limit of 2. One or zero tabs give 1, the
        // smallest limit ViewPager accepts.
        int offscreenLimit = viewPagerAdapter.getCount() > 1 ? viewPagerAdapter.getCount() - 1 : 1;
        binding.fragmentViewpager.setOffscreenPageLimit(offscreenLimit);
        // Rebuilds the tabs from the adapter's page titles now that the adapter is set.
        binding.fragmentTabs.setupWithViewPager(binding.fragmentViewpager);
    }

    /**
     * Measures each direct child with measure(0, 0), an unspecified spec that lets it take its
     * natural size, and returns the sum of their measured widths.
     */
    private int calculateTabWidth( final TabLayout tabLayout){
        int width = 0;
        for(int i = 0; i < tabLayout.getChildCount(); i++){
            final View view = tabLayout.getChildAt(i);
            view.measure(0, 0);
            width += view.getMeasuredWidth();
        }
        return width;
    }


    /**
     * True only when both the live and the upcoming lists pass AppUtil.isNullOrEmpty.
     */
    private boolean isLiveAndUpcomingDataEmpty(UpcomingLiveModel upcomingLiveModel) {
        return (AppUtil.isNullOrEmpty(upcomingLiveModel.getLive()) && AppUtil.isNullOrEmpty(upcomingLiveModel.getUpcoming()));
    }

    /**
     * Pager backed by the fragments title list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
     * the visible page is resumed and the others stop at started.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Maps a title back to a new page fragment that carries courseid, testid and isPurchased. An
     * unrecognised title falls back to LiveUpcomingCourseFragment. The two doubt titles return the
     * shared static instances, and when testID is not "0" they store which one was asked for under
     * IS_MY_DOUBT.
     */
    public Fragment getFragment(int position) {
        String fragment = fragments.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("courseid", courseID);
        bundle.putString("testid", testID);
        bundle.putString("isPurchased", isPurchased);

        if (fragment.equals("Recorded")) {
            Fragment hm = new StudyMyCourseFragment();
            hm.setArguments(bundle);
            return hm;
        } else if (fragment.equals("All")) {
            Fragment hm = new RecordedUpcomingFragment();
            hm.setArguments(bundle);
            return hm;
        } else if (fragment.equals("Live")) {
            Fragment hm = new LiveUpcomingCourseFragment();
            hm.setArguments(bundle);
            return hm;
        } else if (fragment.equals(activity.getResources().getString(R.string.telegram))) {
            Fragment hm = new TelegramFragment();
            hm.setArguments(bundle);
            return hm;
        } else if (fragment.equals("Demo")) {
            Fragment hm = new DemoFragment();
            hm.setArguments(bundle);
            return hm;
        } else if (fragment.equals("Tests")) {
            Fragment hm = new CourseTestSeriesFragment();
            hm.setArguments(bundle);
            return hm;
        } else if (fragment.equals("All Doubts")) {
            if (!"0".equalsIgnoreCase(testID))
                sharedPreferences.edit().putBoolean("IS_MY_DOUBT", false).apply();
            return allDoubtsFragment;
        } else if (fragment.equals("My Doubts")) {
            if (!"0".equalsIgnoreCase(testID))
                sharedPreferences.edit().putBoolean("IS_MY_DOUBT", true).apply();
            return myDoubtsFragment;
        } else if (fragment.equals("Schedule")) {
            Fragment hm = new FeedFragment();
            hm.setArguments(bundle);
            return hm;
        } else if (fragment.equals("Timetable")) {
            Fragment hm = new UpcomingSectionOnlineCourseFragment();
            hm.setArguments(bundle);
            return hm;
        } else {
            Fragment hm = new LiveUpcomingCourseFragment();
            hm.setArguments(bundle);
            return hm;
        }
    }

    /**
     * Adds the form to the activity's fragment_container under RequestFormFragment.TAG, passing
     * only the course id.
     */
    private void openRequestForm() {
        Fragment fragment = new RequestFormFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseid", courseID);
        fragment.setArguments(bundle);
        FragmentHelper.addFragment(activity, R.id.fragment_container, fragment, RequestFormFragment.TAG);
    }

    public DoubtFragment getAllDoubtsFragment() {
        return allDoubtsFragment;
    }

    public DoubtFragment getMyDoubtsFragment() {
        return myDoubtsFragment;
    }

    /**
     * Aligns the last tabs with the end of vodList. With 2 entries and 4 tabs, position 3 reads
     * index 3 + 2 - 4 = 1, while a position below 2 gives a negative index and throws.
     */
    private String getCourseIDForVOD(int pos) {
        return vodList.get(pos + vodList.size() - fragments.size());
    }

    private boolean checkConditionForVOD(int pos) {
        if (vodList.isEmpty())
            return false;
        else {
            return false;
        }
    }

    @Override
    public void noData(boolean value) {
    }

    /**
     * Recorded leads when nothing is live or upcoming. The tabs are then built and attached to the
     * pager.
     */
    @Override
    public void setLiveModel(UpcomingLiveModel upcomingLiveModel) {
        Timber.e("isLiveAndUpcomingDataEmpty: %s", isLiveAndUpcomingDataEmpty(upcomingLiveModel));
        tabOrderingClass.setRecordedAsFirst(isLiveAndUpcomingDataEmpty(upcomingLiveModel));
        populateFragments();
        setAdapter();
    }
}
