/*
 * Resolves a card-rooted view tree into one object with typed references to its thumbnail image,
 * title text and button, so callers read fields instead of searching the tree again. Both inflate
 * overloads end in bind, and bind can also take a root that is already inflated; each resolved
 * reference is final and checked for null once, at bind time.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class HorizontalHomeLiveCourseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same CardView object as rootView, because bind passes the root in both places.
   */
  @NonNull
  public final CardView liveMain;

  @NonNull
  public final ImageView liveThumbnail;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final Button liveViewButton;

  private HorizontalHomeLiveCourseItemBinding(@NonNull CardView rootView,
      @NonNull CardView liveMain, @NonNull ImageView liveThumbnail, @NonNull TextView liveTitle,
      @NonNull Button liveViewButton) {
    this.rootView = rootView;
    this.liveMain = liveMain;
    this.liveThumbnail = liveThumbnail;
    this.liveTitle = liveTitle;
    this.liveViewButton = liveViewButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalHomeLiveCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalHomeLiveCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when attaching is asked for, so parent only supplies
    // layout params for the root and the view is added by hand below; a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.horizontal_home_live_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalHomeLiveCourseItemBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a CardView fails with
    // ClassCastException before any missing-child check runs.
    CardView liveMain = (CardView) rootView;

    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view; later
    // lookups are skipped.
    missingId: {
      id = R.id.live_thumbnail;
      ImageView liveThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (liveThumbnail == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.live_viewButton;
      Button liveViewButton = ViewBindings.findChildViewById(rootView, id);
      if (liveViewButton == null) {
        break missingId;
      }

      return new HorizontalHomeLiveCourseItemBinding((CardView) rootView, liveMain, liveThumbnail,
          liveTitle, liveViewButton);
    }
    // Reached only through break. For example, if live_title is absent, id is R.id.live_title and
    // the message ends with that id's full package:id/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
