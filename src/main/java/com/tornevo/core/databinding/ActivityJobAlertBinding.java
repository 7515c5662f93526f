/*
 * Gives typed access to the activity_job_alert layout, a RelativeLayout root holding one
 * FrameLayout. The one-argument inflate delegates with no parent; the three-argument one inflates,
 * optionally attaches, then calls bind, which is the single place the view is looked up and
 * validated.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class ActivityJobAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cfFragmentContainer;

  private ActivityJobAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cfFragmentContainer) {
    this.rootView = rootView;
    this.cfFragmentContainer = cfFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_job_alert, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the one-argument inflate passes false to avoid this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cf_fragment_container;
      FrameLayout cfFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cfFragmentContainer == null) {
        break missingId;
      }

      return new ActivityJobAlertBinding((RelativeLayout) rootView, cfFragmentContainer);
    }
    // Reached only by the break; getResourceName turns the failing id into a readable name ending
    // in id/cf_fragment_container for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
