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
        holder.title.setText(freeClass.getTitle());
        holder.date.setText(freeClass.getDate_and_time());
        Tools.displayImageOriginal(activity, holder.thumbnail, freeClass.getThumbnail());
        holder.status.setVisibility(View.VISIBLE);
        if (isLive(freeClass)) {
            holder.status.setText(R.string.youtube_live_now);
            holder.itemView.setOnClickListener(v -> openVideo(activity, freeClass.getTitle(), freeClass.getFile_link(), freeClass.getId()));
        } else {
            String startsAt = activity.getString(R.string.youtube_starts_at, freeClass.getDate_and_time());
            holder.status.setText(startsAt);
            holder.itemView.setOnClickListener(v -> Toast.makeText(activity, startsAt, Toast.LENGTH_SHORT).show());
        }
    }

    private boolean isLive(FreeClassModel freeClass) {
        return type == 1 || (type != 2 && "1".equals(freeClass.getLive_status()));
    }

    /**
     * Opens a free live class in the YouTube player (also the featured live classes' way). The file
     * link is a YouTube link or id: the id is the text after the last '=' or, without one, after
     * the last '/'.
     */
    public static void openVideo(Activity activity, String title, String fileLink, String classId) {
        String link = fileLink == null ? "" : fileLink;
        String videoId = link.substring(link.lastIndexOf('=') + 1);
        if (videoId.length() == link.length() || videoId.isEmpty()) {
            videoId = link.substring(link.lastIndexOf('/') + 1);
        }
        Intent intent = new Intent(activity, YoutubePlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("videoId", videoId);
        intent.putExtra("classid", classId);
        activity.startActivity(intent);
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
