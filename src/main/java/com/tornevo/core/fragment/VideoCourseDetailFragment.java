/*
 * Shows the course selected in the activity-scoped CourseViewModel using the layout and show
 * method from CourseDetailViews, with the demo button hidden. The "isPurchased" argument decides
 * both the view-or-buy label and whether buying does anything. buyOrOpen asks
 * CourseViewModel.callPaymentApi to create the order, with the host activity as CourseListener.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.R;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;

/**
 * The "Details" tab of CourseExploreActivity: the course chosen on the video-course home (arguments
 * courseid and isPurchased); buying creates the Razorpay order, whose checkout the host starts.
 */
public class VideoCourseDetailFragment extends CourseDetailViews {

    private CourseViewModel courseViewModel;
    private CourseModel course;
    private boolean purchased;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateViews(inflater, container);
        rootView.findViewById(R.id.up_course_request_demo).setVisibility(View.GONE);
        courseViewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        // The course is used without a null check, so it must be selected before this fragment is
        // created.
        course = courseViewModel.getSelectedCourse();
        // Only the string "1" counts as bought; a missing argument is null and counts as not
        // bought.
        purchased = "1".equals(requireArguments().getString("isPurchased"));
        show(course.getCourseName(), null, course.getCourseThumbnail(), course.getPrice(), course.getMrp(),
                course.getVideoCount(), course.getPdfCount(), course.getTestCount(), course.getCourseDescription(),
                new String[]{course.getCourseFeature1(), course.getCourseFeature2(), course.getCourseFeature3(),
                        course.getCourseFeature4(), course.getCourseFeature5()}, purchased);
        return rootView;
    }

    /**
     * Left empty; its button is hidden in onCreateView.
     */
    @Override
    protected void requestDemo(View v) {
    }

    @Override
    protected void buyOrOpen() {
        // A bought or free ("0") course starts no payment here.
        if (purchased || "0".equals(course.getPrice())) {
            return;
        }
        PaymentViewModel paymentViewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
        // The host must implement CourseListener and the id must be numeric; the amount passed is
        // the one PaymentViewModel.getTransactionPrice gives for the price.
        courseViewModel.callPaymentApi((CourseListener) requireActivity(), Integer.parseInt(course.getId()), PurchaseType.Course.getKey(),
                course.getCourseName(), paymentViewModel.getTransactionPrice(course.getPrice()), requireActivity(), 0, 0, 0);
    }
}
