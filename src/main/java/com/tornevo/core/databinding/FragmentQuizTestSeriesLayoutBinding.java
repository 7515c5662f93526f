/*
 * Binds fragment_quiz_test_series_layout with view binding. bind finds the no-network layout, the
 * quiz test series recycler, its pull-to-refresh container and the title under the given root,
 * then stores them with the root in an immutable holder. The inflate overloads inflate the layout
 * and pass the result to bind, so every entry point enforces the same four ids. The first id
 * missing from the tree ends the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the fragment_quiz_test_series_layout layout: the heading, the pull-to-refresh list of quiz test series, and the no-network layout.
 */
public final class FragmentQuizTestSeriesLayoutBinding implements ViewBinding {
    /**
     * Private root, handed out by getRoot typed as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout noNetworkLayout;

    @NonNull
    public final RecyclerView quizTestSeriesRecycler;

    @NonNull
    public final SwipeRefreshLayout quizTestSeriesRefresher;

    @NonNull
    public final TextView title;

    /**
     * Private, so only bind creates instances, and only once all four views are found. The
     * parameter order must match the argument order in bind.
     */
    private FragmentQuizTestSeriesLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noNetworkLayout, @NonNull RecyclerView quizTestSeriesRecycler, @NonNull SwipeRefreshLayout quizTestSeriesRefresher, @NonNull TextView title) {
        this.rootView = rootView;
        this.noNetworkLayout = noNetworkLayout;
        this.quizTestSeriesRecycler = quizTestSeriesRecycler;
        this.quizTestSeriesRefresher = quizTestSeriesRefresher;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizTestSeriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizTestSeriesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params while false keeps the return value as the layout's own
        // root rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.fragment_quiz_test_series_layout, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException. The view is
            // attached before bind, so a missing id fails after the view is already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizTestSeriesLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // Checked in this order. For example, a layout lacking both the refresher and the
            // title reports quiz_test_series_refresher, and title is never looked up.
            id = R.id.no_network_layout;
            LinearLayout noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkLayout == null) {
                break missingId;
            }

            id = R.id.quiz_test_series_recycler;
            RecyclerView quizTestSeriesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (quizTestSeriesRecycler == null) {
                break missingId;
            }

            id = R.id.quiz_test_series_refresher;
            SwipeRefreshLayout quizTestSeriesRefresher = ViewBindings.findChildViewById(rootView, id);
            if (quizTestSeriesRefresher == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentQuizTestSeriesLayoutBinding((LinearLayout) rootView, noNetworkLayout, quizTestSeriesRecycler, quizTestSeriesRefresher, title);
        }
        // Reached only by a break, with id left at the failed lookup. getResourceName throws its
        // own exception if the id is not found in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
