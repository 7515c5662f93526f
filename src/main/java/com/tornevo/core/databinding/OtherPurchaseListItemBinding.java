/*
 * Abstract data-binding class for other_purchase_list_item that holds the five views found by
 * mapping and the two bindable variables, data and title. The static inflate and bind methods hand
 * the layout id to ViewDataBinding, which creates the concrete binding for it. The overloads
 * without a component pass DataBindingUtil's default component. Subclasses implement setData and
 * setTitle, while the getters here just read the protected fields those setters write.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tornevo.core.R;
import com.tornevo.core.model.MyPurchaseModel;

/**
 * Data-binding base for other_purchase_list_item, a bought test series or study material in the
 * purchases list: title is the item's title (both kinds have one) and data the purchase it came
 * with (item type, purchase and expiry dates). The generated Impl subclass fills the fields from
 * its mapped bindings array.
 */
public abstract class OtherPurchaseListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOpen;

  @NonNull
  public final TextView tvExpiryDate;

  @NonNull
  public final TextView tvItemType;

  @NonNull
  public final TextView tvPurchaseDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the concrete setData; it is null until set, and getData returns the same object.
   */
  @Bindable
  protected MyPurchaseModel mData;

  /**
   * Written by the concrete setTitle and null until then.
   */
  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it is passed straight
   * to ViewDataBinding, and the views arrive already mapped and cast.
   */
  protected OtherPurchaseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOpen, TextView tvExpiryDate, TextView tvItemType, TextView tvPurchaseDate, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpen = btnOpen;
    this.tvExpiryDate = tvExpiryDate;
    this.tvItemType = tvItemType;
    this.tvPurchaseDate = tvPurchaseDate;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation in this package stores the value, marks it dirty and requests a rebind, so
   * the text views update on the next binding pass rather than at once.
   */
  public abstract void setData(@Nullable MyPurchaseModel data);

  @Nullable
  public MyPurchaseModel getData() {
    return mData;
  }

  /**
   * In the implementation in this package, this affects only tvTitle; the other three text views
   * come from data.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static OtherPurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default component has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherPurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the generated binding registered for it.
    return ViewDataBinding.<OtherPurchaseListItemBinding>inflateInternal(inflater, R.layout.other_purchase_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static OtherPurchaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherPurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OtherPurchaseListItemBinding>inflateInternal(inflater, R.layout.other_purchase_list_item, null, false, component);
  }

  @NonNull
  public static OtherPurchaseListItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from other_purchase_list_item, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtherPurchaseListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the generated binder for other_purchase_list_item.
    return (OtherPurchaseListItemBinding)bind(component, view, R.layout.other_purchase_list_item);
  }
}
