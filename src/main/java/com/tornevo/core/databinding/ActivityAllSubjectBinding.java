/*
 * Gives the subject list screen typed references to its list, three TextViews, a pull-to-refresh
 * wrapper and the included toolbar. inflate builds the tree detached, attaches it when asked and
 * hands the root to bind. bind looks each view up by id in a fixed order and builds the binding
 * only when all six are present; otherwise it throws naming the first missing id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_all_subject layout (PaidCourseTopicActivity).
 */
public final class ActivityAllSubjectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView eBookRcv;

    /**
     * ebookNoData, ebookNoInternet and title are all TextViews, so a swapped id would still
     * compile and bind without error.
     */
    @NonNull
    public final TextView ebookNoData;

    @NonNull
    public final TextView ebookNoInternet;

    @NonNull
    public final SwipeRefreshLayout ebookRefresh;

    @NonNull
    public final TextView title;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    /**
     * Private, so instances come only from bind, and every field is non-null.
     */
    private ActivityAllSubjectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView eBookRcv,
            @NonNull TextView ebookNoData, @NonNull TextView ebookNoInternet, @NonNull SwipeRefreshLayout ebookRefresh,
            @NonNull TextView title, @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.eBookRcv = eBookRcv;
        this.ebookNoData = ebookNoData;
        this.ebookNoInternet = ebookNoInternet;
        this.ebookRefresh = ebookRefresh;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllSubjectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes in the XML are ignored and the tree
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root that bind needs; attachToParent
        // true then relies on a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_all_subject, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllSubjectBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // The id eBook_rcv keeps its capital B in eBookRcv, while the other ebook ids start in
            // lower case, so the field names differ only in case.
            id = R.id.eBook_rcv;
            RecyclerView eBookRcv = ViewBindings.findChildViewById(rootView, id);
            if (eBookRcv == null) {
                break missingId;
            }

            id = R.id.ebookNoData;
            TextView ebookNoData = ViewBindings.findChildViewById(rootView, id);
            if (ebookNoData == null) {
                break missingId;
            }

            id = R.id.ebookNoInternet;
            TextView ebookNoInternet = ViewBindings.findChildViewById(rootView, id);
            if (ebookNoInternet == null) {
                break missingId;
            }

            id = R.id.ebookRefresh;
            SwipeRefreshLayout ebookRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ebookRefresh == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The included toolbar is found as a plain View and bound through
            // ToolbarLayoutBinding, which handles its type.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            // Arguments must keep the constructor's order; several TextViews share this list, so a
            // swap would compile.
            return new ActivityAllSubjectBinding((LinearLayout) rootView, eBookRcv, ebookNoData, ebookNoInternet,
                    ebookRefresh, title, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
