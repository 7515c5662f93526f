/*
 * Wraps a row whose root is a LinearLayout, giving typed, final references to two images, two
 * nested LinearLayouts and two text views. Callers reach bind through either inflate overload, or
 * call it directly on an existing row root; bind finds each child once and only builds the object
 * when all six are present. getRoot returns the row root with its LinearLayout type.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class PdfRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * A LinearLayout rather than a Button, so any click handling goes on the layout itself.
   */
  @NonNull
  public final LinearLayout infoButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView studyItemViewBtn;

  private PdfRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout infoButton, @NonNull LinearLayout layout, @NonNull ImageView lock,
      @NonNull TextView name, @NonNull TextView studyItemViewBtn) {
    this.rootView = rootView;
    this.icon = icon;
    this.infoButton = infoButton;
    this.layout = layout;
    this.lock = lock;
    this.name = name;
    this.studyItemViewBtn = studyItemViewBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come from no parent and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false on this call, so parent only helps build the root's layout
    // params; the explicit addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pdf_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfRowBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so the throw below can name the
    // view that failed.
    int id;
    missingId: {
      id = R.id.icon;
      // The local's type sets the expected class; a view with the right id but the wrong class
      // throws ClassCastException at this assignment.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_button;
      LinearLayout infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // Searched under rootView like the others; the root itself is not the match here, since the
      // root has its own field.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.study_item_view_Btn;
      TextView studyItemViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (studyItemViewBtn == null) {
        break missingId;
      }

      // The LinearLayout cast on the root happens only here, after every child is found.
      return new PdfRowBinding((LinearLayout) rootView, icon, infoButton, layout, lock, name,
          studyItemViewBtn);
    }
    // For example, with icon, info_button and layout found but lock absent, id is R.id.lock and
    // name and study_item_view_Btn are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
