/*
 * Gives typed access to the exam notes category screen: a heading TextView, a ViewPager and a
 * TabLayout inside a ConstraintLayout root. Inflation is always done detached, with an optional
 * manual attach afterwards, and then bind resolves the three children. bind fails fast with a
 * NullPointerException that names the first id it could not find.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentExamNotesCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notesHeading;

  @NonNull
  public final ViewPager notesPager;

  @NonNull
  public final TabLayout notesTabs;

  private FragmentExamNotesCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notesHeading, @NonNull ViewPager notesPager,
      @NonNull TabLayout notesTabs) {
    this.rootView = rootView;
    this.notesHeading = notesHeading;
    this.notesPager = notesPager;
    this.notesTabs = notesTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamNotesCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamNotesCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflated ConstraintLayout, not the parent, is returned and
    // bound; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_exam_notes_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamNotesCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each id is checked in turn: notes_heading, then notes_pager, then notes_tabs. A break skips
    // the remaining lookups and the constructor.
    missingId: {
      id = R.id.notes_heading;
      TextView notesHeading = ViewBindings.findChildViewById(rootView, id);
      if (notesHeading == null) {
        break missingId;
      }

      id = R.id.notes_pager;
      ViewPager notesPager = ViewBindings.findChildViewById(rootView, id);
      if (notesPager == null) {
        break missingId;
      }

      id = R.id.notes_tabs;
      TabLayout notesTabs = ViewBindings.findChildViewById(rootView, id);
      if (notesTabs == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new FragmentExamNotesCategoryBinding((ConstraintLayout) rootView, notesHeading,
          notesPager, notesTabs);
    }
    // For example, when notes_pager is missing, id is R.id.notes_pager and the message gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
