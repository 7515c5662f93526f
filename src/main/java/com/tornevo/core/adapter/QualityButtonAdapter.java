/*
 * Lists a recorded video's download qualities as buttons, labelled by name or, when the name is
 * blank, by 1-based position. Every tap calls the AllRecordModel overload of the listener with the
 * tapped quality and the one record given at construction. The LiveVideoModel overload is never
 * called from this adapter.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.model.QualityModel;

import java.util.List;

/**
 * One button per download quality of a recorded video; a tap hands the chosen quality and the
 * video to the listener.
 */
public class QualityButtonAdapter extends RecyclerView.Adapter<QualityButtonAdapter.QualityViewHolder> {

    /** Told which quality was chosen, for a live video or a recorded one. */
    public interface QualityButtonListener {
        /**
         * Overloads are chosen by the static type of the second argument, so callers pick the live
         * or recorded form at compile time.
         */
        void qualityButtonOnClick(QualityModel qualityModel, LiveVideoModel liveVideoModel);

        void qualityButtonOnClick(QualityModel qualityModel, AllRecordModel allRecordModel);
    }

    private final List<QualityModel> qualities;
    private final AllRecordModel record;
    /**
     * Called with no null check, so it must be given at construction.
     */
    private final QualityButtonListener listener;

    public QualityButtonAdapter(List<QualityModel> qualities, AllRecordModel record, QualityButtonListener listener) {
        this.qualities = qualities;
        this.record = record;
        this.listener = listener;
    }

    @NonNull
    @Override
    public QualityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QualityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_button_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QualityViewHolder holder, int position) {
        QualityModel quality = qualities.get(position);
        // A quality without a name is shown by its place in the list: "Quality 1", "Quality 2".
        if (quality.getQuality() != null && !quality.getQuality().trim().isEmpty()) {
            holder.button.setText(quality.getQuality());
        } else {
            // Example: a third quality named null or "  " (blank after trim) gets the resource
            // text formatted with 3.
            holder.button.setText(holder.itemView.getResources().getString(R.string.player_quality_number, position + 1));
        }
        // record has static type AllRecordModel, so the recorded overload is the one called.
        holder.button.setOnClickListener(v -> listener.qualityButtonOnClick(quality, record));
    }

    @Override
    public int getItemCount() {
        // qualities must be non-null.
        return qualities.size();
    }

    static class QualityViewHolder extends RecyclerView.ViewHolder {
        final Button button;

        QualityViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.quality_button);
        }
    }
}
