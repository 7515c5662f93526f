/*
 * Binds the quick links screen: a LinearLayout root with an empty-state layout, progress bar,
 * list, swipe-to-refresh container, title and included toolbar. inflate passes the inflated root
 * to bind, which checks six ids in order and wraps the toolbar view in a ToolbarLayoutBinding. It
 * returns the binding only if every id resolves; otherwise it throws a NullPointerException
 * carrying the first missing id's resource name.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornevo.core.R;

/**
 * Binding for the activity_quick_links layout (QuickLinksActivity).
 */
public final class ActivityQuickLinksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout noDataLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView title;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    /**
     * Private; bind supplies every argument after its null check, so all fields of a built binding
     * are non-null and final.
     */
    private ActivityQuickLinksBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noDataLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView title, @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.noDataLayout = noDataLayout;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuickLinksBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root is returned detached and without
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuickLinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so bind gets the layout root instead of parent;
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_quick_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuickLinksBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // The fixed order of these checks decides which id is reported when more than one is
            // missing.
            id = R.id.no_data_layout;
            LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (noDataLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a View because the stored toolbar field is a nested binding built from
            // it.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Only reached after toolbar was found, so ToolbarLayoutBinding.bind never receives
            // null here.
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            // Requires a LinearLayout root; any other type throws ClassCastException.
            return new ActivityQuickLinksBinding((LinearLayout) rootView, noDataLayout, progressBar, recycler, swipeRefresh, title, binding_toolbar);
        }
        // Example: no_data_layout, progress_bar and recycler found but swipe_refresh missing
        // leaves id as R.id.swipe_refresh, so the message ends in id/swipe_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
