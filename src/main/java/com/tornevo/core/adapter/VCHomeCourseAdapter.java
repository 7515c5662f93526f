/*
 * Keeps its own list of courses, replaced whole by addList, and binds one card per entry from a
 * view-binding row. Each bind fills the image, title, formatted price and five feature lines, and
 * sets both click targets again, so a recycled card always reports the course it now shows. The
 * listener is fixed at construction and receives the CourseModel itself, not a position.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.databinding.NewHomeCourseItemLayoutBinding;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The course cards of the video-course home: image, title, price and up to five features, with
 * an explore button; the card and the button hand the course to the listener.
 */
public class VCHomeCourseAdapter extends RecyclerView.Adapter<VCHomeCourseAdapter.CourseViewHolder> {

    /**
     * Receives the course of the tapped card; the card and its explore button both call it with
     * the same model.
     */
    public interface VCHomeCourseAdapterListener {
        void onClick(CourseModel model);
    }

    private final VCHomeCourseAdapterListener listener;
    private final List<CourseModel> courses = new ArrayList<>();

    public VCHomeCourseAdapter(VCHomeCourseAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until the next addList. notifyDataSetChanged then rebinds every row, since no finer
     * change is known.
     */
    public void addList(List<CourseModel> list) {
        courses.clear();
        courses.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView adds the row to the parent itself.
        return new CourseViewHolder(NewHomeCourseItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        CourseModel course = courses.get(position);
        NewHomeCourseItemLayoutBinding binding = holder.binding;
        Tools.displayImageOriginal(binding.getRoot().getContext(), binding.courseImage, course.getCourseThumbnail());
        binding.courseTitle.setText(course.getCourseName());
        // The price is passed into the up_course_price format string, so any text around it comes
        // from the resource.
        binding.coursePrice.setText(binding.getRoot().getContext().getString(R.string.up_course_price, course.getPrice()));
        feature(binding.courseFeature1, course.getCourseFeature1());
        feature(binding.courseFeature2, course.getCourseFeature2());
        feature(binding.courseFeature3, course.getCourseFeature3());
        feature(binding.courseFeature4, course.getCourseFeature4());
        feature(binding.courseFeature5, course.getCourseFeature5());
        binding.getRoot().setOnClickListener(view -> listener.onClick(course));
        binding.courseExplore.setOnClickListener(view -> listener.onClick(course));
    }

    private static void feature(TextView view, String feature) {
        // Visibility is set both ways on every bind, so a recycled card that hid a feature shows
        // it again when the next course has one; e.g. null or empty text hides the line.
        view.setVisibility(AppUtil.isNullOrEmpty(feature) ? View.GONE : View.VISIBLE);
        view.setText(feature);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        final NewHomeCourseItemLayoutBinding binding;

        CourseViewHolder(NewHomeCourseItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
