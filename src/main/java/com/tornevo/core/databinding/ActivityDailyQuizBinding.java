/*
 * Holds typed references to the views of the activity_daily_quiz layout, whose root is a
 * ConstraintLayout with one FrameLayout child. Both inflate overloads build the view tree and pass
 * it to bind, which looks up the child by id and throws if it is absent, so a returned instance
 * never holds a null container.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class ActivityDailyQuizBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dqFragmentContainer;

  private ActivityDailyQuizBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dqFragmentContainer) {
    this.rootView = rootView;
    this.dqFragmentContainer = dqFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent,
    // while attaching is done by hand below only when asked.
    View root = inflater.inflate(R.layout.activity_daily_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyQuizBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dq_fragment_container;
      FrameLayout dqFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dqFragmentContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a
      // ConstraintLayout.
      return new ActivityDailyQuizBinding((ConstraintLayout) rootView, dqFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
