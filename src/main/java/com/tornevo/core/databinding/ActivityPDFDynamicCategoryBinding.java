/*
 * Binds a LinearLayout root holding a RecyclerView list and an included toolbar layout. bind finds
 * list, then the view with id toolbar_layout, wraps that view in a ToolbarLayoutBinding and stores
 * the result. A missing id ends in a NullPointerException that names it.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornevo.core.R;

/**
 * Binding for the activity_p_d_f_dynamic_category layout (PDFDynamicCategoryActivity).
 */
public final class ActivityPDFDynamicCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    private ActivityPDFDynamicCategoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull ToolbarLayoutBinding toolbarLayout) {
        this.rootView = rootView;
        this.list = list;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPDFDynamicCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching: the root comes back detached,
        // without parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPDFDynamicCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root; attaching, when asked, is done
        // by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_p_d_f_dynamic_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPDFDynamicCategoryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // Looked up as a plain View because the toolbarLayout field holds a nested binding,
            // not the view itself.
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // Runs only after toolbar_layout was found, so ToolbarLayoutBinding.bind is never
            // handed null here.
            ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

            // Requires a LinearLayout root; any other type throws ClassCastException.
            return new ActivityPDFDynamicCategoryBinding((LinearLayout) rootView, list, binding_toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
