/*
 * Declares the views and the bindable model variable for the exam-special watch layout, and routes
 * every inflate and bind overload into ViewDataBinding's lookup keyed by the layout id. The
 * non-deprecated overloads pass the default component from DataBindingUtil. The object returned is
 * whichever generated binding the data-binding mapper registers for that layout. setData is left
 * to that subclass so it can mark its dirty flags and schedule a rebind.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.ExamSpecialModel;

/**
 * Data-binding base for activity_ep_special_watch, the screen an exam-special video opens in
 * (PreviousFragment passes the ExamSpecialModel as the "data" extra). The layout binds data's
 * title, date and views to three text views; the generated Impl subclass fills the fields from its
 * mapped bindings array.
 */
public abstract class ActivityEpSpecialWatchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flPlayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  /**
   * Last model passed to setData, possibly null; getData returns it unchanged.
   */
  @Bindable
  protected ExamSpecialModel mData;

  /**
   * _localFieldCount is the number of observable objects the subclass watches; the generated
   * implementation passes 0.
   */
  protected ActivityEpSpecialWatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flPlayer, ProgressBar progressBar, RecyclerView rvVideos, TextView tvDate, TextView tvTitle, TextView tvViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPlayer = flPlayer;
    this.progressBar = progressBar;
    this.rvVideos = rvVideos;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }

  /**
   * Abstract so the implementation can set its dirty flag and request a rebind; the texts change
   * on a later frame, or at once after executePendingBindings.
   */
  public abstract void setData(@Nullable ExamSpecialModel data);

  @Nullable
  public ExamSpecialModel getData() {
    return mData;
  }

  @NonNull
  public static ActivityEpSpecialWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default component has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpSpecialWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the generated binding registered for it.
    return ViewDataBinding.<ActivityEpSpecialWatchBinding>inflateInternal(inflater, R.layout.activity_ep_special_watch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEpSpecialWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpSpecialWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEpSpecialWatchBinding>inflateInternal(inflater, R.layout.activity_ep_special_watch, null, false, component);
  }

  @NonNull
  public static ActivityEpSpecialWatchBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout; the layout id, not the view, picks the
    // binder, so the view is expected to be this layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEpSpecialWatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the generated binder for activity_ep_special_watch.
    return (ActivityEpSpecialWatchBinding)bind(component, view, R.layout.activity_ep_special_watch);
  }
}
