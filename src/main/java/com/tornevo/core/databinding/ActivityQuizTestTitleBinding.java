/*
 * Binds six views of the quiz test title screen under a LinearLayout root and wraps the included
 * toolbar in a ToolbarLayoutBinding. Both inflate overloads inflate the layout and pass its root
 * to bind. bind resolves the ids in a fixed order and returns a binding only when all are found;
 * otherwise it throws, naming the first missing one. The tab strip and pager are held as separate
 * fields, and nothing here connects them.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for the activity_quiz_test_title layout: the series heading, the tabs and their pager, a container for a single page, the no-data layout, and the toolbar as the binding of the included toolbar_layout.
 */
public final class ActivityQuizTestTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final LinearLayout noDataLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager tabViewPager;

    @NonNull
    public final TextView testSeriesHeading;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    /**
     * Private; bind passes only views it has already null-checked, so every public field of a
     * binding is non-null.
     */
    private ActivityQuizTestTitleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout noDataLayout, @NonNull TabLayout tabLayout, @NonNull ViewPager tabViewPager, @NonNull TextView testSeriesHeading, @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.noDataLayout = noDataLayout;
        this.tabLayout = tabLayout;
        this.tabViewPager = tabViewPager;
        this.testSeriesHeading = testSeriesHeading;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuizTestTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching: the root is returned detached, without parent-derived
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuizTestTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never told to attach, so bind receives the layout root rather than
        // parent; attachToParent true with a null parent throws NullPointerException in addView.
        View root = inflater.inflate(R.layout.activity_quiz_test_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuizTestTitleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // Checks run in this order, so when several ids are missing only the earliest here
            // appears in the error.
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.no_data_layout;
            LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (noDataLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tab_view_pager;
            ViewPager tabViewPager = ViewBindings.findChildViewById(rootView, id);
            if (tabViewPager == null) {
                break missingId;
            }

            id = R.id.test_series_heading;
            TextView testSeriesHeading = ViewBindings.findChildViewById(rootView, id);
            if (testSeriesHeading == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View so the nested toolbar binding can be built from it below.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only once toolbar was found, so ToolbarLayoutBinding.bind never receives
            // null from here.
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            // The cast needs a LinearLayout root; another type throws ClassCastException after all
            // six lookups succeed.
            return new ActivityQuizTestTitleBinding((LinearLayout) rootView, fragmentContainer, noDataLayout, tabLayout, tabViewPager, testSeriesHeading, binding_toolbar);
        }
        // Example: fragment_container, no_data_layout and tab_layout found but tab_view_pager
        // missing leaves id as R.id.tab_view_pager. The message ends in id/tab_view_pager, and
        // test_series_heading and toolbar are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
