/*
 * Shows the exam names in a strip and keeps the position of the marked exam in selected. A tap
 * moves the mark and rebinds both the old and the new row, so only one row is ever selected. It
 * then passes the exam name to the listener.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.listener.ExamFilterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The exams the doubts can be filtered by, in a strip; a tap marks the exam and tells the listener.
 */
public class ExamFilterAdapter extends RecyclerView.Adapter<ExamFilterAdapter.ViewHolder> {

    private final Activity activity;
    private final ExamFilterListener listener;
    private final List<String> exams = new ArrayList<>();
    /**
     * Position of the marked row. It is reset to 0 whenever the data changes, so the first exam
     * starts marked.
     */
    private int selected = 0;

    public ExamFilterAdapter(Activity activity, ExamFilterListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void UpdateData(List<String> exams) {
        this.exams.clear();
        this.exams.addAll(exams);
        selected = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_exam_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String exam = exams.get(position);
        holder.name.setText(exam);
        // The view's selected state is the only visual mark; the layout's drawables decide how it
        // looks.
        holder.name.setSelected(position == selected);
        holder.name.setOnClickListener(v -> {
            // For example, with row 0 marked, a tap on row 3 rebinds rows 0 and 3 and then reports
            // exam 3's name.
            int old = selected;
            selected = holder.getAdapterPosition();
            notifyItemChanged(old);
            notifyItemChanged(selected);
            listener.onExamFilterClicked(exam);
        });
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.exam_filter_name);
        }
    }
}
