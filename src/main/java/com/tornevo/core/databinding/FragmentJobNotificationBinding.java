/*
 * Binds the fragment_job_notification layout, a FrameLayout root holding a RecyclerView under
 * jobs_recyclerd. The inflate overloads inflate the layout detached and pass its root to bind,
 * which builds the binding or throws if the RecyclerView is missing.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class FragmentJobNotificationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView jobsRecyclerd;

    private FragmentJobNotificationBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView jobsRecyclerd) {
        this.rootView = rootView;
        this.jobsRecyclerd = jobsRecyclerd;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJobNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJobNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached makes root the FrameLayout rather than the parent; attaching is done
        // afterwards, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_job_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJobNotificationBinding bind(@NonNull View rootView) {
        // With one lookup there is no labelled block: a null result leads straight to the
        // exception, whose message names jobs_recyclerd's full resource name.
        int id = R.id.jobs_recyclerd;
        RecyclerView jobsRecyclerd = ViewBindings.findChildViewById(rootView, R.id.jobs_recyclerd);
        if (jobsRecyclerd == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new FragmentJobNotificationBinding((FrameLayout) rootView, jobsRecyclerd);
    }
}
