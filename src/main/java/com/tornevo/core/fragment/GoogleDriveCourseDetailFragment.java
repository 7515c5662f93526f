/*
 * Shows the Drive course that the activity-scoped CourseViewModel holds as selected, and decides
 * between opening it and paying for it. The host is TeacherDetailsActivity or
 * GoogleDriveCourseActivity, chosen by isTeacherCourse. Both the demo request and buyOrOpen cast
 * to that host. The flag comes through the constructor and is kept in the saved state, because the
 * framework rebuilds fragments with the no-argument constructor. The payment and OTP callbacks
 * stay empty; payment goes through the host's bottom sheet.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.activity.GoogleDriveCourseActivity;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.listener.GoogleDriveCourseDetailListener;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.viewmodel.CourseViewModel;

/**
 * Detail of the selected Drive course (in GoogleDriveCourseActivity, or with isTeacherCourse in
 * TeacherDetailsActivity): a bought course opens, any other goes to the host's payment sheet.
 */
public class GoogleDriveCourseDetailFragment extends CourseDetailViews implements GoogleDriveCourseDetailListener {

    private boolean isTeacherCourse;
    private GoogleDriveCourseModel course;

    public GoogleDriveCourseDetailFragment() {
    }

    public GoogleDriveCourseDetailFragment(boolean isTeacherCourse) {
        this.isTeacherCourse = isTeacherCourse;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After re-creation the no-argument constructor has left the flag false, so the saved
        // value restores it; the current value is the default if the key is missing.
        if (savedInstanceState != null) {
            isTeacherCourse = savedInstanceState.getBoolean("isTeacherCourse", isTeacherCourse);
        }
        View rootView = inflateViews(inflater, container);
        // The selected course arrives through setView; until then course is null and buyOrOpen
        // does nothing.
        new ViewModelProvider(requireActivity()).get(CourseViewModel.class).getSelectedGDCourse(this);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isTeacherCourse", isTeacherCourse);
    }

    @Override
    public void setView(GoogleDriveCourseModel courseModel) {
        course = courseModel;
        // Only title, teacher, thumbnail, price and description come from the model; the other
        // four values are null, the array holds five nulls, and the last argument is true only
        // when isPaid is 1.
        show(courseModel.getTitle(), courseModel.getTeacherName(), courseModel.getThumbnail(), courseModel.getPrice(), null,
                null, null, null, courseModel.getDescription(), new String[5], courseModel.getIsPaid() == 1);
    }

    @Override
    protected void requestDemo(View v) {
        if (isTeacherCourse) {
            ((TeacherDetailsActivity) requireActivity()).OpenPopup(v);
        } else {
            ((GoogleDriveCourseActivity) requireActivity()).OpenPopup(v);
        }
    }

    @Override
    protected void buyOrOpen() {
        if (course == null || course.getId() == null) return;
        // A course opens when it is bought (isPaid 1) or its price is exactly the string "0"; a
        // price such as "0.00" does not match and goes to payment.
        boolean open = course.getIsPaid() == 1 || "0".equals(course.getPrice());
        // On the payment path the course id is parsed with Integer.parseInt, so it must hold a
        // whole number.
        if (isTeacherCourse) {
            TeacherDetailsActivity host = (TeacherDetailsActivity) requireActivity();
            if (open) host.nextActivity(course.getId(), "0");
            else host.showBottomPaymentDialog(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(), course.getTitle(), course, host);
        } else {
            GoogleDriveCourseActivity host = (GoogleDriveCourseActivity) requireActivity();
            if (open) host.nextActivity(course.getId(), "0");
            else host.showBottomPaymentDialog(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(), course.getTitle(), course, host);
        }
    }

    @Override
    public void startPayTMTransaction() {
    }

    @Override
    public void startPayment() {
    }

    @Override
    public void openOTPDialog() {
    }

    @Override
    public void hideOTPDialog() {
    }
}
