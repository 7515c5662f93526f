/*
 * Each row is bound through the public static showClass. It takes plain values instead of a
 * FreeClassModel, so other lists of classes can reuse it with this public ViewHolder.
 * onBindViewHolder only pulls out the fields and decides liveness through isLive from the
 * adapter's type. A live row's click runs openVideo, which turns the stored link into a video id
 * and starts YoutubePlayerActivity. An upcoming row only toasts the same start-time text its
 * status line shows.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.model.FreeClassModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

/**
 * Free YouTube classes of an exam. The type says what the list holds: 1 live classes, 2 upcoming
 * ones; any other type takes each class's own live_status ("1" live). A live class opens in the
 * YouTube player; an upcoming one tells when it starts.
 */
public class YoutubeLiveAdapter extends RecyclerView.Adapter<YoutubeLiveAdapter.ViewHolder> {

    private final Activity activity;
    private final int type;
    private final List<FreeClassModel> classes;

    public YoutubeLiveAdapter(Activity activity, int type, List<FreeClassModel> classes) {
        this.activity = activity;
        this.type = type;
        this.classes = classes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.youtube_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeClassModel freeClass = classes.get(position);
        showClass(activity, holder, freeClass.getTitle(), freeClass.getDate_and_time(), freeClass.getThumbnail(), isLive(freeClass),
                freeClass.getFile_link(), freeClass.getId());
    }

    /**
     * Shows a class in its row (also the featured live classes' way): title, time, thumbnail, and
     * "live now", a tap opening it in the YouTube player, or when it starts, which a tap tells.
     */
    public static void showClass(Activity activity, ViewHolder holder, String title, String dateAndTime, String thumbnail,
                                 boolean live, String fileLink, String classId) {
        holder.title.setText(title);
        holder.date.setText(dateAndTime);
        Tools.displayImageOriginal(activity, holder.thumbnail, thumbnail);
        // Every row here shows a status, either the live label or the start time, and it is set
        // again on each bind because rows are recycled.
        holder.status.setVisibility(View.VISIBLE);
        if (live) {
            holder.status.setText(R.string.youtube_live_now);
            // The listener is replaced on every bind, so a recycled row never keeps the previous
            // class's action.
            holder.itemView.setOnClickListener(v -> openVideo(activity, title, fileLink, classId));
        } else {
            // Built once and shared by the label and the toast, so both show the same text.
            String startsAt = activity.getString(R.string.youtube_starts_at, dateAndTime);
            holder.status.setText(startsAt);
            holder.itemView.setOnClickListener(v -> Toast.makeText(activity, startsAt, Toast.LENGTH_SHORT).show());
        }
    }

    private boolean isLive(FreeClassModel freeClass) {
        // The type decides first. E.g. type 1 with live_status "0" is live, and type 2 with "1" is
        // not. Type 0 with "1" is live, while null or any other status is upcoming.
        return type == 1 || (type != 2 && "1".equals(freeClass.getLive_status()));
    }

    /**
     * Opens a live class in the YouTube player. The file link is a YouTube link or id: the id is the
     * text after the last '=' or, without one, after the last '/'.
     */
    private static void openVideo(Activity activity, String title, String fileLink, String classId) {
        // A null link becomes empty text, so the index calls below can't throw; it ends as an
        // empty id.
        String link = fileLink == null ? "" : fileLink;
        String videoId = link.substring(link.lastIndexOf('=') + 1);
        if (videoId.length() == link.length() || videoId.isEmpty()) {
            videoId = link.substring(link.lastIndexOf('/') + 1);
        }
        Intent intent = new Intent(activity, YoutubePlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("videoId", videoId);
        // Unlike the channel list, this passes the class id as "classid", and no new-task flag is
        // needed because an Activity starts the player.
        intent.putExtra("classid", classId);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    /** A youtube_video_item row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView date;
        final TextView status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumbnail);
            title = itemView.findViewById(R.id.video_title);
            date = itemView.findViewById(R.id.video_date);
            status = itemView.findViewById(R.id.video_status);
        }
    }
}
