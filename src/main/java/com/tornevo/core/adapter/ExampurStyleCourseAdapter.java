/*
 * Builds one course card per entry. Each card chooses between two modes: when the list is the
 * user's courses or the course is paid ("1"), the card opens the course through the activity.
 * Otherwise it shows the price, a buy button and details. Buying saves a purchase-notification
 * model, then calls the activity's showBottomPaymentDialog. Details hand the course to
 * CourseListListener before the activity moves to the detail fragment. Every visibility is set in
 * both modes, because cards are recycled between courses of either kind.
 */
package com.tornevo.core.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.EmiActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.databinding.ElementAllCourseExampurBinding;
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
 * The course cards of ExampurStyleCourseActivity's screens. A bought course opens its content; any
 * other shows its details ("View demo" when its demo is already active for the user), can be
 * bought through the activity's payment sheet, and offers EMIs when the course allows them.
 */
public class ExampurStyleCourseAdapter extends RecyclerView.Adapter<ExampurStyleCourseAdapter.ViewHolder> {

    private final ExampurStyleCourseActivity activity;
    private final CourseListListener courseListListener;
    private final DynamicLinkListener dynamicLinkListener;
    /**
     * Kept as given, or empty when null; the caller's list is read on every bind.
     */
    private final List<CourseModel> courses;
    private final boolean isMyCourse;
    /**
     * Checked with contains on the course id to label the details button "View demo". An empty or
     * null list labels every unbought course "View details".
     */
    private final List<String> demoCourseIds;

    /**
     * @param isAllCourse kept for the callers; every row uses the same card.
     * @param demoCourseIds ids of the courses whose demo the user already has.
     */
    public ExampurStyleCourseAdapter(ExampurStyleCourseActivity activity, CourseListListener courseListListener,
                                     DynamicLinkListener dynamicLinkListener, List<CourseModel> courses,
                                     boolean isMyCourse, boolean isAllCourse, List<String> demoCourseIds) {
        this.activity = activity;
        this.courseListListener = courseListListener;
        this.dynamicLinkListener = dynamicLinkListener;
        this.courses = courses == null ? new ArrayList<>() : courses;
        this.isMyCourse = isMyCourse;
        this.demoCourseIds = demoCourseIds == null ? new ArrayList<>() : demoCourseIds;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ElementAllCourseExampurBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ElementAllCourseExampurBinding binding = holder.binding;
        CourseModel course = courses.get(position);

        binding.name.setText(course.getCourseName());
        // A TextView set to marquee scrolls only while selected, so the name is marked selected on
        // every bind.
        binding.name.setSelected(true);
        // The rupee symbol string, a space, then the price. A null price gives the symbol alone.
        binding.coursePrice.setText(String.format("%s %s", activity.getResources().getString(R.string.coursefrag_rupee_symbol), text(course.getPrice())));
        binding.feature1.setText(course.getCourseFeature1());
        binding.feature2.setText(course.getCourseFeature2());
        binding.feature3.setText(course.getCourseFeature3());
        binding.feature4.setText(course.getCourseFeature4());
        binding.feature5.setText(course.getCourseFeature5());
        Tools.displayImageOriginal(activity, binding.thumbnail, course.getCourseThumbnail());
        Tools.displayImageOriginal(activity, binding.image, course.getSmall_course_logo());
        Tools.displayImageOriginal(activity, binding.examLogo, course.getExamLogo());
        // For example, a live class count of "3" shows the live badge, while null, blank or
        // non-numeric text counts as 0 and hides it.
        binding.liveCourse.setVisibility(toInt(course.getLiveClassCount()) > 0 ? View.VISIBLE : View.GONE);
        // The tag shows only when gifdisplay is non-empty and not "0".
        binding.livetag.setVisibility(!AppUtil.isNullOrEmpty(course.getGifdisplay()) && !"0".equals(course.getGifdisplay()) ? View.VISIBLE : View.GONE);

        // Sharing appears only when a DynamicLinkListener was given. All three share views share
        // one handler, which shares just the course name.
        if (dynamicLinkListener != null) {
            binding.shareLayout.setVisibility(View.VISIBLE);
            binding.shareButton.setVisibility(View.VISIBLE);
            View.OnClickListener share = v -> dynamicLinkListener.shareWithoutLink(course.getCourseName());
            binding.share.setOnClickListener(share);
            binding.shareLayout.setOnClickListener(share);
            binding.shareButton.setOnClickListener(share);
        } else {
            binding.shareLayout.setVisibility(View.GONE);
            binding.shareButton.setVisibility(View.GONE);
        }

        // Either flag makes the card a bought card: no price, no buy or EMI button, and every tap
        // opens the course.
        if (isMyCourse || "1".equals(course.getIsPaid())) {
            binding.coursePrice.setVisibility(View.GONE);
            binding.courseButton.setVisibility(View.GONE);
            binding.emiButton.setVisibility(View.GONE);
            binding.viewDetails.setText(activity.getResources().getString(R.string.view_course));
            binding.viewDetails.setOnClickListener(v -> openCourse(course));
            binding.courseCardview.setOnClickListener(v -> openCourse(course));
        } else {
            binding.coursePrice.setVisibility(View.VISIBLE);
            binding.courseButton.setVisibility(View.VISIBLE);
            // The EMI button shows only when emi_enabled is exactly "1". It opens EmiActivity with
            // the course id under "itemId".
            binding.emiButton.setVisibility("1".equals(course.getEmi_enabled()) ? View.VISIBLE : View.GONE);
            // Both the button and the whole card open the details, so the label is the only
            // difference between a demo course and any other.
            binding.viewDetails.setText(activity.getResources().getString(
                    demoCourseIds.contains(course.getId()) ? R.string.view_demo : R.string.coursefrag_view_details));
            binding.courseButton.setOnClickListener(v -> buy(course));
            binding.emiButton.setOnClickListener(v -> {
                Intent intent = new Intent(activity, EmiActivity.class);
                intent.putExtra("itemId", course.getId());
                activity.startActivity(intent);
            });
            binding.viewDetails.setOnClickListener(v -> showDetails(course));
            binding.courseCardview.setOnClickListener(v -> showDetails(course));
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    private void openCourse(CourseModel course) {
        // The activity gets the course id, its test series id and its paid flag, which are all it
        // needs to open the content.
        activity.nextActivity(course.getId(), course.getTest_series_id(), course.getIsPaid());
    }

    /**
     * The course is handed to the listener first, so the listener holds it by the time the
     * activity switches to the detail fragment.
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
        // text() replaces nulls with empty strings, so the saved model never holds a null name,
        // id, thumbnail or test series id.
        AppUtil.saveModelForNotification(activity, new PurchaseNotificationModel(text(course.getCourseName()),
                text(course.getId()), text(course.getCourseThumbnail()), text(course.getTest_series_id()), PurchaseType.Course));
        // The id goes to the payment sheet as an int, so it must be decimal text. The activity is
        // passed both as the host and as a separate argument.
        activity.showBottomPaymentDialog(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(),
                course.getCourseName(), course, activity, 0, 0);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Returns 0 for null and for any text that isn't an integer after trimming, including "".
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ElementAllCourseExampurBinding binding;

        ViewHolder(ElementAllCourseExampurBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
