/*
 * Binds the doubts screen's view tree to fourteen typed references. These are the question box,
 * the image upload button and preview, the exam and teacher spinners with their labels, the exam
 * filter list, the doubts list and heading, an empty-state text and a progress bar. inflate
 * creates the tree and passes it to bind. bind looks each child up in alphabetical id order and
 * returns the holder only if all are present, otherwise it throws naming the first missing id. The
 * holder keeps no state beyond these final references.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for fragment_doubt: the question box, the exam and teacher choices, the exam filter strip and the doubts.
 */
public final class FragmentDoubtBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field is a descendant found under this LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText askQuestion;

  /**
   * Only the view is bound here. A RecyclerView displays nothing until it has both an adapter and
   * a layout manager.
   */
  @NonNull
  public final RecyclerView doubtRecycler;

  @NonNull
  public final TextView doubtsHeading;

  /**
   * A second RecyclerView, separate from doubtRecycler; each needs its own adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView examFilterRecycler;

  @NonNull
  public final TextView examLabel;

  /**
   * A Spinner shows no entries until an adapter is set on it; the same holds for teacherSpinner.
   */
  @NonNull
  public final Spinner examSpinner;

  @NonNull
  public final TextView filterByExam;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView noData;

  @NonNull
  public final Button postDoubt;

  @NonNull
  public final TextView teacherLabel;

  @NonNull
  public final Spinner teacherSpinner;

  @NonNull
  public final Button uploadImage;

  @NonNull
  public final ImageView uploadedImage;

  private FragmentDoubtBinding(@NonNull LinearLayout rootView,
      @NonNull EditText askQuestion,
      @NonNull RecyclerView doubtRecycler,
      @NonNull TextView doubtsHeading,
      @NonNull RecyclerView examFilterRecycler,
      @NonNull TextView examLabel,
      @NonNull Spinner examSpinner,
      @NonNull TextView filterByExam,
      @NonNull ProgressBar loadingBar,
      @NonNull TextView noData,
      @NonNull Button postDoubt,
      @NonNull TextView teacherLabel,
      @NonNull Spinner teacherSpinner,
      @NonNull Button uploadImage,
      @NonNull ImageView uploadedImage) {
    this.rootView = rootView;
    this.askQuestion = askQuestion;
    this.doubtRecycler = doubtRecycler;
    this.doubtsHeading = doubtsHeading;
    this.examFilterRecycler = examFilterRecycler;
    this.examLabel = examLabel;
    this.examSpinner = examSpinner;
    this.filterByExam = filterByExam;
    this.loadingBar = loadingBar;
    this.noData = noData;
    this.postDoubt = postDoubt;
    this.teacherLabel = teacherLabel;
    this.teacherSpinner = teacherSpinner;
    this.uploadImage = uploadImage;
    this.uploadedImage = uploadedImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoubtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are dropped and the screen is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoubtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the inflater returns the layout's own root. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_doubt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoubtBinding bind(@NonNull View rootView) {
    // Each of the fourteen lookups sets id before searching, so a break leaves id on the first
    // absent view. For example, if only teacher_spinner were missing, the eleven lookups before it
    // succeed and the message names teacher_spinner.
    int id;
    missingId: {
      id = R.id.ask_question;
      EditText askQuestion = ViewBindings.findChildViewById(rootView, id);
      if (askQuestion == null) {
        break missingId;
      }

      id = R.id.doubt_recycler;
      // A view that has this id but a different class fails on the assignment's cast with
      // ClassCastException, not with the missing-view error.
      RecyclerView doubtRecycler = ViewBindings.findChildViewById(rootView, id);
      if (doubtRecycler == null) {
        break missingId;
      }

      id = R.id.doubts_heading;
      TextView doubtsHeading = ViewBindings.findChildViewById(rootView, id);
      if (doubtsHeading == null) {
        break missingId;
      }

      id = R.id.exam_filter_recycler;
      RecyclerView examFilterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (examFilterRecycler == null) {
        break missingId;
      }

      id = R.id.exam_label;
      TextView examLabel = ViewBindings.findChildViewById(rootView, id);
      if (examLabel == null) {
        break missingId;
      }

      id = R.id.exam_spinner;
      Spinner examSpinner = ViewBindings.findChildViewById(rootView, id);
      if (examSpinner == null) {
        break missingId;
      }

      id = R.id.filter_by_exam;
      TextView filterByExam = ViewBindings.findChildViewById(rootView, id);
      if (filterByExam == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.post_doubt;
      Button postDoubt = ViewBindings.findChildViewById(rootView, id);
      if (postDoubt == null) {
        break missingId;
      }

      id = R.id.teacher_label;
      TextView teacherLabel = ViewBindings.findChildViewById(rootView, id);
      if (teacherLabel == null) {
        break missingId;
      }

      id = R.id.teacher_spinner;
      Spinner teacherSpinner = ViewBindings.findChildViewById(rootView, id);
      if (teacherSpinner == null) {
        break missingId;
      }

      id = R.id.upload_image;
      Button uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.uploaded_image;
      ImageView uploadedImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadedImage == null) {
        break missingId;
      }

      // Reached only when all fourteen views exist; a root that is not a LinearLayout still throws
      // ClassCastException on this cast.
      return new FragmentDoubtBinding((LinearLayout) rootView, askQuestion, doubtRecycler, doubtsHeading, examFilterRecycler, examLabel, examSpinner, filterByExam, loadingBar, noData, postDoubt, teacherLabel, teacherSpinner, uploadImage, uploadedImage);
    }
    // getResourceName converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
