/*
 * Binds each InstructorDataItem to a picture, a name and a verified badge, and always hides the
 * feature line. A tap on the main layout calls TeachersActivity with the teacher's id, so the
 * activity decides what the details screen is.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.TeachersActivity;
import com.tornevo.core.model.InstructorDataItem;
import com.tornevo.core.utils.Tools;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The teachers of TeachersActivity, one row each (picture and name, in the instructor row layout);
 * a tap opens the teacher's details.
 */
public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {

    private final TeachersActivity activity;
    private final List<InstructorDataItem> teachers;
    /**
     * One flag for the whole list: the badge shows on every row or on none, never per teacher.
     */
    private final boolean showVerified;

    public TeacherAdapter(TeachersActivity activity, List<InstructorDataItem> teachers, boolean showVerified) {
        this.activity = activity;
        this.teachers = teachers;
        this.showVerified = showVerified;
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeacherViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_instructor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position) {
        InstructorDataItem teacher = teachers.get(position);
        Tools.displayImageOriginal(activity, holder.image, teacher.getPicture());
        holder.name.setText(teacher.getName());
        // The row layout has a features line, but this list always hides it.
        holder.feature.setVisibility(View.GONE);
        holder.verified.setVisibility(showVerified ? View.VISIBLE : View.GONE);
        // The click is set on main_layout, not on itemView, so only that view's area responds; the
        // id comes from the teacher captured at bind.
        holder.mainLayout.setOnClickListener(view -> activity.openTeacherDetailsActivity(teacher.getId()));
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    static class TeacherViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        CircleImageView image;
        TextView name;
        TextView feature;
        ImageView verified;

        TeacherViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            feature = itemView.findViewById(R.id.features);
            verified = itemView.findViewById(R.id.verified);
        }
    }
}
