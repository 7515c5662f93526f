/*
 * Abstract base for the data binding of course_purchase_list_item. It holds six view fields and
 * two bindable variables, course and data, which the subclass writes to when its setters run.
 * Static inflate and bind resolve the concrete binding from the layout id through ViewDataBinding,
 * and the overloads without a component fall back to DataBindingUtil's default. Calling setCourse
 * or setData schedules a rebind that copies model strings into the text views.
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
import com.tornevo.core.model.MyPurchaseModel;
import com.tornevo.core.model.PurchasedCourseModel;

/**
 * Data-binding base for course_purchase_list_item, a bought course in the purchases list: course
 * is the course bought and data the purchase it came with (purchase and expiry dates). The
 * generated Impl subclass fills the fields from its mapped bindings array.
 */
public abstract class CoursePurchaseListItemBinding extends ViewDataBinding {
  /**
   * The button and thumbnail are exposed only as views; no binding expression writes to them, so
   * callers handle them in code.
   */
  @NonNull
  public final Button btnExtendValidity;

  @NonNull
  public final ImageView ivCourseThumbnail;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvExam;

  @NonNull
  public final TextView tvExpiryDate;

  @NonNull
  public final TextView tvPurchaseDate;

  /**
   * Protected so the subclass setter can store it; getCourse returns whatever was last set,
   * possibly null.
   */
  @Bindable
  protected PurchasedCourseModel mCourse;

  @Bindable
  protected MyPurchaseModel mData;

  /**
   * Passes the component, root and observable field count to ViewDataBinding, then keeps the views
   * that the subclass resolved from its bindings array.
   */
  protected CoursePurchaseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnExtendValidity, ImageView ivCourseThumbnail, TextView tvCourseName, TextView tvExam, TextView tvExpiryDate, TextView tvPurchaseDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExtendValidity = btnExtendValidity;
    this.ivCourseThumbnail = ivCourseThumbnail;
    this.tvCourseName = tvCourseName;
    this.tvExam = tvExam;
    this.tvExpiryDate = tvExpiryDate;
    this.tvPurchaseDate = tvPurchaseDate;
  }

  /**
   * Implementations store the value and mark the course views dirty, so the next binding pass
   * refreshes the course name and exam text.
   */
  public abstract void setCourse(@Nullable PurchasedCourseModel course);

  @Nullable
  public PurchasedCourseModel getCourse() {
    return mCourse;
  }

  /**
   * Implementations store the purchase and mark the date views dirty, leaving the course views
   * untouched.
   */
  public abstract void setData(@Nullable MyPurchaseModel data);

  @Nullable
  public MyPurchaseModel getData() {
    return mData;
  }

  @NonNull
  public static CoursePurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default component has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoursePurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the generated binding registered for it.
    return ViewDataBinding.<CoursePurchaseListItemBinding>inflateInternal(inflater, R.layout.course_purchase_list_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root stays detached and gets no parent layout params.
   */
  @NonNull
  public static CoursePurchaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoursePurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<CoursePurchaseListItemBinding>inflateInternal(inflater, R.layout.course_purchase_list_item, null, false, component);
  }

  @NonNull
  public static CoursePurchaseListItemBinding bind(@NonNull View view) {
    // The no-component overload, which uses DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the binding registered for this layout id is a CoursePurchaseListItemBinding;
   * a view inflated from another layout would not give one.
   */
  @Deprecated
  public static CoursePurchaseListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the generated binder for course_purchase_list_item.
    return (CoursePurchaseListItemBinding)bind(component, view, R.layout.course_purchase_list_item);
  }
}
