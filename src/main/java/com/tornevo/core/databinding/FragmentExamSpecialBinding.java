/*
 * Declares the typed view fields of the exam special layout for the data binding library; the
 * concrete subclass does the actual wiring. The static helpers wrap ViewDataBinding's inflation
 * and bind lookup for this layout id. Overloads that take no component pass DataBindingUtil's
 * default component to the deprecated overloads that do take one.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentExamSpecialBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager container;

  @NonNull
  public final TabLayout tblSpecial;

  @NonNull
  public final TextView tvExamSpecial;

  /**
   * _localFieldCount is handed to ViewDataBinding for its tracking of observed fields; the
   * subclass passes 0.
   */
  protected FragmentExamSpecialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager container, TabLayout tblSpecial, TextView tvExamSpecial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tblSpecial = tblSpecial;
    this.tvExamSpecial = tvExamSpecial;
  }

  @NonNull
  public static FragmentExamSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so it behaves like the four-argument overload called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExamSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_exam_special and returns the binding created for it; it
    // attaches to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentExamSpecialBinding>inflateInternal(inflater, R.layout.fragment_exam_special, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExamSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExamSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the four-argument overload with no parent and attach false, so the view starts
    // detached.
    return ViewDataBinding.<FragmentExamSpecialBinding>inflateInternal(inflater, R.layout.fragment_exam_special, null, false, component);
  }

  @NonNull
  public static FragmentExamSpecialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExamSpecialBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind builds or fetches the binding for this layout id on view; the
    // result is then narrowed to this type.
    return (FragmentExamSpecialBinding)bind(component, view, R.layout.fragment_exam_special);
  }
}
