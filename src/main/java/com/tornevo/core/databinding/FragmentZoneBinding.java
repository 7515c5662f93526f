/*
 * Binds the fragment_zone layout, a LinearLayout holding a ViewPager and a TabLayout, into final
 * typed fields. The inflate overloads inflate the layout and pass its root to bind, which resolves
 * pager first and tabs second and throws if either is absent. Connecting the tabs to the pager is
 * left to the caller.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;

/**
 * Binding for fragment_zone: ZoneFragment's tabs (my courses, live classes) and their pager.
 */
public final class FragmentZoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabs;

    private FragmentZoneBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentZoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the root as the value passed to bind, while the
        // parent, if given, still supplies layout params; the manual addView does the attaching
        // afterwards.
        View root = inflater.inflate(R.layout.fragment_zone, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentZoneBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // The cast needs the layout's top element to be a LinearLayout; both children are
            // known to be non-null at this point.
            return new FragmentZoneBinding((LinearLayout) rootView, pager, tabs);
        }
        // Because pager is looked up first, a layout missing both views reports pager rather than
        // tabs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
