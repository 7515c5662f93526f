/*
 * Binds the horizontal_home_fragment_layout tree, rooted in a LinearLayout, into twenty-six public
 * final fields. Most of these come in sets of a LinearLayout, a RecyclerView and a TextView,
 * alongside a SliderView and a SwipeRefreshLayout. Both inflate overloads end in bind, which looks
 * up every id in a fixed order and builds the instance only if all are present. If any is absent,
 * bind throws a NullPointerException naming the first missing id. The instance keeps no state
 * beyond these references into the single bound tree.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;
import com.smarteist.autoimageslider.SliderView;

public final class HorizontalHomeFragmentLayoutBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; getRoot returns it with that narrower type, and the
   * SwipeRefreshLayout is a descendant of it rather than the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout featuredVideoLayout;

  @NonNull
  public final RecyclerView featuredVideoRecycler;

  @NonNull
  public final TextView featuredVideoTitle;

  @NonNull
  public final TextView featuredVideoView;

  @NonNull
  public final LinearLayout freeVideoLayout;

  @NonNull
  public final RecyclerView freeVideoRecycler;

  @NonNull
  public final TextView freeVideoView;

  @NonNull
  public final LinearLayout liveCourseLayout;

  @NonNull
  public final RecyclerView liveCourseRecycler;

  @NonNull
  public final TextView liveCourseView;

  @NonNull
  public final LinearLayout recordedCourseLayout;

  @NonNull
  public final RecyclerView recordedCourseRecycler;

  @NonNull
  public final TextView recordedCourseView;

  @NonNull
  public final TextView recordedTitle;

  /**
   * A SliderView from the autoimageslider library, bound next to a separate sliderRecycler; bind
   * requires both to exist in the tree.
   */
  @NonNull
  public final SliderView slider;

  @NonNull
  public final LinearLayout sliderLayout;

  @NonNull
  public final RecyclerView sliderRecycler;

  @NonNull
  public final TextView sliderView;

  @NonNull
  public final LinearLayout slidingLayout;

  @NonNull
  public final LinearLayout studyMaterialLayout;

  @NonNull
  public final RecyclerView studyMaterialRecycler;

  @NonNull
  public final TextView studyMaterialView;

  /**
   * Found by id beneath the root like the other views, so the layout must place a
   * SwipeRefreshLayout under that id or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout testSeriesLayout;

  @NonNull
  public final RecyclerView testSeriesRecycler;

  @NonNull
  public final TextView testSeriesView;

  /**
   * Private, so bind is the only path to an instance and all twenty-six arguments have already
   * passed a null check.
   */
  private HorizontalHomeFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout featuredVideoLayout, @NonNull RecyclerView featuredVideoRecycler,
      @NonNull TextView featuredVideoTitle, @NonNull TextView featuredVideoView,
      @NonNull LinearLayout freeVideoLayout, @NonNull RecyclerView freeVideoRecycler,
      @NonNull TextView freeVideoView, @NonNull LinearLayout liveCourseLayout,
      @NonNull RecyclerView liveCourseRecycler, @NonNull TextView liveCourseView,
      @NonNull LinearLayout recordedCourseLayout, @NonNull RecyclerView recordedCourseRecycler,
      @NonNull TextView recordedCourseView, @NonNull TextView recordedTitle,
      @NonNull SliderView slider, @NonNull LinearLayout sliderLayout,
      @NonNull RecyclerView sliderRecycler, @NonNull TextView sliderView,
      @NonNull LinearLayout slidingLayout, @NonNull LinearLayout studyMaterialLayout,
      @NonNull RecyclerView studyMaterialRecycler, @NonNull TextView studyMaterialView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout testSeriesLayout,
      @NonNull RecyclerView testSeriesRecycler, @NonNull TextView testSeriesView) {
    this.rootView = rootView;
    this.featuredVideoLayout = featuredVideoLayout;
    this.featuredVideoRecycler = featuredVideoRecycler;
    this.featuredVideoTitle = featuredVideoTitle;
    this.featuredVideoView = featuredVideoView;
    this.freeVideoLayout = freeVideoLayout;
    this.freeVideoRecycler = freeVideoRecycler;
    this.freeVideoView = freeVideoView;
    this.liveCourseLayout = liveCourseLayout;
    this.liveCourseRecycler = liveCourseRecycler;
    this.liveCourseView = liveCourseView;
    this.recordedCourseLayout = recordedCourseLayout;
    this.recordedCourseRecycler = recordedCourseRecycler;
    this.recordedCourseView = recordedCourseView;
    this.recordedTitle = recordedTitle;
    this.slider = slider;
    this.sliderLayout = sliderLayout;
    this.sliderRecycler = sliderRecycler;
    this.sliderView = sliderView;
    this.slidingLayout = slidingLayout;
    this.studyMaterialLayout = studyMaterialLayout;
    this.studyMaterialRecycler = studyMaterialRecycler;
    this.studyMaterialView = studyMaterialView;
    this.swipeRefresh = swipeRefresh;
    this.testSeriesLayout = testSeriesLayout;
    this.testSeriesRecycler = testSeriesRecycler;
    this.testSeriesView = testSeriesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root carries no parent-specific layout
   * params until a caller adds it somewhere.
   */
  @NonNull
  public static HorizontalHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params matching that parent; attach is kept
    // false here and done by addView below.
    View root = inflater.inflate(R.layout.horizontal_home_fragment_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException;
    // since bind runs afterwards, a missing child throws with the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any existing view whose descendants carry these ids, so it can bind a tree that was
   * inflated elsewhere.
   */
  @NonNull
  public static HorizontalHomeFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes id first, so a break leaves id set to the failing one. With twenty-six
    // lookups in this order, if featured_video_layout and slider are both absent, only
    // featured_video_layout is reported. If test_series_view is the only absent id, all
    // twenty-five earlier lookups succeed and then the block is left.
    missingId: {
      id = R.id.featured_video_layout;
      // The generic return value is cast at this assignment, so a view of another class under this
      // id throws ClassCastException rather than the missing-view exception.
      LinearLayout featuredVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuredVideoLayout == null) {
        break missingId;
      }

      id = R.id.featured_video_recycler;
      RecyclerView featuredVideoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (featuredVideoRecycler == null) {
        break missingId;
      }

      id = R.id.featured_video_title;
      TextView featuredVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuredVideoTitle == null) {
        break missingId;
      }

      id = R.id.featured_video_view;
      TextView featuredVideoView = ViewBindings.findChildViewById(rootView, id);
      if (featuredVideoView == null) {
        break missingId;
      }

      id = R.id.free_video_layout;
      LinearLayout freeVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeVideoLayout == null) {
        break missingId;
      }

      id = R.id.free_video_recycler;
      RecyclerView freeVideoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (freeVideoRecycler == null) {
        break missingId;
      }

      id = R.id.free_video_view;
      TextView freeVideoView = ViewBindings.findChildViewById(rootView, id);
      if (freeVideoView == null) {
        break missingId;
      }

      id = R.id.live_course_layout;
      LinearLayout liveCourseLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseLayout == null) {
        break missingId;
      }

      id = R.id.live_course_recycler;
      RecyclerView liveCourseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseRecycler == null) {
        break missingId;
      }

      id = R.id.live_course_view;
      TextView liveCourseView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseView == null) {
        break missingId;
      }

      id = R.id.recorded_course_layout;
      LinearLayout recordedCourseLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordedCourseLayout == null) {
        break missingId;
      }

      id = R.id.recorded_course_recycler;
      RecyclerView recordedCourseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recordedCourseRecycler == null) {
        break missingId;
      }

      id = R.id.recorded_course_view;
      TextView recordedCourseView = ViewBindings.findChildViewById(rootView, id);
      if (recordedCourseView == null) {
        break missingId;
      }

      id = R.id.recorded_title;
      TextView recordedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordedTitle == null) {
        break missingId;
      }

      // slider and slider_view are separate ids bound to different classes, SliderView and
      // TextView, and each is checked on its own.
      id = R.id.slider;
      SliderView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider_layout;
      LinearLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.slider_recycler;
      RecyclerView sliderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sliderRecycler == null) {
        break missingId;
      }

      id = R.id.slider_view;
      TextView sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      LinearLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.study_material_layout;
      LinearLayout studyMaterialLayout = ViewBindings.findChildViewById(rootView, id);
      if (studyMaterialLayout == null) {
        break missingId;
      }

      id = R.id.study_material_recycler;
      RecyclerView studyMaterialRecycler = ViewBindings.findChildViewById(rootView, id);
      if (studyMaterialRecycler == null) {
        break missingId;
      }

      id = R.id.study_material_view;
      TextView studyMaterialView = ViewBindings.findChildViewById(rootView, id);
      if (studyMaterialView == null) {
        break missingId;
      }

      // The refresh layout is looked up as a child, so findChildViewById would not find it if it
      // were the root itself.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.test_series_layout;
      LinearLayout testSeriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (testSeriesLayout == null) {
        break missingId;
      }

      id = R.id.test_series_recycler;
      RecyclerView testSeriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (testSeriesRecycler == null) {
        break missingId;
      }

      id = R.id.test_series_view;
      TextView testSeriesView = ViewBindings.findChildViewById(rootView, id);
      if (testSeriesView == null) {
        break missingId;
      }

      // The root is cast here after all lookups; a root that is not a LinearLayout throws
      // ClassCastException even though every child was found.
      return new HorizontalHomeFragmentLayoutBinding((LinearLayout) rootView, featuredVideoLayout,
          featuredVideoRecycler, featuredVideoTitle, featuredVideoView, freeVideoLayout,
          freeVideoRecycler, freeVideoView, liveCourseLayout, liveCourseRecycler, liveCourseView,
          recordedCourseLayout, recordedCourseRecycler, recordedCourseView, recordedTitle, slider,
          sliderLayout, sliderRecycler, sliderView, slidingLayout, studyMaterialLayout,
          studyMaterialRecycler, studyMaterialView, swipeRefresh, testSeriesLayout,
          testSeriesRecycler, testSeriesView);
    }
    // Reached only through a break; getResourceName turns the int id into a "package:id/name"
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout that lacks one of these ids fails at the first bind instead of
    // yielding a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
