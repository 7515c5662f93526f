/*
 * Gives a search-result card typed access to its date, picture, title and view-details text, with
 * the card itself exposed as card. inflate builds the tree and defers to bind. bind casts the
 * root, then finds four children in order and either returns the holder or throws for the first
 * absent id. Because card is the root and not a child, the layout's top element must be a CardView
 * for either path to succeed.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the element_search_course_item layout. The root CardView is held as rootView and
 * also exposed as card, so both fields point at the same view.
 */
public final class ElementSearchCourseItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    /**
     * A TextView rather than a Button; a click action for it goes on this view or on card.
     */
    @NonNull
    public final TextView viewDetails;

    private ElementSearchCourseItemBinding(@NonNull CardView rootView, @NonNull CardView card,
            @NonNull TextView date, @NonNull ImageView image, @NonNull TextView title,
            @NonNull TextView viewDetails) {
        this.rootView = rootView;
        this.card = card;
        this.date = date;
        this.image = image;
        this.title = title;
        this.viewDetails = viewDetails;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the same object as card, so either reference works for listeners or for adding
        // to a container.
        return rootView;
    }

    @NonNull
    public static ElementSearchCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflater ignores the card's layout_width and layout_height
        // attributes, and the card is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementSearchCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always called with attachToParent false so that it returns the layout's
        // own root rather than the parent. Attaching is done separately through addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.element_search_course_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementSearchCourseItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id before searching, so breaking out of this labeled block leaves id
        // naming the first view that was not found. The success path returns inside the block, so
        // the code after it runs only on failure.
        missingId: {
            // card is the root itself rather than a child looked up by id, so it can never be
            // missing. If the root is not a CardView, this cast throws ClassCastException.
            CardView card = (CardView) rootView;

            // date is the first child checked. If the layout lacks it, the exception names date
            // even when other ids are missing too.
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_details;
            TextView viewDetails = ViewBindings.findChildViewById(rootView, id);
            if (viewDetails == null) {
                break missingId;
            }

            // The second cast repeats the one already done for card, so both arguments are the
            // same CardView.
            return new ElementSearchCourseItemBinding((CardView) rootView, card, date, image, title, viewDetails);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name, so the
        // exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
