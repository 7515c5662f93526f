/*
 * Shows the live chat as rows of sender and comment, reading the current list by position.
 * updateData swaps in a whole new list and redraws every row. Null, whether given there or to the
 * constructor, becomes an empty list, so the overlay then shows nothing instead of failing.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.LiveUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The live chat laid over the video in full screen (ExoLiveActivity): one line per message, the
 * sender and the comment.
 */
public class OverlayLiveChatAdapter extends RecyclerView.Adapter<OverlayLiveChatAdapter.OverlayViewHolder> {

    private final Context context;
    /**
     * Not final because updateData replaces it. The adapter never adds to or removes from the list
     * itself.
     */
    private List<LiveUserModel> comments;

    public OverlayLiveChatAdapter(Context context, List<LiveUserModel> comments) {
        this.context = context;
        this.comments = comments == null ? new ArrayList<>() : comments;
    }

    /**
     * Shows the given messages from now on (the list is taken as it is).
     */
    public void updateData(List<LiveUserModel> comments) {
        this.comments = comments == null ? new ArrayList<>() : comments;
        // Every row is redrawn since nothing tells which messages changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OverlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OverlayViewHolder(LayoutInflater.from(context).inflate(R.layout.overlay_live_chat_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OverlayViewHolder holder, int position) {
        // Only the name and the comment are bound; postedAt and the user time are never read here.
        LiveUserModel model = comments.get(position);
        holder.name.setText(model.getUserName());
        holder.comment.setText(model.getUserComment());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class OverlayViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView comment;

        OverlayViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            comment = itemView.findViewById(R.id.comment);
        }
    }
}
