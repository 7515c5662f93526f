/*
 * Shows a list of study subjects as rows with the logo above the name, reading each row from the
 * given list by its position. The list is kept as it was given, so the rows follow whatever the
 * caller later puts in it once the adapter is notified.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.YoutubeClassStudyModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

/**
 * The study subjects of an exam's free classes, each its logo over its name.
 */
public class FreeCourseStudyAdapter extends RecyclerView.Adapter<FreeCourseStudyAdapter.ViewHolder> {

    /**
     * The activity is the context for inflating each row and for loading each logo image.
     */
    private final Activity activity;
    private final List<YoutubeClassStudyModel> subjects;

    public FreeCourseStudyAdapter(Activity activity, List<YoutubeClassStudyModel> subjects, String examId) {
        this.activity = activity;
        // examId goes no further: a subject's classes have no screen of their own in the app.
        this.subjects = subjects;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.logo_name_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must still hold the count that
        // getItemCount reported when rows are bound.
        YoutubeClassStudyModel subject = subjects.get(position);
        holder.name.setText(subject.getSubject_name());
        Tools.displayImageOriginal(activity, holder.logo, subject.getSubject_logo());
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are found once per holder and kept, so binding never searches the view
            // tree again.
            logo = itemView.findViewById(R.id.item_logo);
            name = itemView.findViewById(R.id.item_name);
        }
    }
}
