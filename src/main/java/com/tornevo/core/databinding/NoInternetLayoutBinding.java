/*
 * Inflates or wraps no_internet_layout and exposes its root LinearLayout twice, as the private
 * rootView and as noNetworkLayout, plus the txtNoInternet text view. bind takes the root as it is
 * and looks up only the text view. If the text view is absent, bind fails with that id's resource
 * name.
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
 * Binding for the no_internet_layout layout. Its root LinearLayout is also exposed as
 * noNetworkLayout (an include may give the root another id).
 */
public final class NoInternetLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout noNetworkLayout;

    @NonNull
    public final TextView txtNoInternet;

    /**
     * Private; bind passes the same root object as both the first and second arguments.
     */
    private NoInternetLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noNetworkLayout,
            @NonNull TextView txtNoInternet) {
        this.rootView = rootView;
        this.noNetworkLayout = noNetworkLayout;
        this.txtNoInternet = txtNoInternet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root keeps no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.no_internet_layout, parent, false);
        // Needs a non-null parent; a null one makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoInternetLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // The root itself carries this id, so it is not looked up.
            LinearLayout noNetworkLayout = (LinearLayout) rootView;

            // txt_no_internet is the only id that can end up in the error message, since the root
            // is never looked up.
            id = R.id.txt_no_internet;
            TextView txtNoInternet = ViewBindings.findChildViewById(rootView, id);
            if (txtNoInternet == null) {
                break missingId;
            }

            // The cast cannot fail here, because the same cast on the line above already
            // succeeded.
            return new NoInternetLayoutBinding((LinearLayout) rootView, noNetworkLayout, txtNoInternet);
        }
        // Reached only when txt_no_internet was not found below the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
