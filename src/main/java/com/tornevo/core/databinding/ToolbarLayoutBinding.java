/*
 * View binding for toolbar_layout, a layout made of a single Toolbar: bind takes the root as that
 * Toolbar and looks nothing up, so it never reports a missing view.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tornevo.core.R;

/**
 * Binding for the toolbar_layout layout, whose root is the Toolbar itself (maintoolbar); an
 * include may give that root another id.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar maintoolbar;

    /**
     * Both arguments are the same view, so rootView and maintoolbar always refer to one Toolbar.
     */
    private ToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull Toolbar maintoolbar) {
        this.rootView = rootView;
        this.maintoolbar = maintoolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        // The root itself carries this id, so it is not looked up.
        Toolbar maintoolbar = (Toolbar) rootView;

        // The cast throws ClassCastException when the inflated root is not a Toolbar.
        return new ToolbarLayoutBinding((Toolbar) rootView, maintoolbar);
    }
}
