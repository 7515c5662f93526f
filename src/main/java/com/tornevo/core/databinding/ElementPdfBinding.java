/*
 * Binds the element_pdf layout, whose root is a ConstraintLayout, to typed final fields: a name,
 * an image, buy and view text controls and two container layouts. The inflate overloads build the
 * tree and pass its root to bind. bind finds the six children by ID, throws a NullPointerException
 * naming the first one that is absent, and otherwise builds the binding. studyItemLayout is the
 * root itself, so it and getRoot return the same object.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class ElementPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView studyItemBuyBtn;

  @NonNull
  public final ImageView studyItemImage;

  @NonNull
  public final RelativeLayout studyItemLay;

  /**
   * Set from the root in bind, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout studyItemLayout;

  @NonNull
  public final LinearLayout studyItemLinear;

  @NonNull
  public final TextView studyItemName;

  @NonNull
  public final TextView studyItemViewBtn;

  /**
   * Only bind calls this, after every child has been found.
   */
  private ElementPdfBinding(@NonNull ConstraintLayout rootView, @NonNull TextView studyItemBuyBtn,
      @NonNull ImageView studyItemImage, @NonNull RelativeLayout studyItemLay,
      @NonNull ConstraintLayout studyItemLayout, @NonNull LinearLayout studyItemLinear,
      @NonNull TextView studyItemName, @NonNull TextView studyItemViewBtn) {
    this.rootView = rootView;
    this.studyItemBuyBtn = studyItemBuyBtn;
    this.studyItemImage = studyItemImage;
    this.studyItemLay = studyItemLay;
    this.studyItemLayout = studyItemLayout;
    this.studyItemLinear = studyItemLinear;
    this.studyItemName = studyItemName;
    this.studyItemViewBtn = studyItemViewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the new root, which bind expects; the parent, if any,
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.element_pdf, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPdfBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.study_item_buy_btn;
      TextView studyItemBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (studyItemBuyBtn == null) {
        break missingId;
      }

      id = R.id.study_item_image;
      ImageView studyItemImage = ViewBindings.findChildViewById(rootView, id);
      if (studyItemImage == null) {
        break missingId;
      }

      id = R.id.study_item_lay;
      RelativeLayout studyItemLay = ViewBindings.findChildViewById(rootView, id);
      if (studyItemLay == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      ConstraintLayout studyItemLayout = (ConstraintLayout) rootView;

      id = R.id.study_item_linear;
      LinearLayout studyItemLinear = ViewBindings.findChildViewById(rootView, id);
      if (studyItemLinear == null) {
        break missingId;
      }

      id = R.id.study_item_name;
      TextView studyItemName = ViewBindings.findChildViewById(rootView, id);
      if (studyItemName == null) {
        break missingId;
      }

      // The lookup uses the ID exactly as written in the layout, including its letter case.
      id = R.id.study_item_view_Btn;
      TextView studyItemViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (studyItemViewBtn == null) {
        break missingId;
      }

      return new ElementPdfBinding((ConstraintLayout) rootView, studyItemBuyBtn, studyItemImage,
          studyItemLay, studyItemLayout, studyItemLinear, studyItemName, studyItemViewBtn);
    }
    // id holds the failed lookup, for example R.id.study_item_name when that view is absent, and
    // is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
