/*
 * Gathers the close icon, search box, save button, category list with its main and empty-state
 * layouts, and the included toolbar of the preference category screen. Both inflate overloads feed
 * the inflated root to bind. bind resolves seven ids in a fixed order and wraps the toolbar view
 * in a ToolbarLayoutBinding. It then either returns a complete binding or throws, naming the first
 * id not found.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_preference_category layout: the exam categories grid with its search box,
 * and the toolbar as the binding of the included toolbar_layout.
 */
public final class ActivityPreferenceCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView preferenceCategoryClose;

    @NonNull
    public final LinearLayout preferenceCategoryMainLayout;

    @NonNull
    public final LinearLayout preferenceCategoryNoDataLayout;

    @NonNull
    public final RecyclerView preferenceCategoryRecycler;

    @NonNull
    public final Button preferenceCategorySave;

    @NonNull
    public final EditText preferenceCategorySearchBox;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    /**
     * Private; every argument comes from a successful lookup in bind, so none of the public fields
     * is ever null.
     */
    private ActivityPreferenceCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView preferenceCategoryClose, @NonNull LinearLayout preferenceCategoryMainLayout,
            @NonNull LinearLayout preferenceCategoryNoDataLayout,
            @NonNull RecyclerView preferenceCategoryRecycler, @NonNull Button preferenceCategorySave,
            @NonNull EditText preferenceCategorySearchBox, @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.preferenceCategoryClose = preferenceCategoryClose;
        this.preferenceCategoryMainLayout = preferenceCategoryMainLayout;
        this.preferenceCategoryNoDataLayout = preferenceCategoryNoDataLayout;
        this.preferenceCategoryRecycler = preferenceCategoryRecycler;
        this.preferenceCategorySave = preferenceCategorySave;
        this.preferenceCategorySearchBox = preferenceCategorySearchBox;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received.
        return rootView;
    }

    @NonNull
    public static ActivityPreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching; the root is returned detached, without
        // layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate hands back the layout root for bind; attaching with a
        // null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_preference_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreferenceCategoryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // Lookups run top to bottom in this order, so when several ids are missing only the
            // first one here is named.
            id = R.id.preference_category_close;
            ImageView preferenceCategoryClose = ViewBindings.findChildViewById(rootView, id);
            if (preferenceCategoryClose == null) {
                break missingId;
            }

            id = R.id.preference_category_main_layout;
            LinearLayout preferenceCategoryMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (preferenceCategoryMainLayout == null) {
                break missingId;
            }

            id = R.id.preference_category_no_data_layout;
            LinearLayout preferenceCategoryNoDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (preferenceCategoryNoDataLayout == null) {
                break missingId;
            }

            id = R.id.preference_category_recycler;
            RecyclerView preferenceCategoryRecycler = ViewBindings.findChildViewById(rootView, id);
            if (preferenceCategoryRecycler == null) {
                break missingId;
            }

            id = R.id.preference_category_save;
            Button preferenceCategorySave = ViewBindings.findChildViewById(rootView, id);
            if (preferenceCategorySave == null) {
                break missingId;
            }

            id = R.id.preference_category_search_box;
            EditText preferenceCategorySearchBox = ViewBindings.findChildViewById(rootView, id);
            if (preferenceCategorySearchBox == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // toolbar is the id on the included layout; it is fetched as a View so the nested
            // binding can be built from it.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only once toolbar was found, so ToolbarLayoutBinding.bind never gets null
            // from here.
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            // The cast needs a LinearLayout root; another view type throws ClassCastException
            // after all seven lookups succeed.
            return new ActivityPreferenceCategoryBinding((LinearLayout) rootView, preferenceCategoryClose,
                    preferenceCategoryMainLayout, preferenceCategoryNoDataLayout, preferenceCategoryRecycler,
                    preferenceCategorySave, preferenceCategorySearchBox, binding_toolbar);
        }
        // Example: if the close icon and both layouts are found but preference_category_recycler
        // is not, id holds R.id.preference_category_recycler. The message ends in
        // id/preference_category_recycler, and save, search box and toolbar are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
