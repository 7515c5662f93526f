/*
 * Binds the activity_test_section layout to typed fields so callers never look views up by id.
 * inflate builds the tree and passes its root to bind. bind checks each required id in field-name
 * order and wraps the no_internet and toolbar includes in their own bindings. It builds the object
 * only if all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_test_section layout: the test's title and how many sections to choose, the section list under
 * pull-to-refresh, the next button, the no-connection layout and the toolbar.
 */
public final class ActivityTestSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView minimumSection;

    @NonNull
    public final TextView next;

    /**
     * A binding, not a view: the include under no_internet is wrapped by
     * NoInternetLayoutBinding.bind.
     */
    @NonNull
    public final NoInternetLayoutBinding noInternet;

    @NonNull
    public final RecyclerView testSectionList;

    /**
     * Held separately from testSectionList; each needs its own id in the layout, and bind fails if
     * either is missing.
     */
    @NonNull
    public final SwipeRefreshLayout testSectionRefresh;

    @NonNull
    public final TextView title;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    /**
     * Only bind calls this, after every lookup succeeded. minimumSection, next and title are all
     * TextViews, so swapping two of them in the call compiles and silently binds the wrong views.
     */
    private ActivityTestSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull TextView minimumSection, @NonNull TextView next, @NonNull NoInternetLayoutBinding noInternet, @NonNull RecyclerView testSectionList, @NonNull SwipeRefreshLayout testSectionRefresh, @NonNull TextView title, @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.layout = layout;
        this.minimumSection = minimumSection;
        this.next = next;
        this.noInternet = noInternet;
        this.testSectionList = testSectionList;
        this.testSectionRefresh = testSectionRefresh;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root element's layout_ attributes get no params from the inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test_section, parent, false);
        // A true flag with a null parent fails at addView. The inflater call above never attaches,
        // so attaching happens only here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestSectionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // Order follows the field names; with both layout and title missing, only layout is
            // reported.
            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.minimum_section;
            TextView minimumSection = ViewBindings.findChildViewById(rootView, id);
            if (minimumSection == null) {
                break missingId;
            }

            id = R.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.no_internet;
            // Plain View because NoInternetLayoutBinding.bind takes the include's root and does
            // its own lookups within it.
            View noInternet = ViewBindings.findChildViewById(rootView, id);
            if (noInternet == null) {
                break missingId;
            }
            NoInternetLayoutBinding binding_noInternet = NoInternetLayoutBinding.bind(noInternet);

            id = R.id.test_section_list;
            RecyclerView testSectionList = ViewBindings.findChildViewById(rootView, id);
            if (testSectionList == null) {
                break missingId;
            }

            id = R.id.test_section_refresh;
            SwipeRefreshLayout testSectionRefresh = ViewBindings.findChildViewById(rootView, id);
            if (testSectionRefresh == null) {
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
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            // The root is cast to LinearLayout without a prior check, so a different root type
            // gets through every lookup and then throws ClassCastException.
            return new ActivityTestSectionBinding((LinearLayout) rootView, layout, minimumSection, next, binding_noInternet, testSectionList, testSectionRefresh, title, binding_toolbar);
        }
        // getResourceName gives the full resource name, which ends in id/test_section_list when
        // that list is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
