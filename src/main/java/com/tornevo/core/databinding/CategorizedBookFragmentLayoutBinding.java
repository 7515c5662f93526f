/*
 * Gives typed access to categorized_book_fragment_layout, a FrameLayout root holding a
 * RecyclerView and a LinearLayout. inflate builds the tree and delegates to bind, which requires
 * both children and throws NullPointerException, naming the missing id, if either is absent.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornevo.core.R;

/**
 * Binding for the categorized_book_fragment_layout layout (the book categories and sub-categories).
 */
public final class CategorizedBookFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView categorizedBookRecycler;

    /**
     * Required just like the recycler, so a layout without no_item_layout fails in bind and never
     * yields a binding.
     */
    @NonNull
    public final LinearLayout noItemLayout;

    private CategorizedBookFragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView categorizedBookRecycler, @NonNull LinearLayout noItemLayout) {
        this.rootView = rootView;
        this.categorizedBookRecycler = categorizedBookRecycler;
        this.noItemLayout = noItemLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategorizedBookFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategorizedBookFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; attaching happens through addView, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.categorized_book_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategorizedBookFragmentLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        // The recycler is checked first, so when both views are missing the error names
        // categorized_book_recycler.
        missingId: {
            id = R.id.categorized_book_recycler;
            RecyclerView categorizedBookRecycler = ViewBindings.findChildViewById(rootView, id);
            if (categorizedBookRecycler == null) {
                break missingId;
            }

            id = R.id.no_item_layout;
            LinearLayout noItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (noItemLayout == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the layout's root is a FrameLayout.
            return new CategorizedBookFragmentLayoutBinding((FrameLayout) rootView, categorizedBookRecycler, noItemLayout);
        }
        // id still holds the id of the lookup that broke out, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
