/*
 * Lists recommended videos with a YouTube thumbnail derived from each link, plus title and date.
 * The row whose title equals the playing title is marked as now playing, with its watch button
 * hidden and every click listener removed. Every other row gets one listener, shared by the watch
 * button and the row, that passes the video to the optional watch listener. Matching is by exact
 * title, so two videos with the same title are both marked.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.ExamSpecialModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

/**
 * The videos recommended under the YouTube player. The one being played (same title as the
 * player's) is marked "Now playing" and has no watch button; tapping any other asks the listener
 * to play it.
 */
public class RecommendedVideosAdapter extends RecyclerView.Adapter<RecommendedVideosAdapter.VideoViewHolder> {

    private final Context context;
    private final List<ExamSpecialModel> videos;
    private final String playingTitle;
    /**
     * Null until the setter runs; it is checked at tap time, so setting it after rows are bound
     * still takes effect.
     */
    private EPSpecialPreviousAdapter.OnWatchClickListener onWatchClickListener;

    public RecommendedVideosAdapter(Context context, List<ExamSpecialModel> videos, String playingTitle) {
        this.context = context;
        this.videos = videos;
        this.playingTitle = playingTitle;
    }

    public void setOnWatchClickListener(EPSpecialPreviousAdapter.OnWatchClickListener onWatchClickListener) {
        this.onWatchClickListener = onWatchClickListener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.ep_special_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        ExamSpecialModel item = videos.get(position);
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getDateAndTime());
        // The thumbnail URL is built from the video link by Tools rather than read from the model.
        Tools.displayImageOriginal(context, holder.thumbnail, Tools.GetYoutubeThumbnail(item.getLink()));
        // A null playing title marks no row.
        boolean playing = playingTitle != null && playingTitle.equals(item.getTitle());
        if (playing) {
            holder.status.setText(R.string.player_now_playing);
            holder.status.setVisibility(View.VISIBLE);
            holder.watch.setVisibility(View.GONE);
            // Listeners are cleared because a recycled holder would otherwise keep the previous
            // row's listener and stay clickable.
            holder.watch.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.status.setVisibility(View.GONE);
            holder.watch.setVisibility(View.VISIBLE);
            // The field is read when the tap happens, not when the row is bound.
            View.OnClickListener watch = v -> {
                if (onWatchClickListener != null) {
                    onWatchClickListener.onWatchClick(item);
                }
            };
            holder.watch.setOnClickListener(watch);
            holder.itemView.setOnClickListener(watch);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView date;
        final TextView status;
        final Button watch;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ep_special_thumbnail);
            title = itemView.findViewById(R.id.ep_special_title);
            date = itemView.findViewById(R.id.ep_special_date);
            status = itemView.findViewById(R.id.ep_special_status);
            watch = itemView.findViewById(R.id.ep_special_watch);
        }
    }
}
