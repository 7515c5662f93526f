/*
 * Shows live chat messages as rows of sender, time and comment, reading the current list by
 * position. updateData swaps in a whole new list and redraws every row. A null list, given either
 * there or to the constructor, becomes an empty one, so the chat shows no rows instead of failing.
 * The time of each row is chosen per message: either the stored display time, or a time rebuilt
 * from postedAt.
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
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The live chat of a player screen: one row per message with the sender, the time and the
 * comment.
 */
public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ChatViewHolder> {

    private final Context context;
    private List<LiveUserModel> comments;

    public LiveChatAdapter(Context context, List<LiveUserModel> comments) {
        this.context = context;
        // Null becomes a fresh empty list, so getItemCount and binding never touch null.
        this.comments = comments == null ? new ArrayList<>() : comments;
    }

    /**
     * Shows the given messages from now on. The list is taken as it is (not copied into the one
     * given to the constructor), so the caller's first list is left unchanged.
     */
    public void updateData(List<LiveUserModel> comments) {
        this.comments = comments == null ? new ArrayList<>() : comments;
        // The whole set is redrawn because the new list may differ from the old one anywhere. No
        // per-row change is worked out.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.live_chat_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        LiveUserModel model = comments.get(position);
        holder.name.setText(model.getUserName());
        holder.comment.setText(model.getUserComment());
        // The same rule as the players' pinned message: the stored display time, or the time
        // rebuilt from postedAt.
        String postedAt = String.valueOf(model.getPostedAt());
        // When validatePostedAt accepts the text, the stored user time is shown as it is.
        // Otherwise migrationTimeCheck builds the shown time from that same text.
        holder.time.setText(AppUtil.validatePostedAt(postedAt) ? model.getUserTime() : Tools.migrationTimeCheck(postedAt));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView comment;

        ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            comment = itemView.findViewById(R.id.comment);
        }
    }
}
