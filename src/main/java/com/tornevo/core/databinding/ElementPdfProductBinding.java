/*
 * Binds the element_pdf_product layout, a CardView holding a title, an image, a share container
 * and buy and view buttons, to typed final fields. The inflate overloads create the tree and pass
 * its root to bind. bind looks up five children by ID and throws a NullPointerException naming the
 * first missing one. The root is stored both as rootView and as layout.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class ElementPdfProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buy;

  @NonNull
  public final ImageView image;

  /**
   * The root CardView itself, assigned in bind without a lookup.
   */
  @NonNull
  public final CardView layout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button view;

  private ElementPdfProductBinding(@NonNull CardView rootView, @NonNull Button buy,
      @NonNull ImageView image, @NonNull CardView layout, @NonNull LinearLayout shareLayout,
      @NonNull TextView title, @NonNull Button view) {
    this.rootView = rootView;
    this.buy = buy;
    this.image = image;
    this.layout = layout;
    this.shareLayout = shareLayout;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPdfProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPdfProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the returned view is the new root; attaching, if asked for, is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.element_pdf_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPdfProductBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.buy;
      Button buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Casting the root means a non-CardView root fails with ClassCastException, not the
      // missing-view message.
      CardView layout = (CardView) rootView;

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      Button view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ElementPdfProductBinding((CardView) rootView, buy, image, layout, shareLayout,
          title, view);
    }
    // For example, a missing title view leaves id at R.id.title, whose full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
