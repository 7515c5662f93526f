/*
 * Inflates or wraps overlay_chat_layout and exposes its close icon, two inner linear layouts,
 * message list, text box and send button as typed fields. bind looks the six children up in a
 * fixed order and builds the binding only if all are present. Otherwise it throws naming the first
 * id it could not find. The RelativeLayout root stays private and is returned by getRoot, so
 * callers reach the children only through the fields.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for overlay_chat_layout: the chat laid over ExoLiveActivity's video in full screen.
 */
public final class OverlayChatLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeOverlay;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RecyclerView overLayRecycler;

    @NonNull
    public final LinearLayout overlayCommentBoxLayout;

    @NonNull
    public final EditText overlayEditText;

    @NonNull
    public final Button overlaySendButton;

    /**
     * Private; bind has found every argument non-null before this runs.
     */
    private OverlayChatLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeOverlay, @NonNull LinearLayout layout, @NonNull RecyclerView overLayRecycler, @NonNull LinearLayout overlayCommentBoxLayout, @NonNull EditText overlayEditText, @NonNull Button overlaySendButton) {
        this.rootView = rootView;
        this.closeOverlay = closeOverlay;
        this.layout = layout;
        this.overLayRecycler = overLayRecycler;
        this.overlayCommentBoxLayout = overlayCommentBoxLayout;
        this.overlayEditText = overlayEditText;
        this.overlaySendButton = overlaySendButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayChatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the parent's type
        // without adding the view to it.
        View root = inflater.inflate(R.layout.overlay_chat_layout, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayChatLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // Lookup order decides which id is reported when several are absent; close_overlay is
            // checked first and overlay_send_button last.
            id = R.id.close_overlay;
            ImageView closeOverlay = ViewBindings.findChildViewById(rootView, id);
            if (closeOverlay == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.over_lay_recycler;
            // A view found under this id that is not a RecyclerView throws ClassCastException here
            // instead of breaking out.
            RecyclerView overLayRecycler = ViewBindings.findChildViewById(rootView, id);
            if (overLayRecycler == null) {
                break missingId;
            }

            id = R.id.overlay_comment_box_layout;
            LinearLayout overlayCommentBoxLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayCommentBoxLayout == null) {
                break missingId;
            }

            id = R.id.overlay_edit_text;
            EditText overlayEditText = ViewBindings.findChildViewById(rootView, id);
            if (overlayEditText == null) {
                break missingId;
            }

            // Last lookup; only when it also succeeds does control reach the return.
            id = R.id.overlay_send_button;
            Button overlaySendButton = ViewBindings.findChildViewById(rootView, id);
            if (overlaySendButton == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a RelativeLayout throws
            // ClassCastException only after all children were found.
            return new OverlayChatLayoutBinding((RelativeLayout) rootView, closeOverlay, layout, overLayRecycler, overlayCommentBoxLayout, overlayEditText, overlaySendButton);
        }
        // Example: a root lacking both overlay_edit_text and overlay_send_button reports only
        // overlay_edit_text, since the block is left at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
