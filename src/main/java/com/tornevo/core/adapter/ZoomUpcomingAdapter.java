/*
 * Binds each class into youtube_video_item with a holder that looks up only the thumbnail, title
 * and status views. The start time goes into the status line through the youtube_starts_at format,
 * and the row's date view is left as inflated. A tap parses the class's Zoom link and hands it to
 * whichever app takes ACTION_VIEW, before or after the start.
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
 * Upcoming Zoom classes: when each starts, and its Zoom meeting link to open.
 */
public class ZoomUpcomingAdapter extends RecyclerView.Adapter<ZoomUpcomingAdapter.ViewHolder> {

    private final Context context;
    private final List<ZoomRecordModel> classes;

    public ZoomUpcomingAdapter(Context context, List<ZoomRecordModel> classes) {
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
        holder.title.setText(zoomClass.getTitle());
        // Status is filled and made visible on every bind, since this is the only place the time
        // appears.
        holder.status.setText(context.getString(R.string.youtube_starts_at, zoomClass.getDatetime()));
        holder.status.setVisibility(View.VISIBLE);
        Tools.displayImageOriginal(context, holder.thumbnail, zoomClass.getThumbnail());
        // There is no status check here, so every row opens its meeting link.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(zoomClass.getZoomlink()))));
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView status;

        /**
         * video_date is not looked up, so nothing in this adapter writes to it.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumbnail);
            title = itemView.findViewById(R.id.video_title);
            status = itemView.findViewById(R.id.video_status);
        }
    }
}
