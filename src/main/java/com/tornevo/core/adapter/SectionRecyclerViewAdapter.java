/*
 * The outer adapter binds each SectionModel to a label and a three-column grid run by the inner
 * ExamAdapter. ExamAdapter is a non-static inner class, so its click handler can call the outer
 * openExam and use the outer context and examScreen. openExam builds the argument Bundle, asks the
 * supplier for a new fragment, attaches the bundle and hands the fragment to
 * FragmentHelper.replaceFragment with a tag built from the exam id.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.fragment.YoutubeClassFragment2;
import com.tornevo.core.model.SectionModel;
import com.tornevo.core.model.YoutubeClassExamListModel;
import com.tornevo.core.utils.FragmentHelper;
import com.tornevo.core.utils.Tools;

import java.util.List;

/**
 * The exams with free classes, one section per exam category: the category over a grid of its
 * exams (logo, name, number of videos). Tapping an exam opens its classes (YoutubeClassFragment2,
 * or the fragment the host names) with "examid" and "examName" over the list, in the host's
 * exam_container; Back returns to the list.
 */
public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {

    private final Context context;
    private final List<SectionModel> sections;
    /**
     * Called once per tap, so every tap gets a new, unattached fragment to receive its own
     * arguments.
     */
    private final Supplier<Fragment> examScreen;

    public SectionRecyclerViewAdapter(Context context, List<SectionModel> sections) {
        // Delegates with YoutubeClassFragment2's constructor as the supplier, so this form always
        // opens that fragment.
        this(context, sections, YoutubeClassFragment2::new);
    }

    public SectionRecyclerViewAdapter(Context context, List<SectionModel> sections, Supplier<Fragment> examScreen) {
        this.context = context;
        this.sections = sections;
        this.examScreen = examScreen;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the search section layout, which is why the holder looks up the same
        // section_label and section_course_list ids.
        return new SectionViewHolder(LayoutInflater.from(context).inflate(R.layout.search_course_section_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        SectionModel section = sections.get(position);
        holder.label.setText(section.getSectionLabel());
        // The grid and its adapter are rebuilt on every bind because a recycled holder may still
        // hold another section's exams.
        holder.exams.setLayoutManager(new GridLayoutManager(context, 3));
        holder.exams.setAdapter(new ExamAdapter(section.getItemArrayList()));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    private void openExam(YoutubeClassExamListModel exam) {
        Bundle bundle = new Bundle();
        bundle.putString("examid", exam.getId());
        bundle.putString("examName", exam.getExam_name());
        Fragment fragment = examScreen.get();
        fragment.setArguments(bundle);
        // The tag joins "exam_" and the id, so exam id "12" gives "exam_12"; the host's layout
        // must contain exam_container for the replace to land.
        FragmentHelper.replaceFragment(context, R.id.exam_container, fragment, "exam_" + exam.getId());
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final RecyclerView exams;

        SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.section_label);
            exams = itemView.findViewById(R.id.section_course_list);
        }
    }

    /**
     * Non-static so that its rows can reach the enclosing adapter's context and openExam.
     */
    private class ExamAdapter extends RecyclerView.Adapter<ExamViewHolder> {
        private final List<YoutubeClassExamListModel> exams;

        ExamAdapter(List<YoutubeClassExamListModel> exams) {
            this.exams = exams;
        }

        @NonNull
        @Override
        public ExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ExamViewHolder(LayoutInflater.from(context).inflate(R.layout.logo_name_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ExamViewHolder holder, int position) {
            YoutubeClassExamListModel exam = exams.get(position);
            holder.name.setText(exam.getExam_name());
            holder.count.setText(context.getString(R.string.youtube_videos_count, exam.getTotalvideos()));
            holder.count.setVisibility(View.VISIBLE);
            Tools.displayImageOriginal(context, holder.logo, exam.getExam_logo());
            // The listener captures the bound exam object rather than its position, so a tap opens
            // the exam this row showed when it was bound.
            holder.itemView.setOnClickListener(v -> openExam(exam));
        }

        @Override
        public int getItemCount() {
            return exams.size();
        }
    }

    static class ExamViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView count;

        ExamViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.item_logo);
            name = itemView.findViewById(R.id.item_name);
            count = itemView.findViewById(R.id.item_count);
        }
    }
}
