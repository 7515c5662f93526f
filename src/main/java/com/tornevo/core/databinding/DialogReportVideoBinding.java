/*
 * Binds the report dialog's view tree to its two report options and its submit button. inflate
 * creates the tree and hands it to bind. bind looks the three children up in order and returns the
 * holder, or throws naming the first absent id.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for dialog_report_video: the dialog that reports a user or the video of a live class.
 */
public final class DialogReportVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both report options are TextViews, not checkable widgets, so this holder carries no
     * selection state of its own.
     */
    @NonNull
    public final TextView reportUser;

    @NonNull
    public final TextView reportVideo;

    @NonNull
    public final Button submit;

    private DialogReportVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView reportUser, @NonNull TextView reportVideo, @NonNull Button submit) {
        this.rootView = rootView;
        this.reportUser = reportUser;
        this.reportVideo = reportVideo;
        this.submit = submit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReportVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root size attributes are dropped and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReportVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.dialog_report_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReportVideoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            id = R.id.report_user;
            TextView reportUser = ViewBindings.findChildViewById(rootView, id);
            if (reportUser == null) {
                break missingId;
            }

            id = R.id.report_video;
            TextView reportVideo = ViewBindings.findChildViewById(rootView, id);
            if (reportVideo == null) {
                break missingId;
            }

            id = R.id.submit;
            Button submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            // Reached only when all three views exist. A non-LinearLayout root then fails on the
            // cast with ClassCastException.
            return new DialogReportVideoBinding((LinearLayout) rootView, reportUser, reportVideo, submit);
        }
        // For example, a layout with both options but no submit button leaves id at R.id.submit,
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
