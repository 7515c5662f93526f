/*
 * Turns the course-explore layout into typed references to its course name, tab strip, view pager
 * and included toolbar. Both inflate overloads inflate the layout detached, attach it by hand when
 * asked, then call bind, so every path runs the same lookups. bind returns only when all four
 * views exist and otherwise throws with the resource name of the first one missing.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;

/**
 * Binding for the activity_course_explore layout (CourseExploreActivity): toolbar, course name,
 * the tabs and their pager.
 */
public final class ActivityCourseExploreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView courseName;

    @NonNull
    public final TabLayout exploreTab;

    @NonNull
    public final ViewPager exploreViewPager;

    /**
     * Held as the included layout's own binding, so the toolbar's inner views are reached through
     * it rather than by id here.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbar;

    private ActivityCourseExploreBinding(@NonNull LinearLayout rootView, @NonNull TextView courseName,
            @NonNull TabLayout exploreTab, @NonNull ViewPager exploreViewPager, @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.courseName = courseName;
        this.exploreTab = exploreTab;
        this.exploreViewPager = exploreViewPager;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCourseExploreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCourseExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout root, not the parent.
        // When attachToParent is true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_course_explore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCourseExploreBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search, so a break from this block leaves it holding the id
        // that was not found, which the lines after the block turn into a message.
        missingId: {
            id = R.id.course_name;
            TextView courseName = ViewBindings.findChildViewById(rootView, id);
            if (courseName == null) {
                break missingId;
            }

            id = R.id.explore_tab;
            TabLayout exploreTab = ViewBindings.findChildViewById(rootView, id);
            if (exploreTab == null) {
                break missingId;
            }

            id = R.id.explore_view_pager;
            ViewPager exploreViewPager = ViewBindings.findChildViewById(rootView, id);
            if (exploreViewPager == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            // The root is cast to LinearLayout, so binding a view tree whose root is another type
            // throws ClassCastException.
            return new ActivityCourseExploreBinding((LinearLayout) rootView, courseName, exploreTab, exploreViewPager,
                    binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
