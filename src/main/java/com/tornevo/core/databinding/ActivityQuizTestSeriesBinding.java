/*
 * Binds a LinearLayout root holding a FrameLayout container and an included toolbar. bind finds
 * fragment_container, then the toolbar view, which it wraps in a ToolbarLayoutBinding. A missing
 * id ends in a NullPointerException naming it.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_quiz_test_series layout: the toolbar (the binding of the included toolbar_layout) over the container of the quiz test series list.
 */
public final class ActivityQuizTestSeriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    /**
     * Private; only bind calls it, with both views already found.
     */
    private ActivityQuizTestSeriesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuizTestSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching, so the root comes back detached with no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuizTestSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so bind gets the layout root; addView with a null parent would
        // throw NullPointerException when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_quiz_test_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuizTestSeriesBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Looked up as a plain View; the field keeps the nested binding rather than this view.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only after the null check, so ToolbarLayoutBinding.bind never gets null here.
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            // The cast requires a LinearLayout root, otherwise ClassCastException.
            return new ActivityQuizTestSeriesBinding((LinearLayout) rootView, fragmentContainer, binding_toolbar);
        }
        // Example: if fragment_container is missing, id is R.id.fragment_container, the toolbar is
        // never looked up, and the message ends in id/fragment_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
