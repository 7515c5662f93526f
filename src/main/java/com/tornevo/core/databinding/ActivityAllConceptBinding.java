/*
 * Gives the concept list screen typed references to a RecyclerView, its pull-to-refresh wrapper
 * and two included layouts. inflate creates the tree detached, adds it to the parent only when
 * asked, and passes it to bind. bind fetches each view by id in a fixed order, wraps the
 * no-internet and toolbar includes in their own bindings, and throws naming the first id it cannot
 * find.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_all_concept layout (PaidCourseConceptActivity).
 */
public final class ActivityAllConceptBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; bind gets it by casting the view it was given, so the
     * layout's top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView allConceptRcv;

    @NonNull
    public final SwipeRefreshLayout allConceptRefresh;

    /**
     * A binding for the included no-internet layout rather than a View, so the include's own views
     * are reached through it.
     */
    @NonNull
    public final NoInternetLayoutBinding noInternet;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    private ActivityAllConceptBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView allConceptRcv,
            @NonNull SwipeRefreshLayout allConceptRefresh, @NonNull NoInternetLayoutBinding noInternet,
            @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.allConceptRcv = allConceptRcv;
        this.allConceptRefresh = allConceptRefresh;
        this.noInternet = noInternet;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllConceptBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes in the XML are dropped and the tree comes
        // back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllConceptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach stays false so the layout's root is returned; attaching happens through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_all_concept, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllConceptBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.all_concept_rcv;
            RecyclerView allConceptRcv = ViewBindings.findChildViewById(rootView, id);
            if (allConceptRcv == null) {
                break missingId;
            }

            id = R.id.all_concept_refresh;
            SwipeRefreshLayout allConceptRefresh = ViewBindings.findChildViewById(rootView, id);
            if (allConceptRefresh == null) {
                break missingId;
            }

            id = R.id.no_internet;
            View noInternet = ViewBindings.findChildViewById(rootView, id);
            if (noInternet == null) {
                break missingId;
            }
            // Wrapped right after its lookup, so any exception from the include's bind comes
            // before the toolbar is looked up.
            NoInternetLayoutBinding binding_noInternet = NoInternetLayoutBinding.bind(noInternet);

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            return new ActivityAllConceptBinding((LinearLayout) rootView, allConceptRcv, allConceptRefresh,
                    binding_noInternet, binding_toolbar);
        }
        // Reached only through a break, with id still holding the failed lookup; the message
        // carries its resource name instead of the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
