/*
 * Gives typed access to the player view, resolution label, speed spinner and included toolbar of
 * the activity_exo layout. Every construction path goes through a detached inflate plus an
 * optional manual addView, then bind, so the same lookups always run. bind returns only when all
 * four views are present and otherwise throws with the missing view's resource name.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import com.tornevo.core.R;

/**
 * Binding for activity_exo: the toolbar, the title of the saved lecture, the speed spinner and the
 * player.
 */
public final class ActivityExoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final TextView resolutionTextView;

    @NonNull
    public final MaterialSpinner spinner;

    /**
     * Binding of the included toolbar layout, built in bind from the include's root view.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbar;

    private ActivityExoBinding(@NonNull LinearLayout rootView, @NonNull PlayerView playerView,
            @NonNull TextView resolutionTextView, @NonNull MaterialSpinner spinner,
            @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.resolutionTextView = resolutionTextView;
        this.spinner = spinner;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so the result is this layout's root; attaching is done by hand, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_exo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            id = R.id.player_view;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when nothing matches.
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.resolution_text_view;
            TextView resolutionTextView = ViewBindings.findChildViewById(rootView, id);
            if (resolutionTextView == null) {
                break missingId;
            }

            id = R.id.spinner;
            // The result is cast to MaterialSpinner on assignment, so a view of another class
            // under this id throws ClassCastException.
            MaterialSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            // Reached only after all four lookups succeed; the root must be a LinearLayout or the
            // cast throws.
            return new ActivityExoBinding((LinearLayout) rootView, playerView, resolutionTextView, spinner,
                    binding_toolbar);
        }
        // Example: with no spinner in the tree, id still holds R.id.spinner here and the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
