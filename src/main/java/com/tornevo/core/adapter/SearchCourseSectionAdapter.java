/*
 * Turns a list of MyCourseModel sections into rows that each hold a header and a nested vertical
 * RecyclerView. Every bind builds a fresh layout manager and a fresh SearchCourseItemAdapter over
 * that section's items, so no child list survives when a holder is recycled for another section.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.MyCourseModel;

import java.util.List;

/**
 * Course search results grouped by exam category: each section shows its label over its courses,
 * which SearchCourseItemAdapter lists and routes by the hosting activity.
 */
public class SearchCourseSectionAdapter extends RecyclerView.Adapter<SearchCourseSectionAdapter.SectionHolder> {

    private final Activity activity;
    private final List<MyCourseModel> sections;

    public SearchCourseSectionAdapter(Activity activity, List<MyCourseModel> sections) {
        this.activity = activity;
        this.sections = sections;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.search_course_section_item, parent, false);
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        MyCourseModel section = sections.get(position);
        String label = section.getSectionLabel();
        // A null or empty label falls back to the search_other_courses string, so a section
        // without a category still gets a header.
        if (label == null || label.isEmpty()) {
            holder.label.setText(R.string.search_other_courses);
        } else {
            holder.label.setText(label);
        }
        // A new layout manager and adapter are set on every bind because the holder may have shown
        // another section before; keeping the old adapter would show that section's courses.
        holder.courses.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        holder.courses.setAdapter(new SearchCourseItemAdapter(activity, section.getItemArrayList()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing, so onBindViewHolder is then never
        // called.
        return sections == null ? 0 : sections.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final RecyclerView courses;

        SectionHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.section_label);
            courses = itemView.findViewById(R.id.section_course_list);
        }
    }
}
