/*
 * Binds each video item into a youtube_video_item row through a holder that looks up its three
 * views once. The title and publish text come from the item's snippet. A tap builds an intent to
 * YoutubePlayerActivity carrying the title and the item's video id.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.model.YoutubeChannelVideoItemModel;
import com.tornevo.core.model.YoutubeChannelVideoSnippetModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

/**
 * The channel's videos from the YouTube Data API search (thumbnail, title, publish time); a tap
 * plays the video in the YouTube player. The list is the caller's, so pages it appends show after
 * notifyDataSetChanged.
 */
public class YoutubeChannelAdapter extends RecyclerView.Adapter<YoutubeChannelAdapter.ViewHolder> {

    private final Context context;
    private final List<YoutubeChannelVideoItemModel> videos;

    public YoutubeChannelAdapter(Context context, List<YoutubeChannelVideoItemModel> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The snippet and id objects are read without null checks, so every item must carry both.
        YoutubeChannelVideoItemModel video = videos.get(position);
        YoutubeChannelVideoSnippetModel snippet = video.getYoutubeChannelVideoSnippetModel();
        holder.title.setText(snippet.getTitle());
        // publishedAt is shown as received, with no date formatting.
        holder.date.setText(snippet.getPublishedAt());
        // Skips loading when either the thumbnail group or its medium size is absent.
        if (snippet.getYoutubeChannelVideoThumbnailModel() != null
                && snippet.getYoutubeChannelVideoThumbnailModel().getYoutubeChannelVideoThumbnailMedium() != null) {
            Tools.displayImageOriginal(context, holder.thumbnail,
                    snippet.getYoutubeChannelVideoThumbnailModel().getYoutubeChannelVideoThumbnailMedium().getUrl());
        }
        holder.itemView.setOnClickListener(v -> {
            // The adapter may hold the application context, so the player starts in a new task.
            Intent intent = new Intent(context, YoutubePlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // "title" and "videoId" are the same extra keys that YoutubeLiveAdapter passes to the
            // player.
            intent.putExtra("title", snippet.getTitle());
            intent.putExtra("videoId", video.getId().getVideoId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView date;

        /**
         * Views are found once per inflated row, not on every bind.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumbnail);
            title = itemView.findViewById(R.id.video_title);
            date = itemView.findViewById(R.id.video_date);
        }
    }
}
