/*
 * Gives typed access to complete_purchased_course_fragment_layout, a CoordinatorLayout holding a
 * TabLayout, a ViewPager and a FloatingActionButton. inflate creates the tree and passes it to
 * bind. bind looks the three children up in a fixed order and builds the binding only when all of
 * them exist; otherwise it throws NullPointerException naming the first missing id. Callers that
 * link the tabs to the pager get both from one binding.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;

/**
 * Binding for complete_purchased_course_fragment_layout: the course hub's tabs, pager and request-form button.
 */
public final class CompletePurchasedCourseFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout fragmentTabs;

  @NonNull
  public final ViewPager fragmentViewpager;

  @NonNull
  public final FloatingActionButton requestFormFAB;

  /**
   * Private, so the only way in is bind, after each argument has been found.
   */
  private CompletePurchasedCourseFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout fragmentTabs,
      @NonNull ViewPager fragmentViewpager,
      @NonNull FloatingActionButton requestFormFAB) {
    this.rootView = rootView;
    this.fragmentTabs = fragmentTabs;
    this.fragmentViewpager = fragmentViewpager;
    this.requestFormFAB = requestFormFAB;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletePurchasedCourseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletePurchasedCourseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own root rather than parent; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.complete_purchased_course_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletePurchasedCourseFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of the labeled block leaves
    // id naming the view that was not found; tabs are checked before the pager and the button.
    missingId: {
      id = R.id.fragment_tabs;
      TabLayout fragmentTabs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTabs == null) {
        break missingId;
      }

      id = R.id.fragment_viewpager;
      ViewPager fragmentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewpager == null) {
        break missingId;
      }

      id = R.id.requestFormFAB;
      FloatingActionButton requestFormFAB = ViewBindings.findChildViewById(rootView, id);
      if (requestFormFAB == null) {
        break missingId;
      }

      // Needs a CoordinatorLayout root; any other root type throws ClassCastException here.
      return new CompletePurchasedCourseFragmentLayoutBinding((CoordinatorLayout) rootView, fragmentTabs, fragmentViewpager, requestFormFAB);
    }
    // Runs only after a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
