/*
 * Asks TestSubjectivePageFragment for one page per position and leaves the page's content to that
 * fragment by index. showResult is fixed when the adapter is built, so the result page cannot
 * appear later on the same adapter.
 */
package com.tornevo.core.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tornevo.core.activity.TestSubjectiveActivity;
import com.tornevo.core.fragment.TestSubjectivePageFragment;

/**
 * The pages of a subjective test, in the order of TestSubjectiveActivity's tabs: download the paper,
 * upload the answer, and the result when there is one.
 */
public class TestSubjectiveViewPagerAdapter extends FragmentStateAdapter {

    private final TestSubjectiveActivity activity;
    private final boolean showResult;

    public TestSubjectiveViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
                                          TestSubjectiveActivity activity, boolean showResult) {
        super(fragmentManager, lifecycle);
        this.activity = activity;
        this.showResult = showResult;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return TestSubjectivePageFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        // Positions 0 and 1 always exist; position 2 exists only when showResult is true, giving 3
        // pages against 2.
        return showResult ? 3 : 2;
    }
}
