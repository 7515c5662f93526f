/*
 * Declares the abstract data-binding type for fragment_previous, with the no-data container and
 * text, a progress bar and the rvPrevious list as final fields. All inflate and bind overloads
 * delegate to ViewDataBinding.inflateInternal or bind with R.layout.fragment_previous. The library
 * picks the generated Impl for that id and constructs it, and the Impl forwards its mapped views
 * to the protected constructor. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;

/**
 * Data-binding base for fragment_previous (PreviousFragment, the previous tab of the exam
 * specials). The generated Impl subclass fills the four fields from its mapped bindings array.
 */
public abstract class FragmentPreviousBinding extends ViewDataBinding {
  /**
   * Assigned only in the constructor and final, so each field refers to the same view for the
   * binding's lifetime.
   */
  @NonNull
  public final RelativeLayout noDataLayout;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPrevious;

  /**
   * Called only by subclasses. _localFieldCount sizes the base class's table of observed fields,
   * and the Impl passes 0 since it observes nothing.
   */
  protected FragmentPreviousBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout noDataLayout, TextView noDataText, ProgressBar progressBar, RecyclerView rvPrevious) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataLayout = noDataLayout;
    this.noDataText = noDataText;
    this.progressBar = progressBar;
    this.rvPrevious = rvPrevious;
  }

  @NonNull
  public static FragmentPreviousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default component has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreviousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the generated binding registered for it.
    return ViewDataBinding.<FragmentPreviousBinding>inflateInternal(inflater, R.layout.fragment_previous, root, attachToRoot, component);
  }

  /**
   * A null parent and no attachment, so the inflated root receives no layout params from a
   * container.
   */
  @NonNull
  public static FragmentPreviousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreviousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPreviousBinding>inflateInternal(inflater, R.layout.fragment_previous, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_previous in the binding created for that layout
   * id.
   */
  @NonNull
  public static FragmentPreviousBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreviousBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the generated binder for fragment_previous.
    return (FragmentPreviousBinding)bind(component, view, R.layout.fragment_previous);
  }
}
