/*
 * Gives typed access to dialog_choose_image, a LinearLayout with two TextViews, one for the camera
 * and one for the gallery. inflate creates the tree and delegates to bind. bind requires both
 * children and returns the binding only when it finds both, otherwise throwing
 * NullPointerException with the missing id's name.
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
 * Binding for the dialog_choose_image layout (HelpFragment's camera or gallery choice).
 */
public final class DialogChooseImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both choices are plain TextViews, so callers attach click handling themselves through these
     * fields.
     */
    @NonNull
    public final TextView chooseImageCamera;

    @NonNull
    public final TextView chooseImageGallery;

    /**
     * Private, so a binding exists only once bind has found both views.
     */
    private DialogChooseImageBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseImageCamera,
            @NonNull TextView chooseImageGallery) {
        this.rootView = rootView;
        this.chooseImageCamera = chooseImageCamera;
        this.chooseImageGallery = chooseImageGallery;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that root is the dialog layout itself; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_choose_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChooseImageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // Camera is checked first, so if both views are missing the error names
            // choose_image_camera.
            id = R.id.choose_image_camera;
            TextView chooseImageCamera = ViewBindings.findChildViewById(rootView, id);
            if (chooseImageCamera == null) {
                break missingId;
            }

            id = R.id.choose_image_gallery;
            TextView chooseImageGallery = ViewBindings.findChildViewById(rootView, id);
            if (chooseImageGallery == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout's root is a LinearLayout.
            return new DialogChooseImageBinding((LinearLayout) rootView, chooseImageCamera, chooseImageGallery);
        }
        // Reached only by a break; the resource name of the failing id goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
