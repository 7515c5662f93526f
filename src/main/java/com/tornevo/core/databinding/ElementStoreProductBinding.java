/*
 * Wraps the store product card layout in typed view fields, either by inflating that layout or by
 * finding the children inside a view that already exists. Both inflate overloads end in bind,
 * which checks each required child id in turn and throws on the first one that is missing. The
 * root view is also exposed as cardLayout, so both fields hold the same CardView.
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

public final class ElementStoreProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView title;

  private ElementStoreProductBinding(@NonNull CardView rootView, @NonNull Button buyButton,
      @NonNull CardView cardLayout, @NonNull ImageView image, @NonNull LinearLayout shareLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.cardLayout = cardLayout;
    this.image = image;
    this.shareLayout = shareLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementStoreProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card is built detached and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementStoreProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, because inflating with attach
    // true would return the parent rather than the card that bind needs; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.element_store_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementStoreProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buyButton;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // The card is not looked up: findChildViewById searches only below rootView and never
      // matches rootView itself, so the root is cast directly; a root that is not a CardView
      // throws ClassCastException here.
      CardView cardLayout = (CardView) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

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

      return new ElementStoreProductBinding((CardView) rootView, buyButton, cardLayout, image,
          shareLayout, title);
    }
    // id still holds the last id tried, so the message names the first missing view; for example,
    // with image absent the message ends in the resource name of R.id.image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
