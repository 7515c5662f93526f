/*
 * Binds a card-rooted view tree to typed, final references for nine child views: a button, an
 * image, a title, a price text and five feature texts. The inflate overloads inflate the layout
 * and hand the root to bind, which can also be called on its own. bind looks up every child before
 * it builds the object, so a caller either gets a binding where every field is set or gets an
 * exception naming the first view it could not find.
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

public final class NewHomeCourseItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button courseExplore;

  @NonNull
  public final TextView courseFeature1;

  @NonNull
  public final TextView courseFeature2;

  @NonNull
  public final TextView courseFeature3;

  @NonNull
  public final TextView courseFeature4;

  @NonNull
  public final TextView courseFeature5;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView coursePrice;

  @NonNull
  public final TextView courseTitle;

  private NewHomeCourseItemLayoutBinding(@NonNull CardView rootView,
      @NonNull Button courseExplore, @NonNull TextView courseFeature1,
      @NonNull TextView courseFeature2, @NonNull TextView courseFeature3,
      @NonNull TextView courseFeature4, @NonNull TextView courseFeature5,
      @NonNull ImageView courseImage, @NonNull TextView coursePrice,
      @NonNull TextView courseTitle) {
    this.rootView = rootView;
    this.courseExplore = courseExplore;
    this.courseFeature1 = courseFeature1;
    this.courseFeature2 = courseFeature2;
    this.courseFeature3 = courseFeature3;
    this.courseFeature4 = courseFeature4;
    this.courseFeature5 = courseFeature5;
    this.courseImage = courseImage;
    this.coursePrice = coursePrice;
    this.courseTitle = courseTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHomeCourseItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for standalone use: no parent, so no parent-based layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewHomeCourseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand means parent only supplies layout params
    // during inflation; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.new_home_course_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other card bindings, this one keeps no separate field for the root, and the root is
   * cast only at construction time.
   */
  @NonNull
  public static NewHomeCourseItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in a fixed order: explore button, features 1 to 5, image, price, title.
    // Because id is reassigned before every lookup, the value left at a break identifies the exact
    // view that was missing. If the layout changes, the order here decides which missing view gets
    // reported.
    missingId: {
      id = R.id.course_explore;
      // The target type comes from this variable; a view with this id but a different class fails
      // here with ClassCastException instead of returning null.
      Button courseExplore = ViewBindings.findChildViewById(rootView, id);
      if (courseExplore == null) {
        break missingId;
      }

      id = R.id.course_feature_1;
      TextView courseFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (courseFeature1 == null) {
        break missingId;
      }

      id = R.id.course_feature_2;
      TextView courseFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (courseFeature2 == null) {
        break missingId;
      }

      id = R.id.course_feature_3;
      TextView courseFeature3 = ViewBindings.findChildViewById(rootView, id);
      if (courseFeature3 == null) {
        break missingId;
      }

      id = R.id.course_feature_4;
      TextView courseFeature4 = ViewBindings.findChildViewById(rootView, id);
      if (courseFeature4 == null) {
        break missingId;
      }

      id = R.id.course_feature_5;
      TextView courseFeature5 = ViewBindings.findChildViewById(rootView, id);
      if (courseFeature5 == null) {
        break missingId;
      }

      id = R.id.course_image;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.course_price;
      TextView coursePrice = ViewBindings.findChildViewById(rootView, id);
      if (coursePrice == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      // The CardView cast happens only after all nine lookups succeed, so a wrong root type with
      // all children present fails here with ClassCastException, while a missing child fails
      // earlier with the exception below.
      return new NewHomeCourseItemLayoutBinding((CardView) rootView, courseExplore, courseFeature1,
          courseFeature2, courseFeature3, courseFeature4, courseFeature5, courseImage, coursePrice,
          courseTitle);
    }
    // For example, if course_feature_3 is absent, features 1 and 2 were already found, id is
    // R.id.course_feature_3, and its full resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
