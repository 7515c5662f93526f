/*
 * Form for sending a content request about a course. Four text fields are checked in the order
 * exam, subject, topic and comment, and the first empty one shows a toast and stops the submit.
 * With valid input, the keyboard is hidden and a RequestFormPostModel is built from the course id
 * in the arguments, the field texts and the user id from LoginManager. The model is posted through
 * RequestFormViewModel, which calls postedSuccessfully; that shows the returned message, clears
 * the fields and pops this fragment off the back stack.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.databinding.RequestFormFragmentBinding;
import com.tornevo.core.listener.RequestFormListener;
import com.tornevo.core.model.RequestFormPostModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.RequestFormViewModel;

public class RequestFormFragment extends CustomFragment implements RequestFormListener {

    public static final String TAG="RequestFormFragment";

    private RequestFormFragmentBinding binding;
    private String courseID;
    private LoginManager loginManager;

    private RequestFormViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=RequestFormFragmentBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be non-null; a missing "courseid" key leaves courseID null, and that
        // null goes into the posted model.
        courseID = getArguments().getString("courseid");
        loginManager = new LoginManager(getContext());
        viewModel= ViewModelProviders.of(this).get(RequestFormViewModel.class);
        binding.submitRequest.setOnClickListener(v -> validateInputs());
    }

    private void validateInputs() {
        // Only an empty string fails the check, so a field holding just spaces passes validation.
        if (binding.requestFromExam.getText().toString().isEmpty() || binding.requestFromExam.getText().toString().length() == 0) {
            setToast("Exam Field is Missing");
            return;
        }
        if (binding.requestFromSubject.getText().toString().isEmpty() || binding.requestFromSubject.getText().toString().length() == 0) {
            setToast("Subject Field is Missing");
            return;
        }
        if (binding.requestFromTopic.getText().toString().isEmpty() || binding.requestFromTopic.getText().toString().length() == 0) {
            setToast("Topic Field is Missing");
            return;
        }
        if (binding.requestFromComment.getText().toString().isEmpty() || binding.requestFromComment.getText().toString().length() == 0) {
            setToast("Comment Field is Missing");
            return;
        }

        AppUtil.hideKeyboard(getLifecycleActivity());

        // The constructor takes its values in the order course id, exam, comment, subject, topic,
        // user id, so comment comes before subject here.
        RequestFormPostModel requestFormPostModel=new RequestFormPostModel(courseID,binding.requestFromExam.getText().toString(),binding.requestFromComment.getText().toString(),binding.requestFromSubject.getText().toString(),binding.requestFromTopic.getText().toString(),loginManager.getUserId());
        viewModel.postRequest(this,requestFormPostModel);
    }

    private void setToast(String s) {
        // Validation errors and the server message both use this long toast.
        Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void postedSuccessfully(String message) {
        setToast(message);
        clearFields();
        // The fields are cleared before the pop, and popBackStack returns to whatever was under
        // this fragment.
        getFragmentManager().popBackStack();
    }

    private void clearFields() {
        binding.requestFromExam.getText().clear();
        binding.requestFromTopic.getText().clear();
        binding.requestFromSubject.getText().clear();
        binding.requestFromComment.getText().clear();
    }
}
