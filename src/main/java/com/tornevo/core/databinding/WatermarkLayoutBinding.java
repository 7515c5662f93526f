/*
 * View binding for watermark_layout, a RelativeLayout root holding one TextView. inflate builds
 * the views and hands the root to bind, which looks up email_watermark. bind then either returns a
 * binding holding both views or throws NullPointerException naming the missing id.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for watermark_layout: the moving watermark text laid over a video (its parent is a RelativeLayout).
 */
public final class WatermarkLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view bind was given, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView emailWatermark;

    /**
     * Private: only bind creates instances, and only after emailWatermark has been found.
     */
    private WatermarkLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView emailWatermark) {
        this.rootView = rootView;
        this.emailWatermark = emailWatermark;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WatermarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no LayoutParams from its XML and is left unattached, for the
        // caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WatermarkLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout's own root comes back; attaching is done
        // through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.watermark_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatermarkLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            id = R.id.email_watermark;
            TextView emailWatermark = ViewBindings.findChildViewById(rootView, id);
            if (emailWatermark == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a RelativeLayout, even
            // though the text view was found.
            return new WatermarkLayoutBinding((RelativeLayout) rootView, emailWatermark);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks the view surfaces to callers as this NullPointerException; no
        // partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
