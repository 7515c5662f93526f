/*
 * Lists the stream qualities of one live class as buttons, each labelled with its stream's
 * quality. A tap is reported to the listener together with the class the adapter was built for.
 * Every row shares that one class and that one listener; only the stream differs from row to row.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.LiveStreamModel;
import com.tornevo.core.model.LiveVideoModel;

import java.util.List;

/**
 * One button per stream quality of a live class; a tap hands the chosen stream and the class to
 * the listener.
 */
public class LiveStreamQualityAdapter extends RecyclerView.Adapter<LiveStreamQualityAdapter.QualityViewHolder> {

    /** Told which stream quality was chosen. */
    public interface LiveStreamQualityButtonListener {
        void liveStreamQualityOnClick(LiveStreamModel model, LiveVideoModel liveVideoModel);
    }

    /**
     * The list is read by position and is not copied, so it must not change without the adapter
     * being notified.
     */
    private final List<LiveStreamModel> streams;
    private final LiveVideoModel liveVideoModel;
    private final LiveStreamQualityButtonListener listener;

    public LiveStreamQualityAdapter(List<LiveStreamModel> streams, LiveVideoModel liveVideoModel, LiveStreamQualityButtonListener listener) {
        this.streams = streams;
        this.liveVideoModel = liveVideoModel;
        this.listener = listener;
    }

    @NonNull
    @Override
    public QualityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflating, so the adapter needs no context of its own.
        return new QualityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_button_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QualityViewHolder holder, int position) {
        LiveStreamModel stream = streams.get(position);
        holder.button.setText(stream.getQuality());
        // The lambda holds the stream that is bound now. When the holder is rebound to another
        // row, its click listener is replaced, so a tap always reports the stream the button
        // currently shows.
        holder.button.setOnClickListener(v -> listener.liveStreamQualityOnClick(stream, liveVideoModel));
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }

    static class QualityViewHolder extends RecyclerView.ViewHolder {
        final Button button;

        QualityViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.quality_button);
        }
    }
}
