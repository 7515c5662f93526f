/*
 * Gives typed access to the views of one horizontal_home_test_series_item card: an image, a title
 * text and a button inside a LinearLayout root. The inflate overloads inflate the layout and pass
 * the root to bind, which looks up the three children and fails with a NullPointerException naming
 * the first missing id. The root is stored twice, as rootView and as main.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the horizontal_home_test_series_item layout: a test series card (its root, main) with the thumbnail, the
 * title and the view button.
 */
public final class HorizontalHomeTestSeriesItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * main is the root object itself, not a separate child. bind passes rootView for both, because
     * ViewBindings.findChildViewById searches only the root's descendants and could not return the
     * root.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView title;

    /**
     * Stored as the framework Button type, so a layout that declares a subclass still binds, but
     * its extra API needs a cast.
     */
    @NonNull
    public final Button viewButton;

    private HorizontalHomeTestSeriesItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main, @NonNull ImageView thumbnail, @NonNull TextView title, @NonNull Button viewButton) {
        this.rootView = rootView;
        this.main = main;
        this.thumbnail = thumbnail;
        this.title = title;
        this.viewButton = viewButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HorizontalHomeTestSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HorizontalHomeTestSeriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind always gets the card view itself; any
        // attaching happens after that.
        View root = inflater.inflate(R.layout.horizontal_home_test_series_item, parent, false);
        if (attachToParent) {
            // For list items this is usually false, since a RecyclerView adds item views itself;
            // passing true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HorizontalHomeTestSeriesItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_button;
            Button viewButton = ViewBindings.findChildViewById(rootView, id);
            if (viewButton == null) {
                break missingId;
            }

            // The same root goes in twice, once cast for getRoot and once as main, so both fields
            // always point to one view.
            return new HorizontalHomeTestSeriesItemBinding((LinearLayout) rootView, (LinearLayout) rootView, thumbnail, title, viewButton);
        }
        // The id left over from the failed lookup names the view, e.g. a card without view_button
        // gives a message ending in id/view_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
