/*
 * Binds the activity_offline_center layout, a LinearLayout root holding a Toolbar, a LinearLayout
 * and a RecyclerView, to typed fields. Both inflate overloads end in bind, which checks the three
 * ids in order and throws naming the first absent one, so a returned binding never holds a null
 * view.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class ActivityOfflineCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An androidx.appcompat Toolbar, not the platform one; the layout must use that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final LinearLayout offlineCenterNoDataLayout;

  @NonNull
  public final RecyclerView offlineCenterRecycler;

  private ActivityOfflineCenterBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar mainToolbar, @NonNull LinearLayout offlineCenterNoDataLayout,
      @NonNull RecyclerView offlineCenterRecycler) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.offlineCenterNoDataLayout = offlineCenterNoDataLayout;
    this.offlineCenterRecycler = offlineCenterRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; the root is added to parent below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_offline_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      // This id is camel-case in the layout, unlike main_toolbar, so the R constant keeps the same
      // spelling.
      id = R.id.offlineCenterNoDataLayout;
      LinearLayout offlineCenterNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineCenterNoDataLayout == null) {
        break missingId;
      }

      id = R.id.offlineCenterRecycler;
      RecyclerView offlineCenterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (offlineCenterRecycler == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new ActivityOfflineCenterBinding((LinearLayout) rootView, mainToolbar,
          offlineCenterNoDataLayout, offlineCenterRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
