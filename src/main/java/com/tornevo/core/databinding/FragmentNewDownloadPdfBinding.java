/*
 * Binds fragment_new_download_pdf with view binding. bind looks up the network switch, the
 * empty-state layout and the recycler view under the given root, then wraps them with the root in
 * an immutable holder. Both inflate overloads inflate the layout and end in bind, so a layout
 * missing any of the three ids fails the same way whichever entry point is used. A missing view
 * raises a NullPointerException naming the resource.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for fragment_new_download_pdf: the Wi-Fi only switch, the list of PDF downloads and the
 * layout shown when there are none.
 */
public final class FragmentNewDownloadPdfBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, already typed as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat networkSwitch;

    @NonNull
    public final LinearLayout noItemLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind, after every view was found.
     */
    private FragmentNewDownloadPdfBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat networkSwitch,
            @NonNull LinearLayout noItemLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.networkSwitch = networkSwitch;
        this.noItemLayout = noItemLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewDownloadPdfBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root's layout params are not computed from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewDownloadPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from parent
        // while still returning the layout's own root. The attach is done separately below.
        View root = inflater.inflate(R.layout.fragment_new_download_pdf, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewDownloadPdfBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            id = R.id.network_switch;
            // findChildViewById searches only below rootView, never rootView itself.
            SwitchCompat networkSwitch = ViewBindings.findChildViewById(rootView, id);
            if (networkSwitch == null) {
                break missingId;
            }

            id = R.id.no_item_layout;
            LinearLayout noItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (noItemLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new FragmentNewDownloadPdfBinding((LinearLayout) rootView, networkSwitch, noItemLayout,
                    recyclerView);
        }
        // getResourceName turns the numeric id into a name of the form package:type/entry for the
        // message. It throws its own exception if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
