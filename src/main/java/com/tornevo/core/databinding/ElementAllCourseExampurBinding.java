/*
 * Binds the views of the element_all_course_exampur layout to typed final fields, so callers reach
 * each child without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds every required child by ID and fails with a NullPointerException naming
 * the first absent one; only when all are found does it call the private constructor. The root
 * must be a CardView, and it is stored both as the value getRoot returns and as courseCardview, so
 * the two always refer to the same object. Instances hold no other state and are not changed after
 * construction.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class ElementAllCourseExampurBinding implements ViewBinding {
  /**
   * Root of the bound tree; the same object is exposed publicly as courseCardview.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView courseButton;

  /**
   * Not a child lookup: bind assigns the root itself here, so changing its padding or visibility
   * affects the whole item.
   */
  @NonNull
  public final CardView courseCardview;

  @NonNull
  public final TextView coursePrice;

  @NonNull
  public final TextView emiButton;

  @NonNull
  public final ImageView examLogo;

  @NonNull
  public final TextView feature1;

  @NonNull
  public final TextView feature2;

  @NonNull
  public final TextView feature3;

  @NonNull
  public final TextView feature4;

  @NonNull
  public final TextView feature5;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView liveCourse;

  @NonNull
  public final ImageView livetag;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView viewDetails;

  /**
   * Private so that every instance comes from bind, which guarantees each argument was found in
   * the tree before it is stored.
   */
  private ElementAllCourseExampurBinding(@NonNull CardView rootView, @NonNull TextView courseButton,
      @NonNull CardView courseCardview, @NonNull TextView coursePrice, @NonNull TextView emiButton,
      @NonNull ImageView examLogo, @NonNull TextView feature1, @NonNull TextView feature2,
      @NonNull TextView feature3, @NonNull TextView feature4, @NonNull TextView feature5,
      @NonNull ImageView image, @NonNull ImageView liveCourse, @NonNull ImageView livetag,
      @NonNull TextView name, @NonNull ImageButton share, @NonNull ImageButton shareButton,
      @NonNull LinearLayout shareLayout, @NonNull TextView shareTv, @NonNull ImageView thumbnail,
      @NonNull TextView viewDetails) {
    this.rootView = rootView;
    this.courseButton = courseButton;
    this.courseCardview = courseCardview;
    this.coursePrice = coursePrice;
    this.emiButton = emiButton;
    this.examLogo = examLogo;
    this.feature1 = feature1;
    this.feature2 = feature2;
    this.feature3 = feature3;
    this.feature4 = feature4;
    this.feature5 = feature5;
    this.image = image;
    this.liveCourse = liveCourse;
    this.livetag = livetag;
    this.name = name;
    this.share = share;
    this.shareButton = shareButton;
    this.shareLayout = shareLayout;
    this.shareTv = shareTv;
    this.thumbnail = thumbnail;
    this.viewDetails = viewDetails;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementAllCourseExampurBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into LayoutParams until
    // the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementAllCourseExampurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build matching LayoutParams; attach is always false here so
    // inflate returns the new root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.element_all_course_exampur, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws a NullPointerException here,
      // before any binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementAllCourseExampurBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    // id is assigned before each lookup so that after a break it still holds the ID that failed;
    // for example, a missing emi_button leaves id equal to R.id.emi_button.
    missingId: {
      id = R.id.course_button;
      // findChildViewById searches only below rootView, so the root never matches. Its generic
      // result is cast at this assignment, so a view of another class under this ID throws
      // ClassCastException instead of breaking out.
      TextView courseButton = ViewBindings.findChildViewById(rootView, id);
      if (courseButton == null) {
        break missingId;
      }

      // Cast, not looked up: a root that is not a CardView throws ClassCastException rather than
      // the missing-view error.
      CardView courseCardview = (CardView) rootView;

      id = R.id.course_price;
      TextView coursePrice = ViewBindings.findChildViewById(rootView, id);
      if (coursePrice == null) {
        break missingId;
      }

      id = R.id.emi_button;
      TextView emiButton = ViewBindings.findChildViewById(rootView, id);
      if (emiButton == null) {
        break missingId;
      }

      id = R.id.exam_logo;
      ImageView examLogo = ViewBindings.findChildViewById(rootView, id);
      if (examLogo == null) {
        break missingId;
      }

      id = R.id.feature_1;
      TextView feature1 = ViewBindings.findChildViewById(rootView, id);
      if (feature1 == null) {
        break missingId;
      }

      id = R.id.feature_2;
      TextView feature2 = ViewBindings.findChildViewById(rootView, id);
      if (feature2 == null) {
        break missingId;
      }

      id = R.id.feature_3;
      TextView feature3 = ViewBindings.findChildViewById(rootView, id);
      if (feature3 == null) {
        break missingId;
      }

      id = R.id.feature_4;
      TextView feature4 = ViewBindings.findChildViewById(rootView, id);
      if (feature4 == null) {
        break missingId;
      }

      id = R.id.feature_5;
      TextView feature5 = ViewBindings.findChildViewById(rootView, id);
      if (feature5 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.live_course;
      ImageView liveCourse = ViewBindings.findChildViewById(rootView, id);
      if (liveCourse == null) {
        break missingId;
      }

      id = R.id.livetag;
      ImageView livetag = ViewBindings.findChildViewById(rootView, id);
      if (livetag == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.view_details;
      TextView viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast again for the
      // rootView field.
      return new ElementAllCourseExampurBinding((CardView) rootView, courseButton, courseCardview,
          coursePrice, emiButton, examLogo, feature1, feature2, feature3, feature4, feature5, image,
          liveCourse, livetag, name, share, shareButton, shareLayout, shareTv, thumbnail,
          viewDetails);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/share_tv, so the
    // message names the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
