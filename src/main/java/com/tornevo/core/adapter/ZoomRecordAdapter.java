/*
 * Binds each class into the shared youtube_video_item row, with a holder that caches its four
 * views. Liveness is worked out on each bind from status. It decides whether the live label shows
 * and which link the tap parses into an ACTION_VIEW intent. Android picks the receiving app from
 * the link, so the adapter itself never plays anything.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.ZoomRecordModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

/**
 * Live (status "1") or recorded Zoom classes: a live class opens its Zoom meeting link, a recorded
 * one its recording's link, in the app that takes the link.
 */
public class ZoomRecordAdapter extends RecyclerView.Adapter<ZoomRecordAdapter.ViewHolder> {

    private final Context context;
    private final List<ZoomRecordModel> classes;

    public ZoomRecordAdapter(Context context, List<ZoomRecordModel> classes) {
        this.context = context;
        this.classes = classes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.youtube_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ZoomRecordModel zoomClass = classes.get(position);
        // Exact text match: e.g. "1" is live, while "0", "2" or null count as recorded.
        boolean live = "1".equals(zoomClass.getStatus());
        holder.title.setText(zoomClass.getTitle());
        holder.date.setText(zoomClass.getDatetime());
        Tools.displayImageOriginal(context, holder.thumbnail, zoomClass.getThumbnail());
        // Only visibility gates the label, so it is set both ways on every bind; the text is the
        // same for all rows.
        holder.status.setVisibility(live ? View.VISIBLE : View.GONE);
        holder.status.setText(R.string.youtube_live_now);
        // live is captured at bind time, so a tap uses the status the row was bound with even if
        // the model changes later.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(live ? zoomClass.getZoomlink() : zoomClass.getDownloadLink()))));
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView date;
        final TextView status;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumbnail);
            title = itemView.findViewById(R.id.video_title);
            date = itemView.findViewById(R.id.video_date);
            status = itemView.findViewById(R.id.video_status);
        }
    }
}
