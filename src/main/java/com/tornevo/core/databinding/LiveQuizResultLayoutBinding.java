/*
 * Binds live_quiz_result_layout, a FrameLayout holding a LinearLayout with an image and two texts
 * for the score and the review, into typed fields. Either inflate overload inflates the layout and
 * passes the root to bind, or a caller binds a view it already has. bind looks up the four
 * children in order and stops with a NullPointerException naming the first one missing. Only if
 * all are present does it build the binding, which then never holds a null field.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for live_quiz_result_layout: the score of an ended live quiz.
 */
public final class LiveQuizResultLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * mainLayout is the inner container, separate from the FrameLayout root, so showing or hiding
     * it leaves the root itself in place.
     */
    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final ImageView overviewImage;

    /**
     * review and score are separate TextViews; the binding only holds them, and the text is set by
     * callers.
     */
    @NonNull
    public final TextView review;

    @NonNull
    public final TextView score;

    /**
     * The TextView parameters review and score are next to each other with the same type, so the
     * call from bind must keep that order.
     */
    private LiveQuizResultLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mainLayout, @NonNull ImageView overviewImage, @NonNull TextView review, @NonNull TextView score) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.overviewImage = overviewImage;
        this.review = review;
        this.score = score;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveQuizResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveQuizResultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's FrameLayout root; attaching,
        // if asked for, is the separate addView step.
        View root = inflater.inflate(R.layout.live_quiz_result_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveQuizResultLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // Looked up first, so a layout missing several views reports main_layout before any of
            // the others.
            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.overview_image;
            ImageView overviewImage = ViewBindings.findChildViewById(rootView, id);
            if (overviewImage == null) {
                break missingId;
            }

            id = R.id.review;
            TextView review = ViewBindings.findChildViewById(rootView, id);
            if (review == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            // The cast needs a FrameLayout root and runs only after all four lookups succeed.
            return new LiveQuizResultLayoutBinding((FrameLayout) rootView, mainLayout, overviewImage, review, score);
        }
        // Turns the failed id into its resource name, e.g. a missing score view gives a message
        // ending in id/score once the first three were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
