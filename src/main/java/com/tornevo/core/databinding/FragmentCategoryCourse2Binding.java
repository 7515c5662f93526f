/*
 * Gives typed access to the category course screen's view pager, swipe refresh layout and tab
 * strip, under a CoordinatorLayout root. The inflate overloads build the layout detached, attach
 * it only when asked, and then call bind. bind looks up the three children in a fixed order and
 * throws on the first one that is missing, so a binding that is returned always has all three.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCategoryCourse2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager subcategoryViewpager;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TabLayout testSeriesTabs;

  private FragmentCategoryCourse2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager subcategoryViewpager, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TabLayout testSeriesTabs) {
    this.rootView = rootView;
    this.subcategoryViewpager = subcategoryViewpager;
    this.swipeLayout = swipeLayout;
    this.testSeriesTabs = testSeriesTabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryCourse2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is unattached and the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryCourse2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root, which bind needs; the
    // attaching is done by hand below, and it fails unless parent is non-null.
    View root = inflater.inflate(R.layout.fragment_category_course_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryCourse2Binding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order subcategory_viewpager, swipe_layout, test_series_tabs; if both the
    // pager and the tabs are absent, only subcategory_viewpager is reported.
    missingId: {
      id = R.id.subcategory_viewpager;
      ViewPager subcategoryViewpager = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryViewpager == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.test_series_tabs;
      TabLayout testSeriesTabs = ViewBindings.findChildViewById(rootView, id);
      if (testSeriesTabs == null) {
        break missingId;
      }

      // Casting the root to CoordinatorLayout throws ClassCastException if the layout's top-level
      // view is of another type.
      return new FragmentCategoryCourse2Binding((CoordinatorLayout) rootView, subcategoryViewpager,
          swipeLayout, testSeriesTabs);
    }
    // id names the lookup that broke out of the block, so the message gives that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
