/*
 * Binds the fragment_video_course_home_layout tree and holds its views in public final fields:
 * image views, a RecyclerView, a card and an ExoPlayer PlayerView, found by id beneath a
 * NestedScrollView root. Both inflate overloads lead into bind, which either builds the instance
 * or throws a NullPointerException naming the first missing id. The root is stored twice, as the
 * private root and as mainScroll, so both point to one object.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentVideoCourseHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView homeBanner;

  @NonNull
  public final RecyclerView homeRecycler;

  @NonNull
  public final CardView homeVideo;

  @NonNull
  public final ImageView homeVideoPlay;

  /**
   * The same object that getRoot returns, not a separate scroll view found by id.
   */
  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final PlayerView simpleExoPlayerView;

  @NonNull
  public final ImageView volumeControl;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentVideoCourseHomeLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView homeBanner, @NonNull RecyclerView homeRecycler,
      @NonNull CardView homeVideo, @NonNull ImageView homeVideoPlay,
      @NonNull NestedScrollView mainScroll, @NonNull PlayerView simpleExoPlayerView,
      @NonNull ImageView volumeControl) {
    this.rootView = rootView;
    this.homeBanner = homeBanner;
    this.homeRecycler = homeRecycler;
    this.homeVideo = homeVideo;
    this.homeVideoPlay = homeVideoPlay;
    this.mainScroll = mainScroll;
    this.simpleExoPlayerView = simpleExoPlayerView;
    this.volumeControl = volumeControl;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCourseHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCourseHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and attaches explicitly below; when attachToParent is true,
    // parent must be non-null, and a later bind failure leaves the root already attached.
    View root = inflater.inflate(R.layout.fragment_video_course_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCourseHomeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break carries the failing id out of the block; if
    // home_video and volume_control are both absent, home_video is reported because it is checked
    // first.
    missingId: {
      id = R.id.home_banner;
      ImageView homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.home_recycler;
      RecyclerView homeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeRecycler == null) {
        break missingId;
      }

      id = R.id.home_video;
      CardView homeVideo = ViewBindings.findChildViewById(rootView, id);
      if (homeVideo == null) {
        break missingId;
      }

      id = R.id.home_video_play;
      ImageView homeVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoPlay == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only below rootView and never matches
      // rootView itself; a root that is not a NestedScrollView throws ClassCastException here,
      // before the PlayerView and volume lookups run.
      NestedScrollView mainScroll = (NestedScrollView) rootView;

      id = R.id.simple_exo_player_view;
      PlayerView simpleExoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (simpleExoPlayerView == null) {
        break missingId;
      }

      id = R.id.volume_control;
      ImageView volumeControl = ViewBindings.findChildViewById(rootView, id);
      if (volumeControl == null) {
        break missingId;
      }

      return new FragmentVideoCourseHomeLayoutBinding((NestedScrollView) rootView, homeBanner,
          homeRecycler, homeVideo, homeVideoPlay, mainScroll, simpleExoPlayerView, volumeControl);
    }
    // Reached only by a break; getResourceName turns the int id into a "package:id/name" string
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
