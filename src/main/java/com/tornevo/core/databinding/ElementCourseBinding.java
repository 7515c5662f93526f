/*
 * Binds the views of the element_course layout to typed final fields: buttons, price and discount
 * text, five feature lines, share controls, a teacher block with a circular image from the
 * CircleImageView library, and several images. Both inflate overloads build the tree and pass its
 * root to bind. bind resolves each required child by ID in field order, then either throws a
 * NullPointerException naming the first absent one or calls the private constructor with all of
 * them. The root must be a CardView and is held both as rootView and as courseCardview. Fields are
 * final and set once, so the binding stays tied to the tree it was built from.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ElementCourseBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same instance as courseCardview.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as Button, so the layout must declare a Button or a subclass under course_button, or
   * bind fails with a cast error.
   */
  @NonNull
  public final Button courseButton;

  /**
   * The root CardView itself, not a descendant.
   */
  @NonNull
  public final CardView courseCardview;

  @NonNull
  public final TextView coursePrice;

  @NonNull
  public final TextView discountRange;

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
  public final ImageView liveCourse;

  @NonNull
  public final ImageView livetag;

  @NonNull
  public final TextView mrp;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView priceIc;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final ImageView share;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView shareTv;

  /**
   * CircleImageView comes from an external library; the layout must use that class for
   * teacherImage for the cast in bind to hold.
   */
  @NonNull
  public final CircleImageView teacherImage;

  @NonNull
  public final LinearLayout teacherLayout;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final Button viewCourse;

  @NonNull
  public final Button viewDetails;

  /**
   * Private: bind is the only caller, and it passes nothing until every lookup has succeeded.
   */
  private ElementCourseBinding(@NonNull CardView rootView, @NonNull Button courseButton,
      @NonNull CardView courseCardview, @NonNull TextView coursePrice,
      @NonNull TextView discountRange, @NonNull ImageView examLogo, @NonNull TextView feature1,
      @NonNull TextView feature2, @NonNull TextView feature3, @NonNull TextView feature4,
      @NonNull TextView feature5, @NonNull ImageView liveCourse, @NonNull ImageView livetag,
      @NonNull TextView mrp, @NonNull TextView name, @NonNull ImageView priceIc,
      @NonNull LinearLayout priceLayout, @NonNull ImageView share,
      @NonNull LinearLayout shareLayout, @NonNull TextView shareTv,
      @NonNull CircleImageView teacherImage, @NonNull LinearLayout teacherLayout,
      @NonNull TextView teacherName, @NonNull ImageView thumbnail, @NonNull Button viewCourse,
      @NonNull Button viewDetails) {
    this.rootView = rootView;
    this.courseButton = courseButton;
    this.courseCardview = courseCardview;
    this.coursePrice = coursePrice;
    this.discountRange = discountRange;
    this.examLogo = examLogo;
    this.feature1 = feature1;
    this.feature2 = feature2;
    this.feature3 = feature3;
    this.feature4 = feature4;
    this.feature5 = feature5;
    this.liveCourse = liveCourse;
    this.livetag = livetag;
    this.mrp = mrp;
    this.name = name;
    this.priceIc = priceIc;
    this.priceLayout = priceLayout;
    this.share = share;
    this.shareLayout = shareLayout;
    this.shareTv = shareTv;
    this.teacherImage = teacherImage;
    this.teacherLayout = teacherLayout;
    this.teacherName = teacherName;
    this.thumbnail = thumbnail;
    this.viewCourse = viewCourse;
    this.viewDetails = viewDetails;
  }

  /**
   * Returns the CardView type so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching; the caller adds
    // getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed so inflate returns the new root; with true it would return the parent, and
    // bind would look for the children under the wrong view.
    View root = inflater.inflate(R.layout.element_course, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation; a null parent with attachToParent true fails here with
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementCourseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    // A break from this block skips the return and falls through to the error code, with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.course_button;
      // The generic result is cast on assignment: a view of the wrong class under this ID raises
      // ClassCastException, not the missing-view error.
      Button courseButton = ViewBindings.findChildViewById(rootView, id);
      if (courseButton == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, so it can never break out; a non-CardView root
      // throws ClassCastException.
      CardView courseCardview = (CardView) rootView;

      id = R.id.course_price;
      TextView coursePrice = ViewBindings.findChildViewById(rootView, id);
      if (coursePrice == null) {
        break missingId;
      }

      id = R.id.discount_range;
      TextView discountRange = ViewBindings.findChildViewById(rootView, id);
      if (discountRange == null) {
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

      id = R.id.mrp;
      TextView mrp = ViewBindings.findChildViewById(rootView, id);
      if (mrp == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price_ic;
      ImageView priceIc = ViewBindings.findChildViewById(rootView, id);
      if (priceIc == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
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

      // Required like every other child: a layout variant without teacherImage makes bind throw.
      id = R.id.teacherImage;
      CircleImageView teacherImage = ViewBindings.findChildViewById(rootView, id);
      if (teacherImage == null) {
        break missingId;
      }

      id = R.id.teacherLayout;
      LinearLayout teacherLayout = ViewBindings.findChildViewById(rootView, id);
      if (teacherLayout == null) {
        break missingId;
      }

      id = R.id.teacherName;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.view_course;
      Button viewCourse = ViewBindings.findChildViewById(rootView, id);
      if (viewCourse == null) {
        break missingId;
      }

      id = R.id.view_details;
      Button viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups passed. Arguments are positional and many share
      // a type, so swapping two TextViews here would compile but bind the wrong views.
      return new ElementCourseBinding((CardView) rootView, courseButton, courseCardview,
          coursePrice, discountRange, examLogo, feature1, feature2, feature3, feature4, feature5,
          liveCourse, livetag, mrp, name, priceIc, priceLayout, share, shareLayout, shareTv,
          teacherImage, teacherLayout, teacherName, thumbnail, viewCourse, viewDetails);
    }
    // Example: if mrp is absent, id still equals R.id.mrp, and the message ends with its full name
    // of the form package:id/mrp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
