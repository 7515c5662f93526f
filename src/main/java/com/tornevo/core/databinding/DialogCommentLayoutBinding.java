/*
 * Gives the comment dialog typed references to its text box and send button. inflate builds the
 * view tree and passes it to bind. bind looks up each required child by id, then either builds the
 * holder or throws, naming the first child that is absent.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for dialog_comment_layout: the bottom dialog in which a live-chat comment is written.
 */
public final class DialogCommentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText dialogCommentBox;

    @NonNull
    public final Button dialogSend;

    private DialogCommentLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText dialogCommentBox, @NonNull Button dialogSend) {
        this.rootView = rootView;
        this.dialogCommentBox = dialogCommentBox;
        this.dialogSend = dialogSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_width and layout_height attributes are dropped,
        // because the inflater ignores them when there is no container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater use the parent's layout
        // params but still return the layout's own root. When attachToParent is true, parent must
        // be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_comment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            id = R.id.dialog_comment_box;
            EditText dialogCommentBox = ViewBindings.findChildViewById(rootView, id);
            if (dialogCommentBox == null) {
                break missingId;
            }

            id = R.id.dialog_send;
            Button dialogSend = ViewBindings.findChildViewById(rootView, id);
            if (dialogSend == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new DialogCommentLayoutBinding((LinearLayout) rootView, dialogCommentBox, dialogSend);
        }
        // Reached only through a break. For example, a layout with the box but no send button
        // leaves id at R.id.dialog_send, and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
