/*
 * Binds the activity_test_subjective layout to typed fields. inflate builds the view tree and
 * hands the root to bind. bind looks up marks, minutes, name, questions, tab_layout, toolbar and
 * view_pager in that order and wraps the toolbar include in ToolbarLayoutBinding. It constructs
 * the binding only if every one is found; the first missing id is named in a thrown
 * NullPointerException.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import io.github.kamaravichow.shelftabs.VerticalTabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_test_subjective layout: the test's name, questions, marks and minutes, the vertical tabs beside
 * their pager, and the toolbar.
 */
public final class ActivityTestSubjectiveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView marks;

    @NonNull
    public final TextView minutes;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView questions;

    /**
     * VerticalTabLayout from the shelftabs library. The binding only holds it; linking it to
     * viewPager is left to the caller.
     */
    @NonNull
    public final VerticalTabLayout tabLayout;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Four TextViews are passed one after another, so the arguments must follow the parameter
     * order exactly; a swap compiles and misbinds.
     */
    private ActivityTestSubjectiveBinding(@NonNull LinearLayout rootView, @NonNull TextView marks, @NonNull TextView minutes, @NonNull TextView name, @NonNull TextView questions, @NonNull VerticalTabLayout tabLayout, @NonNull ToolbarLayoutBinding toolbar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.marks = marks;
        this.minutes = minutes;
        this.name = name;
        this.questions = questions;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestSubjectiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestSubjectiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned root is the layout's own LinearLayout. A
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_test_subjective, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout holding all seven ids among its descendants; the root's own
     * id is not searched.
     */
    @NonNull
    public static ActivityTestSubjectiveBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.marks;
            TextView marks = ViewBindings.findChildViewById(rootView, id);
            if (marks == null) {
                break missingId;
            }

            id = R.id.minutes;
            TextView minutes = ViewBindings.findChildViewById(rootView, id);
            if (minutes == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.questions;
            TextView questions = ViewBindings.findChildViewById(rootView, id);
            if (questions == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            VerticalTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Done before view_pager is looked up, so problems inside the toolbar include surface
            // first, even if view_pager is missing too.
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when every lookup passed; the unchecked cast then fails with
            // ClassCastException if the root is not a LinearLayout.
            return new ActivityTestSubjectiveBinding((LinearLayout) rootView, marks, minutes, name, questions, tabLayout, binding_toolbar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // With questions missing, for example, this throws and the message ends in id/questions.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
