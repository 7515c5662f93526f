/*
 * Turns a card-rooted view tree into one object with final, non-null references to its thumbnail,
 * title and button, found once so later code reads fields directly. Callers use either inflate
 * overload, which inflates the item and then calls bind, or call bind on a root they already hold;
 * the card root is exposed both through getRoot and as its own field.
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

public final class HorizontalHomeRecordedCourseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind casts the root once and hands it to both.
   */
  @NonNull
  public final CardView recordedMain;

  @NonNull
  public final ImageView recordedThumbnail;

  @NonNull
  public final TextView recordedTitle;

  @NonNull
  public final Button recordedViewButton;

  private HorizontalHomeRecordedCourseItemBinding(@NonNull CardView rootView,
      @NonNull CardView recordedMain, @NonNull ImageView recordedThumbnail,
      @NonNull TextView recordedTitle, @NonNull Button recordedViewButton) {
    this.rootView = rootView;
    this.recordedMain = recordedMain;
    this.recordedThumbnail = recordedThumbnail;
    this.recordedTitle = recordedTitle;
    this.recordedViewButton = recordedViewButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalHomeRecordedCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalHomeRecordedCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards gives the same attached result while
    // still letting parent shape the root's layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.horizontal_home_recorded_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalHomeRecordedCourseItemBinding bind(@NonNull View rootView) {
    // A root of another type throws ClassCastException here, before any child is looked up.
    CardView recordedMain = (CardView) rootView;

    int id;
    // Lookups run thumbnail, title, then button; the first null breaks out with id still naming
    // that view, so only the earliest gap is reported.
    missingId: {
      id = R.id.recorded_thumbnail;
      ImageView recordedThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (recordedThumbnail == null) {
        break missingId;
      }

      id = R.id.recorded_title;
      TextView recordedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordedTitle == null) {
        break missingId;
      }

      id = R.id.recorded_viewButton;
      Button recordedViewButton = ViewBindings.findChildViewById(rootView, id);
      if (recordedViewButton == null) {
        break missingId;
      }

      return new HorizontalHomeRecordedCourseItemBinding((CardView) rootView, recordedMain,
          recordedThumbnail, recordedTitle, recordedViewButton);
    }
    // For example, with the thumbnail and title present but recorded_viewButton absent, the
    // message names recorded_viewButton's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
