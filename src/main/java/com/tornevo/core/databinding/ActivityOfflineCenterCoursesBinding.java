/*
 * Collects the toolbar, the course list with its empty-state layout, the main layout and the
 * fragment container of the offline-center courses screen into one object. inflate loads the
 * layout and forwards its root to bind. bind resolves five ids in order and returns a binding only
 * when all exist, throwing otherwise with the resource name of the first missing one.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_offline_center_courses layout (OfflineCenterCoursesActivity): toolbar,
 * the main layout with the course list or its empty state, and the layout the course detail,
 * book order and my-course fragments go into.
 */
public final class ActivityOfflineCenterCoursesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar mainToolbar;

    @NonNull
    public final LinearLayout offlineCenterCoursesNoDataLayout;

    @NonNull
    public final RecyclerView offlineCenterCoursesRecycler;

    @NonNull
    public final FrameLayout offlineCenterFragmentLayout;

    @NonNull
    public final LinearLayout offlineCenterMainLayout;

    /**
     * Private; bind is the only caller, and it passes views it has already null-checked, so every
     * public field is non-null.
     */
    private ActivityOfflineCenterCoursesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mainToolbar,
            @NonNull LinearLayout offlineCenterCoursesNoDataLayout, @NonNull RecyclerView offlineCenterCoursesRecycler,
            @NonNull FrameLayout offlineCenterFragmentLayout, @NonNull LinearLayout offlineCenterMainLayout) {
        this.rootView = rootView;
        this.mainToolbar = mainToolbar;
        this.offlineCenterCoursesNoDataLayout = offlineCenterCoursesNoDataLayout;
        this.offlineCenterCoursesRecycler = offlineCenterCoursesRecycler;
        this.offlineCenterFragmentLayout = offlineCenterFragmentLayout;
        this.offlineCenterMainLayout = offlineCenterMainLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfflineCenterCoursesBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching: the root is inflated without a parent's layout
        // parameters and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfflineCenterCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout's own root for bind
        // instead of parent. attachToParent true with a null parent fails in addView with
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_offline_center_courses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfflineCenterCoursesBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup in progress, so after a break it
        // identifies the view that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block straight to the throw below,
        // skipping the constructor. When several views are missing, only the first in this order
        // is reported.
        missingId: {
            id = R.id.main_toolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.offlineCenterCoursesNoDataLayout;
            LinearLayout offlineCenterCoursesNoDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (offlineCenterCoursesNoDataLayout == null) {
                break missingId;
            }

            id = R.id.offlineCenterCoursesRecycler;
            RecyclerView offlineCenterCoursesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (offlineCenterCoursesRecycler == null) {
                break missingId;
            }

            id = R.id.offlineCenterFragmentLayout;
            FrameLayout offlineCenterFragmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (offlineCenterFragmentLayout == null) {
                break missingId;
            }

            id = R.id.offlineCenterMainLayout;
            LinearLayout offlineCenterMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (offlineCenterMainLayout == null) {
                break missingId;
            }

            // The cast fixes the root type: a rootView that is not a LinearLayout throws
            // ClassCastException here, after all lookups pass.
            return new ActivityOfflineCenterCoursesBinding((LinearLayout) rootView, mainToolbar,
                    offlineCenterCoursesNoDataLayout, offlineCenterCoursesRecycler, offlineCenterFragmentLayout,
                    offlineCenterMainLayout);
        }
        // Example: with main_toolbar and offlineCenterCoursesNoDataLayout found but
        // offlineCenterCoursesRecycler missing, id is R.id.offlineCenterCoursesRecycler. The
        // exception message then ends in id/offlineCenterCoursesRecycler.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
