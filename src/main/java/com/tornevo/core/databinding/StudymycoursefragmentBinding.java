/*
 * View binding for the studymycoursefragment layout, whose LinearLayout root holds a RecyclerView,
 * two message TextViews and a SwipeRefreshLayout. Both inflate overloads end in bind, which finds
 * each child by id in a fixed order and builds the binding only when all four exist. Otherwise it
 * throws NullPointerException naming the first id it missed. The fields are final and set once, so
 * a binding stays tied to the views of the root it was made from.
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
 * Binding for the studymycoursefragment layout. An exam's study subjects in a grid (YoutubeClassStudyFragment).
 */
public final class StudymycoursefragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView eBookRcv;

    @NonNull
    public final TextView ebookNoData;

    @NonNull
    public final TextView ebookNoInternet;

    @NonNull
    public final SwipeRefreshLayout ebookRefresh;

    /**
     * Private: instances come only from bind, which has already checked every view for null.
     */
    private StudymycoursefragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView eBookRcv, @NonNull TextView ebookNoData, @NonNull TextView ebookNoInternet, @NonNull SwipeRefreshLayout ebookRefresh) {
        this.rootView = rootView;
        this.eBookRcv = eBookRcv;
        this.ebookNoData = ebookNoData;
        this.ebookNoInternet = ebookNoInternet;
        this.ebookRefresh = ebookRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StudymycoursefragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root gets no LayoutParams from its XML attributes, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudymycoursefragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToParent false lets the root's layout attributes be read
        // against parent without adding the root yet.
        View root = inflater.inflate(R.layout.studymycoursefragment, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudymycoursefragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.eBook_rcv;
            RecyclerView eBookRcv = ViewBindings.findChildViewById(rootView, id);
            if (eBookRcv == null) {
                break missingId;
            }

            id = R.id.ebookNoData;
            TextView ebookNoData = ViewBindings.findChildViewById(rootView, id);
            if (ebookNoData == null) {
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

            // The cast throws ClassCastException if the given root is not a LinearLayout.
            return new StudymycoursefragmentBinding((LinearLayout) rootView, eBookRcv, ebookNoData, ebookNoInternet, ebookRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
