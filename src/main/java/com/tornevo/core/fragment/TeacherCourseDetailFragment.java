/*
 * Fills the shared course-detail views from the teacher course selected in the activity-scoped
 * CourseViewModel, and routes the buy and demo buttons to the host. onCreateView inflates the
 * views first and then asks the view model, which answers through setView. setView keeps the
 * course so that buyOrOpen can decide later between opening it and paying for it. Both button
 * handlers cast the activity to TeacherDetailsActivity, so this fragment only works inside that
 * host.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.listener.TeacherCourseDetailListener;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.viewmodel.CourseViewModel;

/**
 * Detail of the teacher course picked in TeacherDetailsActivity: a bought or free course opens,
 * any other goes to the host's payment sheet.
 */
public class TeacherCourseDetailFragment extends CourseDetailViews implements TeacherCourseDetailListener {

    /**
     * Stays null until setView runs. Until then buyOrOpen returns without doing anything.
     */
    private TeacherPaidCourseModel course;

    public TeacherCourseDetailFragment() {
    }

    public TeacherCourseDetailFragment(boolean isTeacherCourse) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateViews(inflater, container);
        // Because the scope is the activity, this is the same CourseViewModel on which
        // TeacherCoursesFragment stored the tapped course.
        new ViewModelProvider(requireActivity()).get(CourseViewModel.class).getSelectedTeacherCourse(this);
        return rootView;
    }

    @Override
    public void setView(TeacherPaidCourseModel courseModel) {
        course = courseModel;
        // An isPaid value of 1 marks a course that is already bought. The five feature strings are
        // passed in a fixed order, from 1 to 5.
        show(courseModel.getCourseName(), courseModel.getTeacherName(), courseModel.getCourseThumbnail(), courseModel.getPrice(),
                courseModel.getMrp(), courseModel.getVideoCount(), courseModel.getPdfCount(), courseModel.getTestCount(),
                courseModel.getCourseDescription(),
                new String[]{courseModel.getCourseFeature1(), courseModel.getCourseFeature2(), courseModel.getCourseFeature3(),
                        courseModel.getCourseFeature4(), courseModel.getCourseFeature5()},
                courseModel.getIsPaid() == 1);
    }

    @Override
    protected void requestDemo(View v) {
        ((TeacherDetailsActivity) requireActivity()).OpenPopup(v);
    }

    @Override
    protected void buyOrOpen() {
        // The guard also keeps a null id away from Integer.parseInt below.
        if (course == null || course.getId() == null) return;
        TeacherDetailsActivity host = (TeacherDetailsActivity) requireActivity();
        // A course opens when it is bought or its price is exactly the string "0". For example,
        // "0" opens, while "0.00" or "" goes to the payment sheet.
        if (course.getIsPaid() == 1 || "0".equals(course.getPrice())) {
            host.nextActivity(course.getId(), course.getTestSeriesId());
        } else {
            // The id must be a decimal integer string here, because Integer.parseInt throws
            // NumberFormatException for anything else.
            host.showBottomPaymentDialog(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(), course.getCourseName(), course, host);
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
