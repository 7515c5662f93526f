/*
 * Binds each course of an offline centre to a card and routes its buttons to the activity and to
 * two listeners. Whether a course is bought (isPaid equal to 1) decides the buy button's label and
 * action, and also hides the demo button. Buying first records the course as selected on the
 * offline centre listener, then goes either to a book choice or straight to payment. Sharing asks
 * the link listener for a link of type "course". The ids that already have a demo request come
 * from the caller's list, which is read on every bind.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.OfflineCenterCoursesActivity;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.listener.OfflineCenterListener;
import com.tornevo.core.model.OfflineCenterCourseModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

/**
 * The courses of one offline centre: thumbnail, name and price, with buy (or view, once bought),
 * a demo request where the course offers one and none was asked yet, and share.
 */
public class OfflineCenterCoursesAdapter extends RecyclerView.Adapter<OfflineCenterCoursesAdapter.CourseViewHolder> {

    private final OfflineCenterCoursesActivity activity;
    private final List<OfflineCenterCourseModel> courses;
    private final OfflineCenterListener listener;
    /**
     * Course ids as text, compared with getId through equals. A course whose id is listed here
     * shows no demo button.
     */
    private final List<String> demoCourseIds;
    private final DynamicLinkListener dynamicLinkListener;

    public OfflineCenterCoursesAdapter(OfflineCenterCoursesActivity activity, List<OfflineCenterCourseModel> courses,
                                       OfflineCenterListener listener, List<String> demoCourseIds,
                                       DynamicLinkListener dynamicLinkListener) {
        this.activity = activity;
        this.courses = courses;
        this.listener = listener;
        this.demoCourseIds = demoCourseIds;
        this.dynamicLinkListener = dynamicLinkListener;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_offline_center_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        OfflineCenterCourseModel course = courses.get(position);
        Tools.displayImageOriginal(activity, holder.thumbnail, course.getCourseThumbnail());
        holder.name.setText(course.getCourseName());
        // The price is passed into the up_course_price string as its format argument.
        holder.price.setText(activity.getString(R.string.up_course_price, course.getPrice()));
        // Any isPaid value other than 1, whether 0 or 2, counts as not bought.
        boolean bought = course.getIsPaid() == 1;
        holder.buy.setText(bought ? R.string.view_course : R.string.buy_course);
        holder.buy.setOnClickListener(view -> {
            if (bought) {
                // A bought course opens straight away with its id and its test series id; nothing
                // is selected or paid.
                activity.nextActivity(course.getId(), course.getTestSeriesId());
                return;
            }
            // The selection is recorded before either the book popup or the payment sheet opens.
            listener.setSelectedCourse(course);
            // Thanks to the short-circuit &&, the bookId is parsed only when getBook is not null.
            // A book id that parses to 0 or less leads to plain payment, and non-numeric text
            // throws NumberFormatException.
            if (course.getBook() != null && Integer.parseInt(course.getBookId()) > 0) {
                activity.showBookSelectionPopup(course);
            } else {
                // The course id is parsed to an int here and passed alongside the fixed values 1,
                // 0 and 0, together with the name, the price and the activity.
                activity.showBottomPaymentDialog(Integer.parseInt(course.getId()), 1, course.getCourseName(),
                        course.getPrice(), activity, 0, 0);
            }
        });
        // "1".equals keeps a null demo flag from throwing. Visibility is set both ways because the
        // holder may be reused from a course that showed the button.
        holder.demo.setVisibility("1".equals(course.getDemoEnabled()) && !bought && !demoCourseIds.contains(course.getId())
                ? View.VISIBLE : View.GONE);
        holder.demo.setOnClickListener(view -> activity.openRequestDemoDialog());
        // The id and the name go to the link listener with the type "course".
        holder.share.setOnClickListener(view -> dynamicLinkListener.generateDynamicLink(course.getId(), course.getCourseName(), "course"));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name;
        TextView price;
        Button buy;
        Button demo;
        ImageView share;

        CourseViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.offline_course_thumbnail);
            name = itemView.findViewById(R.id.offline_course_name);
            price = itemView.findViewById(R.id.offline_course_price);
            buy = itemView.findViewById(R.id.offline_course_buy);
            demo = itemView.findViewById(R.id.offline_course_demo);
            share = itemView.findViewById(R.id.offline_course_share);
        }
    }
}
