/*
 * Inflates or wraps new_combined_fragment_layout and gives typed access to its tab strip, pager
 * and title text. Inflation always goes through bind, which looks the three children up by id in a
 * fixed order. It builds the binding only when all three are found, and otherwise throws naming
 * the first missing id. The root is held privately and returned through getRoot.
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
 * Binding for the new_combined_fragment_layout layout (the study-material tabs with their title).
 */
public final class NewCombinedFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout studyTabs;

    @NonNull
    public final ViewPager studyTabsViewPager;

    @NonNull
    public final TextView title;

    /**
     * Private so that instances come only from bind, after every child has been found.
     */
    private NewCombinedFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout studyTabs, @NonNull ViewPager studyTabsViewPager, @NonNull TextView title) {
        this.rootView = rootView;
        this.studyTabs = studyTabs;
        this.studyTabsViewPager = studyTabsViewPager;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewCombinedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewCombinedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_combined_fragment_layout, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewCombinedFragmentLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.study_tabs;
            // findChildViewById searches the root's descendants; a view with this id but another
            // type throws ClassCastException on assignment instead of breaking out.
            TabLayout studyTabs = ViewBindings.findChildViewById(rootView, id);
            if (studyTabs == null) {
                break missingId;
            }

            id = R.id.study_tabs_viewPager;
            ViewPager studyTabsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (studyTabsViewPager == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after the children are found, so a root of the wrong type
            // surfaces as ClassCastException rather than as a missing-id message.
            return new NewCombinedFragmentLayoutBinding((LinearLayout) rootView, studyTabs, studyTabsViewPager, title);
        }
        // Example: if study_tabs is found but study_tabs_viewPager is not, id still holds
        // R.id.study_tabs_viewPager here, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced, so callers
        // handling a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
