/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to 35 typed public fields covering
 * image views, text views, row layouts, a NavigationView and a nested binding for an included list
 * layout. Callers use either inflate overload, which creates the tree and delegates to bind, or
 * call bind directly on an existing root. bind looks up each required id in turn and stops at the
 * first missing one, throwing with its resource name, so construction is all or nothing and every
 * field of a returned instance is non-null.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; both are set from the view handed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView acc;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final LinearLayout appTutorial;

  @NonNull
  public final ImageView books;

  @NonNull
  public final ImageView calculator;

  @NonNull
  public final ImageView doubts;

  @NonNull
  public final ImageView download;

  /**
   * Not found by id: bind casts the root itself, so this is the same instance getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout eligibilityCalculatorLayout;

  @NonNull
  public final ImageView help;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final TextView helpTv;

  @NonNull
  public final ImageView home;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView log;

  @NonNull
  public final RelativeLayout logoutLayout;

  @NonNull
  public final LinearLayout mainContent;

  /**
   * A nested binding built by MoreListLayoutBinding.bind from the view under more_layout, so the
   * included layout's own required views are checked as well.
   */
  @NonNull
  public final MoreListLayoutBinding moreLayout;

  @NonNull
  public final RelativeLayout myBooksLayout;

  @NonNull
  public final RelativeLayout myDoubtsLayout;

  @NonNull
  public final RelativeLayout myDownloadsLayout;

  @NonNull
  public final RelativeLayout myPurchasesLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView purchase;

  @NonNull
  public final ImageView rate;

  @NonNull
  public final RelativeLayout rateLayout;

  @NonNull
  public final ImageView set;

  @NonNull
  public final RelativeLayout settingsLayout;

  @NonNull
  public final ImageView share;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final RelativeLayout timeTableLayout;

  @NonNull
  public final ImageView tt;

  @NonNull
  public final TextView useremailtv;

  @NonNull
  public final TextView usernametv;

  /**
   * Only bind calls this, after every lookup has succeeded; arguments follow the field order, so
   * adding a view means changing the field, this signature and the call in bind together.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView acc,
      @NonNull RelativeLayout accountLayout, @NonNull LinearLayout appTutorial,
      @NonNull ImageView books, @NonNull ImageView calculator, @NonNull ImageView doubts,
      @NonNull ImageView download, @NonNull DrawerLayout drawerLayout,
      @NonNull RelativeLayout eligibilityCalculatorLayout, @NonNull ImageView help,
      @NonNull RelativeLayout helpLayout, @NonNull TextView helpTv, @NonNull ImageView home,
      @NonNull RelativeLayout homeLayout, @NonNull ImageView image, @NonNull ImageView log,
      @NonNull RelativeLayout logoutLayout, @NonNull LinearLayout mainContent,
      @NonNull MoreListLayoutBinding moreLayout, @NonNull RelativeLayout myBooksLayout,
      @NonNull RelativeLayout myDoubtsLayout, @NonNull RelativeLayout myDownloadsLayout,
      @NonNull RelativeLayout myPurchasesLayout, @NonNull NavigationView navView,
      @NonNull ImageView purchase, @NonNull ImageView rate, @NonNull RelativeLayout rateLayout,
      @NonNull ImageView set, @NonNull RelativeLayout settingsLayout, @NonNull ImageView share,
      @NonNull RelativeLayout shareLayout, @NonNull RelativeLayout timeTableLayout,
      @NonNull ImageView tt, @NonNull TextView useremailtv, @NonNull TextView usernametv) {
    this.rootView = rootView;
    this.acc = acc;
    this.accountLayout = accountLayout;
    this.appTutorial = appTutorial;
    this.books = books;
    this.calculator = calculator;
    this.doubts = doubts;
    this.download = download;
    this.drawerLayout = drawerLayout;
    this.eligibilityCalculatorLayout = eligibilityCalculatorLayout;
    this.help = help;
    this.helpLayout = helpLayout;
    this.helpTv = helpTv;
    this.home = home;
    this.homeLayout = homeLayout;
    this.image = image;
    this.log = log;
    this.logoutLayout = logoutLayout;
    this.mainContent = mainContent;
    this.moreLayout = moreLayout;
    this.myBooksLayout = myBooksLayout;
    this.myDoubtsLayout = myDoubtsLayout;
    this.myDownloadsLayout = myDownloadsLayout;
    this.myPurchasesLayout = myPurchasesLayout;
    this.navView = navView;
    this.purchase = purchase;
    this.rate = rate;
    this.rateLayout = rateLayout;
    this.set = set;
    this.settingsLayout = settingsLayout;
    this.share = share;
    this.shareLayout = shareLayout;
    this.timeTableLayout = timeTableLayout;
    this.tt = tt;
    this.useremailtv = useremailtv;
    this.usernametv = usernametv;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from XML are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent,
    // while attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order and stops at the first missing view, so only that one
   * is reported even when several are absent.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each break leaves id holding the id that failed, which is why id is reassigned before every
    // lookup.
    missingId: {
      id = R.id.acc;
      // findChildViewById searches below rootView, not rootView itself, so these views may sit at
      // any depth under the drawer.
      ImageView acc = ViewBindings.findChildViewById(rootView, id);
      if (acc == null) {
        break missingId;
      }

      id = R.id.account_layout;
      // The generic result is cast to the declared type at assignment, so a view of the wrong
      // class throws ClassCastException instead of breaking out.
      RelativeLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.app_tutorial;
      LinearLayout appTutorial = ViewBindings.findChildViewById(rootView, id);
      if (appTutorial == null) {
        break missingId;
      }

      id = R.id.books;
      ImageView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.calculator;
      ImageView calculator = ViewBindings.findChildViewById(rootView, id);
      if (calculator == null) {
        break missingId;
      }

      id = R.id.doubts;
      ImageView doubts = ViewBindings.findChildViewById(rootView, id);
      if (doubts == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // The DrawerLayout is the root itself, so there is no lookup or null check; the cast throws
      // ClassCastException if the root is some other type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.eligibility_calculator_layout;
      RelativeLayout eligibilityCalculatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityCalculatorLayout == null) {
        break missingId;
      }

      id = R.id.help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.help_layout;
      RelativeLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.help_tv;
      TextView helpTv = ViewBindings.findChildViewById(rootView, id);
      if (helpTv == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.home_layout;
      RelativeLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.log;
      ImageView log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      RelativeLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.more_layout;
      // Typed as View because this is the root of an include; its children are reached through the
      // nested binding, not as one widget.
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }
      // MoreListLayoutBinding.bind can throw its own NullPointerException for a view missing
      // inside the include, before the remaining lookups here run.
      MoreListLayoutBinding binding_moreLayout = MoreListLayoutBinding.bind(moreLayout);

      id = R.id.my_books_layout;
      RelativeLayout myBooksLayout = ViewBindings.findChildViewById(rootView, id);
      if (myBooksLayout == null) {
        break missingId;
      }

      id = R.id.my_doubts_layout;
      RelativeLayout myDoubtsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDoubtsLayout == null) {
        break missingId;
      }

      id = R.id.my_downloads_layout;
      RelativeLayout myDownloadsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDownloadsLayout == null) {
        break missingId;
      }

      id = R.id.my_purchases_layout;
      RelativeLayout myPurchasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPurchasesLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.purchase;
      ImageView purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.rate;
      ImageView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      RelativeLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.set;
      ImageView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      RelativeLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_layout;
      RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.time_table_layout;
      RelativeLayout timeTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeTableLayout == null) {
        break missingId;
      }

      id = R.id.tt;
      ImageView tt = ViewBindings.findChildViewById(rootView, id);
      if (tt == null) {
        break missingId;
      }

      // Lookups near the end run only after all earlier ones pass, so a missing useremailtv is
      // reported only if every view above it exists.
      id = R.id.useremailtv;
      TextView useremailtv = ViewBindings.findChildViewById(rootView, id);
      if (useremailtv == null) {
        break missingId;
      }

      id = R.id.usernametv;
      TextView usernametv = ViewBindings.findChildViewById(rootView, id);
      if (usernametv == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and drawerLayout end up as the same
      // reference.
      return new ActivityMainBinding((DrawerLayout) rootView, acc, accountLayout, appTutorial,
          books, calculator, doubts, download, drawerLayout, eligibilityCalculatorLayout, help,
          helpLayout, helpTv, home, homeLayout, image, log, logoutLayout, mainContent,
          binding_moreLayout, myBooksLayout, myDoubtsLayout, myDownloadsLayout, myPurchasesLayout,
          navView, purchase, rate, rateLayout, set, settingsLayout, share, shareLayout,
          timeTableLayout, tt, useremailtv, usernametv);
    }
    // Reached only through a break; getResourceName converts the last assigned id into its full
    // name for the message, for example one ending in id/nav_view when nav_view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
