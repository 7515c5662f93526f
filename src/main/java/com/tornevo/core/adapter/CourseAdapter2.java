/*
 * Filters a course list once, at construction, into a private copy, then binds each course to an
 * ElementCourseBinding card. Each card takes one of two shapes chosen by opensDirectly: a View
 * Course button that calls the activity's nextActivity, or price, details and buy controls.
 * Details go through the CourseListListener and then the activity's course-detail fragment. Buy
 * saves a purchase notification model before opening the payment sheet. Sharing appears only when
 * a DynamicLinkListener was given.
 */
package com.tornevo.core.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.databinding.ElementCourseBinding;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The course cards of CategorizedCourseActivity's screens: the courses of one exam category,
 * optionally of one sub-category. A course that is bought, free ("0") or priced "-3" opens its
 * content; any other shows its details and can be bought through the activity's payment sheet.
 */
public class CourseAdapter2 extends RecyclerView.Adapter<CourseAdapter2.ViewHolder> {

    private final CategorizedCourseActivity activity;
    private final CourseListListener courseListListener;
    private final DynamicLinkListener dynamicLinkListener;
    /**
     * A private filtered copy; later changes to the caller's list are not seen here.
     */
    private final List<CourseModel> courses;
    /**
     * When true, every card opens directly, whatever its price or paid flag.
     */
    private final boolean isMyCourse;
    private final boolean isHorizontal;

    public CourseAdapter2(CategorizedCourseActivity activity, CourseListListener courseListListener, DynamicLinkListener dynamicLinkListener,
                          List<CourseModel> courses, boolean isMyCourse, String category, boolean isHorizontal) {
        // Same as passing "" as the sub-category.
        this(activity, courseListListener, dynamicLinkListener, courses, isMyCourse, category, isHorizontal, "");
    }

    /**
     * An empty or null category keeps every course; an empty or null sub-category keeps every
     * course of the category. Both match ignoring case.
     */
    public CourseAdapter2(CategorizedCourseActivity activity, CourseListListener courseListListener, DynamicLinkListener dynamicLinkListener,
                          List<CourseModel> courses, boolean isMyCourse, String category, boolean isHorizontal, String subCategory) {
        this.activity = activity;
        this.courseListListener = courseListListener;
        this.dynamicLinkListener = dynamicLinkListener;
        this.isMyCourse = isMyCourse;
        this.isHorizontal = isHorizontal;
        // A null course list leaves this copy empty rather than failing.
        this.courses = new ArrayList<>();
        if (courses != null) {
            for (CourseModel course : courses) {
                // equalsIgnoreCase is called on the filter string, so a course whose exam category
                // is null simply does not match. For example, category "SSC" keeps "ssc" and "SSC"
                // but drops null and "SSC CGL".
                boolean inCategory = AppUtil.isNullOrEmpty(category) || category.equalsIgnoreCase(course.getExamCategory());
                boolean inSubCategory = AppUtil.isNullOrEmpty(subCategory) || subCategory.equalsIgnoreCase(course.getSubCategory());
                if (inCategory && inSubCategory)
                    this.courses.add(course);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ElementCourseBinding binding = ElementCourseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        if (isHorizontal) {
            // In a horizontal list a card takes the screen width over 1.45, so the next card peeks in.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            // For example, a 1080-pixel-wide display gives 1080 / 1.45 = 744.8, truncated to 744
            // pixels per card.
            params.width = (int) (displayMetrics.widthPixels / 1.45);
            binding.getRoot().setLayoutParams(params);
        }
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ElementCourseBinding binding = holder.binding;
        CourseModel course = courses.get(position);

        binding.name.setText(course.getCourseName());
        // Marks the name selected, which a TextView needs before marquee scrolling of a long title
        // can run.
        binding.name.setSelected(true);
        binding.coursePrice.setText(course.getPrice());
        binding.feature1.setText(course.getCourseFeature1());
        binding.feature2.setText(course.getCourseFeature2());
        binding.feature3.setText(course.getCourseFeature3());
        binding.feature4.setText(course.getCourseFeature4());
        binding.feature5.setText(course.getCourseFeature5());
        // The MRP, discount and teacher rows are always hidden on these cards, whatever the course
        // holds.
        binding.mrp.setVisibility(View.GONE);
        binding.discountRange.setVisibility(View.GONE);
        binding.teacherLayout.setVisibility(View.GONE);
        Tools.displayImageOriginal(activity, binding.thumbnail, course.getCourseThumbnail());
        Tools.displayImageOriginal(activity, binding.examLogo, course.getExamLogo());
        // The live-course badge needs a positive live-class count. null, unparsable text or "0"
        // hide it through toInt's zero fallback.
        binding.liveCourse.setVisibility(toInt(course.getLiveClassCount()) > 0 ? View.VISIBLE : View.GONE);
        // The live tag shows for any gifdisplay value other than null, empty or "0"; for example,
        // "1" or "2" both show it.
        binding.livetag.setVisibility(!AppUtil.isNullOrEmpty(course.getGifdisplay()) && !"0".equals(course.getGifdisplay()) ? View.VISIBLE : View.GONE);

        // Without a DynamicLinkListener the share area is hidden, so its click lambda can never
        // run against a null listener.
        if (dynamicLinkListener != null) {
            binding.shareLayout.setVisibility(View.VISIBLE);
            binding.shareLayout.setOnClickListener(v -> dynamicLinkListener.shareWithoutLink(course.getCourseName()));
        } else {
            binding.shareLayout.setVisibility(View.GONE);
        }

        // Both branches set every visibility and click listener because holders are reused. A card
        // bound first to a free course and then to a priced one must lose its View Course button
        // and its old click targets.
        if (opensDirectly(course)) {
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
            binding.courseButton.setOnClickListener(v -> buy(course));
            binding.viewDetails.setOnClickListener(v -> showDetails(course));
            binding.courseCardview.setOnClickListener(v -> showDetails(course));
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    private boolean opensDirectly(CourseModel course) {
        // The checks run in order: isMyCourse, the paid flag "1", then price "0" or "-3" as exact
        // strings. A price of "0.00" or " 0" therefore does not count as free.
        return isMyCourse || "1".equals(course.getIsPaid()) || "0".equals(course.getPrice()) || "-3".equals(course.getPrice());
    }

    private void openCourse(CourseModel course) {
        activity.nextActivity(course, course.getId(), course.getTest_series_id(), course.getIsPaid());
    }

    /**
     * Order matters: the listener gets the course first, so the detail fragment has it when the
     * activity moves there.
     */
    private void showDetails(CourseModel course) {
        courseListListener.setSelectedCourse(course);
        activity.moveToCourseDetailFragment();
    }

    /**
     * Keeps the course for the purchase notification, then opens the activity's payment sheet for
     * the course alone (no study material, no book).
     */
    private void buy(CourseModel course) {
        // Null fields become "" so the saved notification model never holds null.
        AppUtil.saveModelForNotification(activity, new PurchaseNotificationModel(text(course.getCourseName()),
                text(course.getId()), text(course.getCourseThumbnail()), text(course.getTest_series_id()), PurchaseType.Course));
        // A non-numeric course id makes parseInt throw here, after the notification model has
        // already been saved.
        activity.showBottomPaymentDialog(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(),
                course.getCourseName(), course, activity, 0, 0);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Trims before parsing, so " 3 " gives 3. null, "" or anything non-integer such as "3.0" gives
     * 0.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ElementCourseBinding binding;

        ViewHolder(ElementCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
