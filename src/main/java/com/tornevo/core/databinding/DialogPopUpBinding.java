/*
 * Binds the pop-up's view tree to typed references for its close icon, picture, card container and
 * title. inflate creates the tree and calls bind. bind finds the four children by id in a fixed
 * order, then builds the holder or throws NullPointerException naming the first id it could not
 * find.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the dialog_pop_up layout: the pop-up's close button and its tappable title and picture.
 */
public final class DialogPopUpBinding implements ViewBinding {
    /**
     * Root kept for getRoot; the CardView held in layout is a child of this root, not the root
     * itself.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView image;

    /**
     * Found by id like the others, so the card must carry R.id.layout and sit inside the
     * LinearLayout root.
     */
    @NonNull
    public final CardView layout;

    @NonNull
    public final TextView title;

    private DialogPopUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull ImageView image, @NonNull CardView layout, @NonNull TextView title) {
        this.rootView = rootView;
        this.close = close;
        this.image = image;
        this.layout = layout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPopUpBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's size attributes from the layout file are ignored and the view
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; a true attachToParent adds the root afterwards and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_pop_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPopUpBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // Order matters only for the error: with both close and title absent, the message
            // names close because it is checked first.
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.layout;
            CardView layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // four lookups have succeeded.
            return new DialogPopUpBinding((LinearLayout) rootView, close, image, layout, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
