/*
 * Inflates or wraps the more_list_layout view tree and returns a binding whose two fields both
 * hold the root LinearLayout. Both inflate overloads end in bind, which only checks for null and
 * casts, so no binding exists unless the root is a LinearLayout.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tornevo.core.R;

/**
 * Binding for the more_list_layout layout (the drawer's "more" list, included by activity_main as
 * more_layout). The root LinearLayout is held as rootView and also exposed as moreLayout, so both
 * fields point at the same view.
 */
public final class MoreListLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout moreLayout;

    /**
     * Private, so instances come only from bind; the same object is passed for both arguments.
     */
    private MoreListLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout moreLayout) {
        this.rootView = rootView;
        this.moreLayout = moreLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the parent only shapes layout params; attachToParent decides whether
        // it is added.
        View root = inflater.inflate(R.layout.more_list_layout, parent, false);
        // If attachToParent is true while parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreListLayoutBinding bind(@NonNull View rootView) {
        // Needed because casting null succeeds in Java; without this check a null root would yield
        // a binding whose fields are both null despite @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // moreLayout is the root itself rather than a child looked up by id, so it can never be
        // missing. If the root is not a LinearLayout, this cast throws ClassCastException.
        LinearLayout moreLayout = (LinearLayout) rootView;

        return new MoreListLayoutBinding((LinearLayout) rootView, moreLayout);
    }
}
