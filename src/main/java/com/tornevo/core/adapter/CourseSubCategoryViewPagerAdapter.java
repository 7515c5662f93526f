/*
 * Turns a list of SubCategoryType entries, optionally headed by an "All" entry, into a fixed list
 * of page titles built once in the constructor. A page is created on demand as a new
 * CourseSubCategoryFragment carrying the category and that title as arguments. The title list
 * never changes, so the page count is fixed for the adapter's life.
 */
package com.tornevo.core.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tornevo.core.fragment.CourseSubCategoryFragment;
import com.tornevo.core.model.SubCategoryType;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per sub-category of a course category (CategoryCourseFragment2). Each page is a
 * CourseSubCategoryFragment with the arguments "category" and "sub_category"; the page titled
 * "All" lists the whole category, which CourseSubCategoryFragment reads as no sub-category filter.
 */
public class CourseSubCategoryViewPagerAdapter extends FragmentStatePagerAdapter {

    public static final String ALL = "All";

    private final List<String> subCategories = new ArrayList<>();
    private final String category;

    /**
     * @param addAllTab puts an "All" page before the sub-categories the server listed.
     */
    public CourseSubCategoryViewPagerAdapter(FragmentManager fm, List<SubCategoryType> types, String category, boolean addAllTab) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed;
        // neighbouring pages are created but held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.category = category;
        if (addAllTab)
            subCategories.add(ALL);
        if (types != null) {
            for (SubCategoryType type : types)
                subCategories.add(type.getSubCategory() == null ? "" : type.getSubCategory());
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The arguments bundle carries the page's filter because the framework re-creates
        // fragments through their no-argument constructor and keeps only their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("sub_category", subCategories.get(position));
        CourseSubCategoryFragment fragment = new CourseSubCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return subCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the stored sub-category string, so the "All" page and an empty sub-category
        // appear exactly as held in the list.
        return subCategories.get(position);
    }
}
