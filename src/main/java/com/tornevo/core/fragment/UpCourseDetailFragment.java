/*
 * Shows the detail of one course and routes its buy button to UpTeacherDetailsActivity.
 * isTeacherCourse, restored from the arguments, chooses the source. A teacher course arrives later
 * through setView from the activity-scoped CourseViewModel, while a plain course is read from it
 * at once. Both paths go through show, which fills the views and picks the button label. buyOrOpen
 * then checks teacherCourse before course to choose between opening the course and the payment
 * sheet.
 */
package com.tornevo.core.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.R;
import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.listener.TeacherCourseDetailListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.CourseViewModel;

/**
 * Detail of the course picked in UpTeacherDetailsActivity's list: thumbnail, name, teacher,
 * price, counts, features and description, with "request a demo" and buy (or view, once bought
 * or free). With isTeacherCourse the selected teacher course is shown, otherwise the selected
 * course.
 */
public class UpCourseDetailFragment extends Fragment implements TeacherCourseDetailListener {

    public static final String TAG = "UpCourseDetailFragment";

    private boolean isTeacherCourse;
    private CourseViewModel courseViewModel;
    /**
     * Set only in setView; while null, buyOrOpen falls through to course.
     */
    private TeacherPaidCourseModel teacherCourse;
    private CourseModel course;

    private ImageView thumbnail;
    private TextView name, teacher, price, mrp, video, pdf, test, description, buyText;
    private TextView[] features;
    private LinearLayout buy;

    public UpCourseDetailFragment() {
    }

    /**
     * The flag is also kept in the arguments, so a detail the system recreates through the empty
     * constructor still shows the selected teacher course.
     */
    public UpCourseDetailFragment(boolean isTeacherCourse) {
        this.isTeacherCourse = isTeacherCourse;
        Bundle bundle = new Bundle();
        bundle.putBoolean("teacher_course", isTeacherCourse);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_up_course_detail, container, false);
        if (getArguments() != null) {
            // The field is the default, so arguments without the key keep the constructor's value.
            isTeacherCourse = getArguments().getBoolean("teacher_course", isTeacherCourse);
        }
        thumbnail = rootView.findViewById(R.id.up_course_thumbnail);
        name = rootView.findViewById(R.id.up_course_name);
        teacher = rootView.findViewById(R.id.up_course_teacher);
        price = rootView.findViewById(R.id.up_course_price);
        mrp = rootView.findViewById(R.id.up_course_mrp);
        video = rootView.findViewById(R.id.up_course_video);
        pdf = rootView.findViewById(R.id.up_course_pdf);
        test = rootView.findViewById(R.id.up_course_test);
        description = rootView.findViewById(R.id.up_course_description);
        // Five views; show indexes courseFeatures up to this length, so every caller passes a
        // five-element array.
        features = new TextView[]{rootView.findViewById(R.id.up_course_feature_1), rootView.findViewById(R.id.up_course_feature_2),
                rootView.findViewById(R.id.up_course_feature_3), rootView.findViewById(R.id.up_course_feature_4),
                rootView.findViewById(R.id.up_course_feature_5)};
        buy = rootView.findViewById(R.id.up_course_buy);
        buyText = rootView.findViewById(R.id.up_course_buy_text);

        rootView.findViewById(R.id.up_course_request_demo).setOnClickListener(v -> {
            // With any other host the demo button does nothing.
            if (getActivity() instanceof UpTeacherDetailsActivity) {
                ((UpTeacherDetailsActivity) getActivity()).OpenPopup(v);
            }
        });
        buy.setOnClickListener(v -> buyOrOpen());

        courseViewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        if (isTeacherCourse) {
            // The reply comes through setView; until then both models are null, so a buy tap does
            // nothing.
            courseViewModel.getSelectedTeacherCourse(this);
        } else {
            course = courseViewModel.getSelectedCourse();
            // With no selected course, the views keep their layout defaults and the buy tap does
            // nothing.
            if (course != null) {
                // The teacher name is null here, so show hides the teacher line for plain courses;
                // "bought" is the string "1".
                show(course.getCourseName(), null, course.getCourseThumbnail(), course.getPrice(), course.getMrp(),
                        course.getVideoCount(), course.getPdfCount(), course.getTestCount(), course.getCourseDescription(),
                        new String[]{course.getCourseFeature1(), course.getCourseFeature2(), course.getCourseFeature3(),
                                course.getCourseFeature4(), course.getCourseFeature5()},
                        "1".equals(course.getIsPaid()));
            }
        }
        return rootView;
    }

    @Override
    public void setView(TeacherPaidCourseModel courseModel) {
        teacherCourse = courseModel;
        // Here "bought" is the integer 1, unlike the plain course's string.
        show(courseModel.getCourseName(), courseModel.getTeacherName(), courseModel.getCourseThumbnail(), courseModel.getPrice(),
                courseModel.getMrp(), courseModel.getVideoCount(), courseModel.getPdfCount(), courseModel.getTestCount(),
                courseModel.getCourseDescription(),
                new String[]{courseModel.getCourseFeature1(), courseModel.getCourseFeature2(), courseModel.getCourseFeature3(),
                        courseModel.getCourseFeature4(), courseModel.getCourseFeature5()},
                courseModel.getIsPaid() == 1);
    }

    private void show(String courseName, String teacherName, String image, String coursePrice, String courseMrp,
                      String videos, String pdfs, String tests, String courseDescription, String[] courseFeatures, boolean isPaid) {
        name.setText(courseName);
        // An empty or null name hides the line instead of showing the format with a blank.
        if (AppUtil.isNullOrEmpty(teacherName)) {
            teacher.setVisibility(View.GONE);
        } else {
            teacher.setVisibility(View.VISIBLE);
            teacher.setText(getString(R.string.up_course_by_teacher, teacherName));
        }
        Tools.displayImageOriginal(requireContext(), thumbnail, image);
        // A null price is shown as an empty value inside the price format.
        price.setText(getString(R.string.up_course_price, coursePrice == null ? "" : coursePrice));
        // Example: price "499" with MRP "999" shows both, with 999 struck through; MRP "499" or
        // "0" hides it.
        if (!AppUtil.isNullOrEmpty(courseMrp) && !courseMrp.equals(coursePrice) && !"0".equals(courseMrp)) {
            mrp.setVisibility(View.VISIBLE);
            mrp.setText(getString(R.string.up_course_price, courseMrp));
            // OR-ing keeps the paint flags the view already had and adds the strike-through.
            mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mrp.setVisibility(View.GONE);
        }
        // countOf turns a missing count into "0", so each line reads as a number.
        video.setText(getString(R.string.up_course_count, countOf(videos), getString(R.string.video)));
        pdf.setText(getString(R.string.up_course_count, countOf(pdfs), getString(R.string.course_pdf)));
        test.setText(getString(R.string.up_course_count, countOf(tests), getString(R.string.tests)));
        description.setText(courseDescription);
        for (int i = 0; i < features.length; i++) {
            String feature = courseFeatures[i];
            // Empty features are hidden; the text is still set, so a reused view never shows an
            // old feature.
            features[i].setVisibility(AppUtil.isNullOrEmpty(feature) ? View.GONE : View.VISIBLE);
            features[i].setText(feature);
        }
        // "View" for a bought or zero-price course, "buy now" otherwise, matching the branches of
        // buyOrOpen.
        buyText.setText(isPaid || "0".equals(coursePrice) ? R.string.up_course_view : R.string.up_course_buy_now);
    }

    private static String countOf(String count) {
        return AppUtil.isNullOrEmpty(count) ? "0" : count;
    }

    /**
     * A bought or free course opens; any other goes to the host's payment sheet.
     */
    private void buyOrOpen() {
        if (!(getActivity() instanceof UpTeacherDetailsActivity)) return;
        UpTeacherDetailsActivity host = (UpTeacherDetailsActivity) getActivity();
        // The teacher course wins when both are set; a course without an id gets no action.
        if (teacherCourse != null && teacherCourse.getId() != null) {
            if (teacherCourse.getIsPaid() == 1 || "0".equals(teacherCourse.getPrice())) {
                host.nextActivity(teacherCourse.getId(), teacherCourse.getTestSeriesId(), "1");
            } else {
                // The id is parsed as an int, so a non-numeric id throws NumberFormatException
                // here.
                host.showBottomPaymentDialog(Integer.parseInt(teacherCourse.getId()), PurchaseType.Course.getKey(),
                        teacherCourse.getCourseName(), teacherCourse, host, 0, 0);
            }
        } else if (course != null && course.getId() != null) {
            // The same rule as the teacher course, with the bought flag compared as the string
            // "1".
            if ("1".equals(course.getIsPaid()) || "0".equals(course.getPrice())) {
                host.nextActivity(course.getId(), course.getTest_series_id(), "1");
            } else {
                host.showBottomPaymentDialog(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(),
                        course.getCourseName(), course.getPrice(), host, 0, 0);
            }
        }
    }

    /**
     * Payment starts from the host's payment sheet, not from here.
     */
    @Override
    public void startPayTMTransaction() {
    }

    @Override
    public void startPayment() {
    }

    /**
     * The demo request here is the host's phone-number popup, which needs no OTP.
     */
    @Override
    public void openOTPDialog() {
    }

    @Override
    public void hideOTPDialog() {
    }
}
