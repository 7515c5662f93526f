/*
 * Holds the quiz navigation cell's number text and its container. bind looks up only the number by
 * id, because the container is the root view itself. inflate creates the tree and then calls bind.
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

import com.tornevo.core.R;

/**
 * Binding for the element_quiz_nav layout, one question's number in the quiz's navigation row; the root is the tappable layout.
 */
public final class ElementQuizNavBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as rootView: bind passes the root for both, so layout is not a
     * separate child.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView questionNumber;

    private ElementQuizNavBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull TextView questionNumber) {
        this.rootView = rootView;
        this.layout = layout;
        this.questionNumber = questionNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ElementQuizNavBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout params from the file are not applied and the cell
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementQuizNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is done by addView afterwards; a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.element_quiz_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementQuizNavBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // question_number is the only child looked up, so it is the only id the exception can
            // name.
            id = R.id.question_number;
            TextView questionNumber = ViewBindings.findChildViewById(rootView, id);
            if (questionNumber == null) {
                break missingId;
            }

            // Both casts apply to the one root, so a root that is not a LinearLayout throws
            // ClassCastException before the holder exists.
            return new ElementQuizNavBinding((LinearLayout) rootView, (LinearLayout) rootView, questionNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
