/*
 * Lists the offline centres by name and starts the courses screen for the one tapped. Each row
 * reads its centre from the list by position when it is bound, and the tap uses the centre
 * captured at that moment.
 */
package com.tornevo.core.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.OfflineCenterActivity;
import com.tornevo.core.activity.OfflineCenterCoursesActivity;
import com.tornevo.core.model.OfflineCenterModel;

import java.util.List;

/**
 * The offline centres, one row each with its name; a tap opens the centre's courses.
 */
public class OfflineCenterAdapter extends RecyclerView.Adapter<OfflineCenterAdapter.CenterViewHolder> {

    /**
     * The activity is the inflater's context and also starts the courses screen.
     */
    private final OfflineCenterActivity activity;
    private final List<OfflineCenterModel> centers;

    public OfflineCenterAdapter(OfflineCenterActivity activity, List<OfflineCenterModel> centers) {
        this.activity = activity;
        this.centers = centers;
    }

    @NonNull
    @Override
    public CenterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CenterViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_offline_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CenterViewHolder holder, int position) {
        OfflineCenterModel center = centers.get(position);
        // The name that is shown is the same one sent in the intent, read from the model at bind
        // time.
        holder.name.setText(center.getOfflineCenter());
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, OfflineCenterCoursesActivity.class);
            // Only the name is sent, under the key "centerName"; none of the model's other fields
            // go with it.
            intent.putExtra("centerName", center.getOfflineCenter());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return centers.size();
    }

    static class CenterViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        CenterViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.offline_center_name);
        }
    }
}
