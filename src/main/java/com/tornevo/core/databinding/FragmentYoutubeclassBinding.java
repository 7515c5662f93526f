/*
 * Gives typed access to the views of the fragment_youtubeclass layout: a frame container, a title
 * text, a tab strip and a ViewPager, all under a LinearLayout root. Both inflate overloads inflate
 * the layout and then hand the root to bind, and bind can also be called on a view that was
 * inflated elsewhere. bind looks up the four children in a fixed order and builds the binding only
 * after every lookup succeeds. If any child is missing it throws, so a caller never gets a binding
 * with an empty field.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import com.tornevo.core.R;

/**
 * Binding for the fragment_youtubeclass layout. One exam's free classes (YoutubeClassFragment): title, tabs, pager and the single-page container.
 */
public final class FragmentYoutubeclassBinding implements ViewBinding {
    /**
     * The root is reachable only through getRoot; bind casts the root to LinearLayout only after
     * all four lookups succeed, so a layout with another root type fails there with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView youTubeTitle;

    @NonNull
    public final TabLayout youtubeTabs;

    @NonNull
    public final ViewPager youtubeTabsViewPager;

    private FragmentYoutubeclassBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull TextView youTubeTitle, @NonNull TabLayout youtubeTabs, @NonNull ViewPager youtubeTabsViewPager) {
        this.rootView = rootView;
        this.container = container;
        this.youTubeTitle = youTubeTitle;
        this.youtubeTabs = youtubeTabs;
        this.youtubeTabsViewPager = youtubeTabsViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYoutubeclassBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach flag, so the root gets no layout params from a container
        // and stays detached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYoutubeclassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, and attaching is done by hand just below. The
        // inflater still uses parent to make the root's layout params, and bind always receives
        // the layout root rather than the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.fragment_youtubeclass, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; the one-argument overload always
            // passes false, so it never reaches this call with null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYoutubeclassBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.youTubeTitle;
            TextView youTubeTitle = ViewBindings.findChildViewById(rootView, id);
            if (youTubeTitle == null) {
                break missingId;
            }

            id = R.id.youtube_tabs;
            TabLayout youtubeTabs = ViewBindings.findChildViewById(rootView, id);
            if (youtubeTabs == null) {
                break missingId;
            }

            id = R.id.youtube_tabs_viewPager;
            ViewPager youtubeTabsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (youtubeTabsViewPager == null) {
                break missingId;
            }

            // Reached only when all four lookups found their view.
            return new FragmentYoutubeclassBinding((LinearLayout) rootView, container, youTubeTitle, youtubeTabs, youtubeTabsViewPager);
        }
        // id still holds the lookup that failed, e.g. with youtube_tabs absent the message ends in
        // a resource name of the form package:id/youtube_tabs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
