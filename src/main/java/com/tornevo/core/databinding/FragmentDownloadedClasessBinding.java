/*
 * Declares the data-binding holder for the downloaded-classes layout, with fields for the list and
 * the empty-state layout. Every static factory resolves a binding component, defaulting to
 * DataBindingUtil's. It then delegates to ViewDataBinding, which inflates or wraps the view and
 * creates the concrete subclass registered for the layout id. The fields are set once in the
 * constructor, which only subclasses can call.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;

/**
 * Data-binding base for fragment_downloaded_clasess (DownloadsClassesFragment): the list of
 * downloaded classes and the layout shown when there are none. The generated Impl subclass fills
 * the two fields from its mapped bindings array.
 */
public abstract class FragmentDownloadedClasessBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout noItemLayout;

  @NonNull
  public final RecyclerView rvDownloadingClasses;

  protected FragmentDownloadedClasessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noItemLayout, RecyclerView rvDownloadingClasses) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.noItemLayout = noItemLayout;
    this.rvDownloadingClasses = rvDownloadingClasses;
  }

  @NonNull
  public static FragmentDownloadedClasessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default component has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadedClasessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the generated binding registered for it.
    return ViewDataBinding.<FragmentDownloadedClasessBinding>inflateInternal(inflater, R.layout.fragment_downloaded_clasess, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownloadedClasessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params from the file are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadedClasessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument form, with the parent fixed to null and attach fixed to
    // false.
    return ViewDataBinding.<FragmentDownloadedClasessBinding>inflateInternal(inflater, R.layout.fragment_downloaded_clasess, null, false, component);
  }

  @NonNull
  public static FragmentDownloadedClasessBinding bind(@NonNull View view) {
    // The view must have been inflated from this layout, because the layout id passed on selects
    // the binder, and the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownloadedClasessBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the generated binder for fragment_downloaded_clasess.
    return (FragmentDownloadedClasessBinding)bind(component, view, R.layout.fragment_downloaded_clasess);
  }
}
