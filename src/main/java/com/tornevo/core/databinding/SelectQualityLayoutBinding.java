/*
 * Inflates or wraps select_quality_layout and exposes its close icon and the RecyclerView of
 * quality buttons. bind looks up close, then qualityButtonRecycler, and returns the binding only
 * when both are present. Otherwise it throws naming the first one that was missing. The
 * LinearLayout root stays private behind getRoot.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for select_quality_layout: the pop-up listing one button per video quality.
 */
public final class SelectQualityLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final RecyclerView qualityButtonRecycler;

    /**
     * Private, so a binding only exists once bind has found both children.
     */
    private SelectQualityLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
            @NonNull RecyclerView qualityButtonRecycler) {
        this.rootView = rootView;
        this.close = close;
        this.qualityButtonRecycler = qualityButtonRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectQualityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectQualityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout's own root comes back; attaching is done
        // through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.select_quality_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectQualityLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // If both children are missing, the message names close, because it is checked first.
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // Reached only when close was found; a view with this id that is not a RecyclerView
            // throws ClassCastException on assignment.
            id = R.id.qualityButtonRecycler;
            RecyclerView qualityButtonRecycler = ViewBindings.findChildViewById(rootView, id);
            if (qualityButtonRecycler == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a LinearLayout throws
            // ClassCastException only after both children were found.
            return new SelectQualityLayoutBinding((LinearLayout) rootView, close, qualityButtonRecycler);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced, so callers
        // handling a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
