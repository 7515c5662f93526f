// Stand-in for chatkit (not served here): the messages of a MessagesList, newest first, each shown (in
// views built in code) with its day's header above the first message of a day, its author when it is
// not the sender's own, its text and its picture.
package com.stfalcon.chatkit.messages;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MessagesListAdapter.Holder> {

    private final String senderId;
    private final ImageLoader imageLoader;
    private final List<MESSAGE> items = new ArrayList<>();
    private DateFormatter.Formatter dateHeadersFormatter;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter dateHeadersFormatter) {
        this.dateHeadersFormatter = dateHeadersFormatter;
    }

    /** Adds a new message at the newest end. */
    public void addToStart(MESSAGE message, boolean scroll) {
        // The scroll flag is ignored, where chatkit scrolls the list to the new message when it is
        // true.
        items.add(0, message);
        notifyDataSetChanged();
    }

    /** Adds older messages; reverse when the list runs from oldest to newest. */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> older = new ArrayList<>(messages);
        if (reverse) Collections.reverse(older);
        items.addAll(older);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is plain text and image views with no bubble, avatar or time, where chatkit
        // uses separate incoming and outgoing bubble layouts.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(16, 8, 16, 8);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MESSAGE message = items.get(position);
        boolean outgoing = senderId != null && message.getUser() != null && senderId.equals(message.getUser().getId());
        // The day header is part of the message's own row, not a separate list item as in chatkit,
        // so getItemCount counts messages only.
        boolean firstOfDay = position == items.size() - 1 || message.getCreatedAt() == null
                || items.get(position + 1).getCreatedAt() == null
                || !DateFormatter.isSameDay(message.getCreatedAt(), items.get(position + 1).getCreatedAt());

        holder.header.setVisibility(firstOfDay && message.getCreatedAt() != null ? View.VISIBLE : View.GONE);
        if (message.getCreatedAt() != null) {
            holder.header.setText(dateHeadersFormatter != null ? dateHeadersFormatter.format(message.getCreatedAt())
                    : DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.STRING_DAY_MONTH_YEAR));
        }
        holder.author.setVisibility(outgoing || message.getUser() == null ? View.GONE : View.VISIBLE);
        holder.author.setText(message.getUser() == null ? "" : message.getUser().getName());
        int side = outgoing ? Gravity.END : Gravity.START;
        holder.author.setGravity(side);
        holder.text.setGravity(side);
        String text = message.getText();
        holder.text.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        holder.text.setText(text);

        String imageUrl = message instanceof MessageContentType.Image ? ((MessageContentType.Image) message).getImageUrl() : null;
        if (imageUrl != null && !imageUrl.isEmpty() && imageLoader != null) {
            holder.image.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) holder.image.getLayoutParams()).gravity = side;
            imageLoader.loadImage(holder.image, imageUrl, null);
        } else {
            holder.image.setVisibility(View.GONE);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView header;
        final TextView author;
        final TextView text;
        final ImageView image;

        Holder(LinearLayout row) {
            super(row);
            header = new TextView(row.getContext());
            header.setGravity(Gravity.CENTER_HORIZONTAL);
            author = new TextView(row.getContext());
            text = new TextView(row.getContext());
            image = new ImageView(row.getContext());
            row.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(author, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(image, new LinearLayout.LayoutParams(240, 240));
        }
    }
}
