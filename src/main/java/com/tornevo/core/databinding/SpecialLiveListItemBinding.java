/*
 * Abstract data-binding class for special_live_list_item that holds five views and one bindable
 * variable, data. Its static factories pass the layout id to ViewDataBinding, which creates the
 * concrete binding for that layout. The overloads without a component use DataBindingUtil's
 * default. setData is left to the concrete class, and getData reads back the protected field that
 * setter writes.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tornevo.core.R;
import com.tornevo.core.model.ExamSpecialModel;

/**
 * Data-binding base for special_live_list_item, an exam-special video row: data's title and date
 * are bound to two text views; the thumbnail, live label and watch button are left to the adapter.
 * The generated Impl subclass fills the fields from its mapped bindings array.
 */
public abstract class SpecialLiveListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnWatch;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until setData is called; getData returns this same object.
   */
  @Bindable
  protected ExamSpecialModel mData;

  /**
   * Called by the concrete binding with the views it has already mapped and cast; _localFieldCount
   * goes straight to ViewDataBinding.
   */
  protected SpecialLiveListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnWatch, ImageView ivThumbnail, TextView tvDate, TextView tvLiveStatus, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWatch = btnWatch;
    this.ivThumbnail = ivThumbnail;
    this.tvDate = tvDate;
    this.tvLiveStatus = tvLiveStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so code holding this base type can set data without knowing the concrete binding
   * class.
   */
  public abstract void setData(@Nullable ExamSpecialModel data);

  @Nullable
  public ExamSpecialModel getData() {
    return mData;
  }

  @NonNull
  public static SpecialLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default component has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpecialLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the generated binding registered for it.
    return ViewDataBinding.<SpecialLiveListItemBinding>inflateInternal(inflater, R.layout.special_live_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static SpecialLiveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpecialLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the root gets no container layout params.
    return ViewDataBinding.<SpecialLiveListItemBinding>inflateInternal(inflater, R.layout.special_live_list_item, null, false, component);
  }

  @NonNull
  public static SpecialLiveListItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from special_live_list_item, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpecialLiveListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the generated binder for special_live_list_item.
    return (SpecialLiveListItemBinding)bind(component, view, R.layout.special_live_list_item);
  }
}
