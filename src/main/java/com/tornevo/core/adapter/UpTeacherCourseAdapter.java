/*
 * Fills the shared ElementCourseBinding card from each TeacherPaidCourseModel, always hiding the
 * MRP, discount, share and live tag parts. Rows then split. Owned rows show only a view-course
 * button, which calls nextActivity on the details activity. Other rows show the price, a buy
 * button and details. Showing details stores the course in the listener before moving to the
 * detail fragment; buying saves a notification model before opening the payment sheet. activity
 * serves images, strings and the notification save, and teacherDetailsActivity serves navigation
 * and payment.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.databinding.ElementCourseBinding;
import com.tornevo.core.listener.TeacherCourseListListener;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * One teacher's paid courses in UpTeacherDetailsActivity. A bought course (isPaid 1) opens its
 * content; any other shows its details and can be bought through the activity's payment sheet.
 */
public class UpTeacherCourseAdapter extends RecyclerView.Adapter<UpTeacherCourseAdapter.ViewHolder> {

    private final Activity activity;
    private final TeacherCourseListListener listener;
    private final List<TeacherPaidCourseModel> courses;
    private final boolean isMyCourse;
    private final UpTeacherDetailsActivity teacherDetailsActivity;

    /**
     * @param isAllCourse kept for the caller; every row uses the same card.
     */
    public UpTeacherCourseAdapter(Activity activity, TeacherCourseListListener listener, List<TeacherPaidCourseModel> courses,
                                  boolean isMyCourse, boolean isAllCourse, UpTeacherDetailsActivity teacherDetailsActivity) {
        this.activity = activity;
        this.listener = listener;
        // A null list becomes an empty one, so counting and binding never meet null.
        this.courses = courses == null ? new ArrayList<>() : courses;
        this.isMyCourse = isMyCourse;
        this.teacherDetailsActivity = teacherDetailsActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ElementCourseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ElementCourseBinding binding = holder.binding;
        TeacherPaidCourseModel course = courses.get(position);

        binding.name.setText(course.getCourseName());
        // The selected state is what lets a marquee-ellipsized TextView scroll a long name.
        binding.name.setSelected(true);
        binding.coursePrice.setText(course.getPrice());
        binding.feature1.setText(course.getCourseFeature1());
        binding.feature2.setText(course.getCourseFeature2());
        binding.feature3.setText(course.getCourseFeature3());
        binding.feature4.setText(course.getCourseFeature4());
        binding.feature5.setText(course.getCourseFeature5());
        binding.mrp.setVisibility(View.GONE);
        binding.discountRange.setVisibility(View.GONE);
        binding.shareLayout.setVisibility(View.GONE);
        binding.livetag.setVisibility(View.GONE);
        // The liveCourse badge follows the count: 0 hides it, 2 shows it. The separate livetag is
        // always hidden.
        binding.liveCourse.setVisibility(course.getLiveClassCount() > 0 ? View.VISIBLE : View.GONE);
        Tools.displayImageOriginal(activity, binding.thumbnail, course.getCourseThumbnail());
        Tools.displayImageOriginal(activity, binding.examLogo, course.getExamLogo());
        // The teacher block is hidden when the name is null or empty, and the teacher image loads
        // only when the block is shown.
        if (AppUtil.isNullOrEmpty(course.getTeacherName())) {
            binding.teacherLayout.setVisibility(View.GONE);
        } else {
            binding.teacherLayout.setVisibility(View.VISIBLE);
            binding.teacherName.setText(course.getTeacherName());
            Tools.displayImageOriginal(activity, binding.teacherImage, course.getTeacherImage());
        }

        // isMyCourse overrides isPaid, so in a list of the user's own courses every row is treated
        // as bought, even with isPaid 0. Each branch sets the visibility of all four controls
        // because a recycled holder keeps the previous row's state.
        if (isMyCourse || course.getIsPaid() == 1) {
            binding.priceLayout.setVisibility(View.GONE);
            binding.courseButton.setVisibility(View.GONE);
            binding.viewDetails.setVisibility(View.GONE);
            binding.viewCourse.setVisibility(View.VISIBLE);
            binding.viewCourse.setText(activity.getResources().getString(R.string.view_course));
            binding.viewCourse.setOnClickListener(v -> openCourse(course));
            binding.courseCardview.setOnClickListener(v -> openCourse(course));
        } else {
            binding.priceLayout.setVisibility(View.VISIBLE);
            binding.courseButton.setVisibility(View.VISIBLE);
            binding.viewDetails.setVisibility(View.VISIBLE);
            binding.viewCourse.setVisibility(View.GONE);
            // Not bought: the card itself opens the details, and only the button starts a
            // purchase.
            binding.courseButton.setOnClickListener(v -> buy(course));
            binding.viewDetails.setOnClickListener(v -> showDetails(course));
            binding.courseCardview.setOnClickListener(v -> showDetails(course));
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    private void openCourse(TeacherPaidCourseModel course) {
        // isPaid is passed as text, so 1 becomes "1"; a row shown as owned through isMyCourse with
        // isPaid 0 passes "0".
        teacherDetailsActivity.nextActivity(course.getId(), course.getTestSeriesId(), String.valueOf(course.getIsPaid()));
    }

    private void showDetails(TeacherPaidCourseModel course) {
        // The course is stored before the move so that the detail fragment can read it.
        listener.setSelectedPaidCourse(course);
        teacherDetailsActivity.moveToCourseDetailFragment();
    }

    /**
     * Keeps the course for the purchase notification, then opens the activity's payment sheet for
     * the course alone (no study material, no book).
     */
    private void buy(TeacherPaidCourseModel course) {
        // text() turns null fields into "" before the notification model is built.
        AppUtil.saveModelForNotification(activity, new PurchaseNotificationModel(text(course.getCourseName()),
                text(course.getId()), text(course.getCourseThumbnail()), text(course.getTestSeriesId()), PurchaseType.Course));
        // The course id is parsed: "57" becomes 57, while a null or non-numeric id throws
        // NumberFormatException. The notification model has already been saved by then.
        teacherDetailsActivity.showBottomPaymentDialog(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(),
                course.getCourseName(), course, activity, 0, 0);
    }

    /**
     * Null becomes ""; any other value is returned unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ElementCourseBinding binding;

        ViewHolder(ElementCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
