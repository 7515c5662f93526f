/*
 * Gives typed access to the views of activity_zoom_record, a toolbar, a title and three
 * heading-plus-list pairs. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up every required child by id, wraps the included toolbar in its own ToolbarLayoutBinding
 * and only then calls the private constructor. A layout missing any of these ids makes bind throw
 * instead of returning a partial binding, so every final field is non-null once construction
 * succeeds.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_zoom_record layout. Zoom classes (ZoomRecordActivity): toolbar, title and the live, upcoming and recorded sections.
 */
public final class ActivityZoomRecordBinding implements ViewBinding {
    /**
     * The inflated root, cast in bind; getRoot hands it out so the whole tree can be attached or
     * shown.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView liveHeading;

    @NonNull
    public final RecyclerView liveList;

    @NonNull
    public final TextView recordHeading;

    @NonNull
    public final RecyclerView recordList;

    @NonNull
    public final TextView title;

    /**
     * This field holds a binding rather than a view: ToolbarLayoutBinding.bind wraps the view
     * found at R.id.toolbar, and the toolbar's children are reached through it.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbar;

    @NonNull
    public final TextView upcomingHeading;

    @NonNull
    public final RecyclerView upcomingList;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ActivityZoomRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView liveHeading, @NonNull RecyclerView liveList, @NonNull TextView recordHeading, @NonNull RecyclerView recordList, @NonNull TextView title, @NonNull ToolbarLayoutBinding toolbar, @NonNull TextView upcomingHeading, @NonNull RecyclerView upcomingList) {
        this.rootView = rootView;
        this.liveHeading = liveHeading;
        this.liveList = liveList;
        this.recordHeading = recordHeading;
        this.recordList = recordList;
        this.title = title;
        this.toolbar = toolbar;
        this.upcomingHeading = upcomingHeading;
        this.upcomingList = upcomingList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityZoomRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZoomRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed even when not attaching so the inflater can give the root layout params
        // that suit that parent; attaching is then a separate addView. With attachToParent true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_zoom_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityZoomRecordBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        // The lookups run in this fixed order, so only the first missing id is reported; with both
        // live_list and record_list absent, the message names live_list.
        missingId: {
            id = R.id.live_heading;
            TextView liveHeading = ViewBindings.findChildViewById(rootView, id);
            if (liveHeading == null) {
                break missingId;
            }

            id = R.id.live_list;
            RecyclerView liveList = ViewBindings.findChildViewById(rootView, id);
            if (liveList == null) {
                break missingId;
            }

            id = R.id.record_heading;
            TextView recordHeading = ViewBindings.findChildViewById(rootView, id);
            if (recordHeading == null) {
                break missingId;
            }

            id = R.id.record_list;
            RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
            if (recordList == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar is bound before the upcoming views are checked, so any failure inside
            // ToolbarLayoutBinding.bind surfaces before a missing upcoming_heading would.
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            id = R.id.upcoming_heading;
            TextView upcomingHeading = ViewBindings.findChildViewById(rootView, id);
            if (upcomingHeading == null) {
                break missingId;
            }

            id = R.id.upcoming_list;
            RecyclerView upcomingList = ViewBindings.findChildViewById(rootView, id);
            if (upcomingList == null) {
                break missingId;
            }

            // Requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here, even though every lookup succeeded.
            return new ActivityZoomRecordBinding((LinearLayout) rootView, liveHeading, liveList, recordHeading, recordList, title, binding_toolbar, upcomingHeading, upcomingList);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
