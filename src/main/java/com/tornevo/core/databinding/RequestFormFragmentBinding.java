/*
 * Inflates or wraps request_form_fragment and exposes its four EditText fields and submit button
 * under a ScrollView root. bind requires all five children and looks them up in a fixed order. It
 * reports only the first missing one, through a NullPointerException carrying its resource name.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for request_form_fragment: the revision-class request's four fields and its submit button.
 */
public final class RequestFormFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText requestFromComment;

  @NonNull
  public final EditText requestFromExam;

  @NonNull
  public final EditText requestFromSubject;

  @NonNull
  public final EditText requestFromTopic;

  @NonNull
  public final Button submitRequest;

  /**
   * Private; bind passes every view only after finding it non-null.
   */
  private RequestFormFragmentBinding(@NonNull ScrollView rootView,
      @NonNull EditText requestFromComment,
      @NonNull EditText requestFromExam,
      @NonNull EditText requestFromSubject,
      @NonNull EditText requestFromTopic,
      @NonNull Button submitRequest) {
    this.rootView = rootView;
    this.requestFromComment = requestFromComment;
    this.requestFromExam = requestFromExam;
    this.requestFromSubject = requestFromSubject;
    this.requestFromTopic = requestFromTopic;
    this.submitRequest = submitRequest;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the ScrollView gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type
    // without adding the view to it.
    View root = inflater.inflate(R.layout.request_form_fragment, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestFormFragmentBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so whichever lookup fails leaves its own id here for the error
    // message.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below.
    missingId: {
      // The order is comment, exam, subject, topic, then the button; a layout missing both
      // request_from_topic and submit_request reports request_from_topic.
      id = R.id.request_from_comment;
      EditText requestFromComment = ViewBindings.findChildViewById(rootView, id);
      if (requestFromComment == null) {
        break missingId;
      }

      id = R.id.request_from_exam;
      EditText requestFromExam = ViewBindings.findChildViewById(rootView, id);
      if (requestFromExam == null) {
        break missingId;
      }

      id = R.id.request_from_subject;
      EditText requestFromSubject = ViewBindings.findChildViewById(rootView, id);
      if (requestFromSubject == null) {
        break missingId;
      }

      id = R.id.request_from_topic;
      EditText requestFromTopic = ViewBindings.findChildViewById(rootView, id);
      if (requestFromTopic == null) {
        break missingId;
      }

      id = R.id.submit_request;
      // A view with this id that is not a Button throws ClassCastException on assignment instead
      // of breaking out.
      Button submitRequest = ViewBindings.findChildViewById(rootView, id);
      if (submitRequest == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ScrollView
      // throws ClassCastException rather than the missing-id exception.
      return new RequestFormFragmentBinding((ScrollView) rootView, requestFromComment, requestFromExam, requestFromSubject, requestFromTopic, submitRequest);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here even though nothing was dereferenced, so callers
    // handling a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
