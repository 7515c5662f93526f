/*
 * Binds the fragment_quiz_list layout, a FrameLayout root holding one RecyclerView under
 * quiz_list_recycler. The inflate overloads inflate the layout detached and pass its root to bind,
 * which either builds the binding or throws when the RecyclerView is absent.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class FragmentQuizListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView quizListRecycler;

    private FragmentQuizListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView quizListRecycler) {
        this.rootView = rootView;
        this.quizListRecycler = quizListRecycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached makes root the FrameLayout rather than the parent; if attachToParent
        // is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_quiz_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizListBinding bind(@NonNull View rootView) {
        // With a single lookup, a null result throws directly, and the message carries
        // quiz_list_recycler's full resource name.
        int id = R.id.quiz_list_recycler;
        RecyclerView quizListRecycler = ViewBindings.findChildViewById(rootView, R.id.quiz_list_recycler);
        if (quizListRecycler == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new FragmentQuizListBinding((FrameLayout) rootView, quizListRecycler);
    }
}
