/*
 * Binds the heading, tab strip, view pager and included toolbar of the PDF notes screen under a
 * LinearLayout root. bind looks the four ids up in order and turns the toolbar_layout view into a
 * ToolbarLayoutBinding as soon as it is found. It returns a binding only if view_pager is found
 * too; otherwise it throws with the first missing id's name.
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
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;

/**
 * Binding for the activity_p_d_f_notes_dynamic layout (PDFNotesDynamicActivity).
 */
public final class ActivityPDFNotesDynamicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView heading;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    @NonNull
    public final ViewPager viewPager;

    private ActivityPDFNotesDynamicBinding(@NonNull LinearLayout rootView, @NonNull TextView heading, @NonNull TabLayout tabs, @NonNull ToolbarLayoutBinding toolbarLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.heading = heading;
        this.tabs = tabs;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPDFNotesDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching, so the root is returned detached and without layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPDFNotesDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches through the inflater, so bind receives the layout root rather than
        // parent; attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_p_d_f_notes_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPDFNotesDynamicBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // Fetched as a plain View; the stored field is the nested binding built from it, not
            // the view.
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // This runs before view_pager is checked, so when view_pager is missing the toolbar's
            // binding has already been built and is then discarded by the throw.
            ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root, otherwise ClassCastException.
            return new ActivityPDFNotesDynamicBinding((LinearLayout) rootView, heading, tabs, binding_toolbarLayout, viewPager);
        }
        // Example: heading and tabs found, toolbar_layout missing, so id is R.id.toolbar_layout
        // and view_pager is never looked up. The message names toolbar_layout even if view_pager
        // is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
