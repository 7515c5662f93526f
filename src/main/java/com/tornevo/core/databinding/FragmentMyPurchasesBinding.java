/*
 * Declares the abstract data-binding type for fragment_my_purchases, holding the purchase list,
 * its message text and its progress bar. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_my_purchases. The library then
 * constructs the Impl subclass, which passes its mapped views to the protected constructor.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;

/**
 * Data-binding base for fragment_my_purchases (MyPurchases): the purchases list, its progress bar
 * and the message shown instead of the list. The generated Impl subclass fills the three fields
 * from its mapped bindings array.
 */
public abstract class FragmentMyPurchasesBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and final, so each field keeps pointing at the view of the tree
   * this binding was made from.
   */
  @NonNull
  public final RecyclerView purchaseList;

  @NonNull
  public final TextView purchaseMessage;

  @NonNull
  public final ProgressBar purchaseProgress;

  /**
   * Only subclasses call this. The parameter order here, not the order of ids in the layout,
   * decides which mapped slot lands in which field.
   */
  protected FragmentMyPurchasesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView purchaseList, TextView purchaseMessage, ProgressBar purchaseProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.purchaseList = purchaseList;
    this.purchaseMessage = purchaseMessage;
    this.purchaseProgress = purchaseProgress;
  }

  @NonNull
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default component has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the generated binding registered for it.
    return ViewDataBinding.<FragmentMyPurchasesBinding>inflateInternal(inflater, R.layout.fragment_my_purchases, root, attachToRoot, component);
  }

  /**
   * With a null parent and no attachment, the root's layout_ attributes have no parent to produce
   * layout params from.
   */
  @NonNull
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyPurchasesBinding>inflateInternal(inflater, R.layout.fragment_my_purchases, null, false, component);
  }

  /**
   * For a view inflated earlier from fragment_my_purchases. Returns the binding the library builds
   * for that layout id.
   */
  @NonNull
  public static FragmentMyPurchasesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPurchasesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the generated binder for fragment_my_purchases.
    return (FragmentMyPurchasesBinding)bind(component, view, R.layout.fragment_my_purchases);
  }
}
