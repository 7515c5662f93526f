/*
 * View binding for youtubelivefragment: a FrameLayout root with a RecyclerView, a no-internet
 * TextView, a SwipeRefreshLayout and a no-data RelativeLayout with its own text. Both inflate
 * overloads end in bind, which looks up the five children in a fixed order and returns a binding
 * only when all of them are found. On the first miss it throws NullPointerException with that
 * view's resource name, so a layout change that drops or renames an id fails as soon as the layout
 * is bound.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the youtubelivefragment layout. A list of free classes (YoutubeClassLiveFragment, FreeClassLiveLiveAndUpcomingFragment).
 */
public final class YoutubelivefragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView eBookRcv;

    @NonNull
    public final TextView ebookNoInternet;

    @NonNull
    public final SwipeRefreshLayout ebookRefresh;

    @NonNull
    public final RelativeLayout noDataLayout;

    @NonNull
    public final TextView noDataText;

    /**
     * Private: bind is the only caller, and it passes views already checked for null.
     */
    private YoutubelivefragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView eBookRcv, @NonNull TextView ebookNoInternet, @NonNull SwipeRefreshLayout ebookRefresh, @NonNull RelativeLayout noDataLayout, @NonNull TextView noDataText) {
        this.rootView = rootView;
        this.eBookRcv = eBookRcv;
        this.ebookNoInternet = ebookNoInternet;
        this.ebookRefresh = ebookRefresh;
        this.noDataLayout = noDataLayout;
        this.noDataText = noDataText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YoutubelivefragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching, so the root gets no LayoutParams
        // from its XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YoutubelivefragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.youtubelivefragment, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YoutubelivefragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        // Example: if no_data_layout is missing, the first three lookups pass and id is left as
        // R.id.no_data_layout when the block is left. The message then names that id, and
        // no_data_text is never looked up.
        missingId: {
            id = R.id.eBook_rcv;
            RecyclerView eBookRcv = ViewBindings.findChildViewById(rootView, id);
            if (eBookRcv == null) {
                break missingId;
            }

            id = R.id.ebookNoInternet;
            TextView ebookNoInternet = ViewBindings.findChildViewById(rootView, id);
            if (ebookNoInternet == null) {
                break missingId;
            }

            id = R.id.ebookRefresh;
            SwipeRefreshLayout ebookRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ebookRefresh == null) {
                break missingId;
            }

            id = R.id.no_data_layout;
            RelativeLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (noDataLayout == null) {
                break missingId;
            }

            id = R.id.no_data_text;
            TextView noDataText = ViewBindings.findChildViewById(rootView, id);
            if (noDataText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout.
            return new YoutubelivefragmentBinding((FrameLayout) rootView, eBookRcv, ebookNoInternet, ebookRefresh, noDataLayout, noDataText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
