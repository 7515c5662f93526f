/*
 * Binds the fragment_quiz_category layout, a ConstraintLayout root holding a TextView, a ViewPager
 * and a Material TabLayout, to typed fields. Both inflate overloads inflate the layout detached
 * and pass its root to bind. bind looks up the three children in a fixed order and throws on the
 * first one missing, so an instance always has all three.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentQuizCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView quizHeading;

    /**
     * This is the support-library ViewPager, not ViewPager2, so the view under quiz_pager must be
     * that class or a subclass.
     */
    @NonNull
    public final ViewPager quizPager;

    @NonNull
    public final TabLayout quizTabs;

    private FragmentQuizCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView quizHeading,
            @NonNull ViewPager quizPager, @NonNull TabLayout quizTabs) {
        this.rootView = rootView;
        this.quizHeading = quizHeading;
        this.quizPager = quizPager;
        this.quizTabs = quizTabs;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation keeps root as the ConstraintLayout; attaching afterwards needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_quiz_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizCategoryBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID being looked up, so the break reports that view; if quiz_heading is
        // found but quiz_pager is not, the message names quiz_pager.
        missingId: {
            id = R.id.quiz_heading;
            TextView quizHeading = ViewBindings.findChildViewById(rootView, R.id.quiz_heading);
            if (quizHeading == null) break missingId;
            id = R.id.quiz_pager;
            ViewPager quizPager = ViewBindings.findChildViewById(rootView, R.id.quiz_pager);
            if (quizPager == null) break missingId;
            id = R.id.quiz_tabs;
            TabLayout quizTabs = ViewBindings.findChildViewById(rootView, R.id.quiz_tabs);
            if (quizTabs == null) break missingId;

            // The cast to ConstraintLayout happens only after the children are found, and it
            // throws ClassCastException if the root has another type.
            return new FragmentQuizCategoryBinding((ConstraintLayout) rootView, quizHeading, quizPager, quizTabs);
        }
        // The resource's full name makes the NullPointerException message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
