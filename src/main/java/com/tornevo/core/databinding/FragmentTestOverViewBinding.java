/*
 * Inflates or wraps the fragment_test_over_view layout and resolves its seventeen child views into
 * public final fields, so callers can reach each one without repeated id lookups. Both inflate
 * overloads end in bind. bind walks the ids in a fixed order and either builds the object through
 * the private constructor or throws, naming the first id it could not find. An instance holds only
 * these references and the NestedScrollView root, so every field points into the one view tree
 * that was bound.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public final class FragmentTestOverViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView accuracy;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final PieChart chart1;

  @NonNull
  public final TextView correctCount;

  @NonNull
  public final TextView correctTime;

  @NonNull
  public final TextView incorrectCount;

  @NonNull
  public final TextView incorrectTime;

  @NonNull
  public final TextView rank;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final RecyclerView sectionResultList;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final CardView timeCard;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView unAttemptCount;

  @NonNull
  public final TextView unattemptTime;

  @NonNull
  public final TextView yourScore;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked as non-null by the time it arrives here.
   */
  private FragmentTestOverViewBinding(@NonNull NestedScrollView rootView, @NonNull TextView accuracy,
      @NonNull BarChart barChart, @NonNull PieChart chart1, @NonNull TextView correctCount,
      @NonNull TextView correctTime, @NonNull TextView incorrectCount,
      @NonNull TextView incorrectTime, @NonNull TextView rank, @NonNull LinearLayout rankLayout,
      @NonNull RecyclerView sectionResultList, @NonNull TextView sectionTitle,
      @NonNull LinearLayout shareLayout, @NonNull CardView timeCard, @NonNull TextView totalTime,
      @NonNull TextView unAttemptCount, @NonNull TextView unattemptTime,
      @NonNull TextView yourScore) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.barChart = barChart;
    this.chart1 = chart1;
    this.correctCount = correctCount;
    this.correctTime = correctTime;
    this.incorrectCount = incorrectCount;
    this.incorrectTime = incorrectTime;
    this.rank = rank;
    this.rankLayout = rankLayout;
    this.sectionResultList = sectionResultList;
    this.sectionTitle = sectionTitle;
    this.shareLayout = shareLayout;
    this.timeCard = timeCard;
    this.totalTime = totalTime;
    this.unAttemptCount = unAttemptCount;
    this.unattemptTime = unattemptTime;
    this.yourScore = yourScore;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentTestOverViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root receives layout params suited to that
   * parent type; attach is always false there, and attaching is done by the explicit addView
   * below.
   */
  @NonNull
  public static FragmentTestOverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_test_over_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // bind runs after addView, so a missing child throws with the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree carries these ids, not only on one produced by
   * inflate.
   */
  @NonNull
  public static FragmentTestOverViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so a break leaves id holding exactly the id that
    // failed. Lookups run in this order, so if chart1 and rank are both absent the error names
    // chart1. The generic result is cast at each assignment, so a view of the wrong class under a
    // right id throws ClassCastException instead.
    missingId: {
      id = R.id.accuracy;
      TextView accuracy = ViewBindings.findChildViewById(rootView, id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chart1;
      PieChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.correct_count;
      TextView correctCount = ViewBindings.findChildViewById(rootView, id);
      if (correctCount == null) {
        break missingId;
      }

      id = R.id.correct_time;
      TextView correctTime = ViewBindings.findChildViewById(rootView, id);
      if (correctTime == null) {
        break missingId;
      }

      id = R.id.incorrect_count;
      TextView incorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (incorrectCount == null) {
        break missingId;
      }

      id = R.id.incorrect_time;
      TextView incorrectTime = ViewBindings.findChildViewById(rootView, id);
      if (incorrectTime == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.rank_layout;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.section_result_list;
      RecyclerView sectionResultList = ViewBindings.findChildViewById(rootView, id);
      if (sectionResultList == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.time_card;
      CardView timeCard = ViewBindings.findChildViewById(rootView, id);
      if (timeCard == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.un_attempt_count;
      TextView unAttemptCount = ViewBindings.findChildViewById(rootView, id);
      if (unAttemptCount == null) {
        break missingId;
      }

      id = R.id.unattempt_time;
      TextView unattemptTime = ViewBindings.findChildViewById(rootView, id);
      if (unattemptTime == null) {
        break missingId;
      }

      id = R.id.your_score;
      TextView yourScore = ViewBindings.findChildViewById(rootView, id);
      if (yourScore == null) {
        break missingId;
      }

      // The root is cast, not looked up, and the cast throws ClassCastException if the given view
      // is not a NestedScrollView; it runs only after all seventeen lookups have succeeded.
      return new FragmentTestOverViewBinding((NestedScrollView) rootView, accuracy, barChart,
          chart1, correctCount, correctTime, incorrectCount, incorrectTime, rank, rankLayout,
          sectionResultList, sectionTitle, shareLayout, timeCard, totalTime, unAttemptCount,
          unattemptTime, yourScore);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // "package:id/name" form, for example a name ending in "id/your_score" when only the last
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; any mismatch between the layout and
    // these lookups surfaces the first time bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
