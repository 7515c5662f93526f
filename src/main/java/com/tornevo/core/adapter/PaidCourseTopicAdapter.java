/*
 * Shows one subject's topics as rows with a circle-cropped logo and a name, and reports a tap only
 * as the topic id. Navigation is left to whoever supplies the listener, which
 * PaidCourseTopicAdapterListener defines. The row layout and view ids are the same as the concept
 * adapter's.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tornevo.core.R;
import com.tornevo.core.model.AllTopicModel;

import java.util.List;

/**
 * The topics of one subject of a paid course (PaidCourseTopicActivity): logo and name per row; a
 * tap hands the topic id to the listener.
 */
public class PaidCourseTopicAdapter extends RecyclerView.Adapter<PaidCourseTopicAdapter.TopicHolder> {

    private final Context context;
    private final List<AllTopicModel> topics;
    /**
     * Called on every tap with no null check, so it must be set at construction.
     */
    private final PaidCourseTopicAdapterListener listener;

    public PaidCourseTopicAdapter(Context context, List<AllTopicModel> topics, PaidCourseTopicAdapterListener listener) {
        this.context = context;
        this.topics = topics;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.alltopicrow, parent, false);
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
        AllTopicModel topic = topics.get(position);
        holder.name.setText(topic.getTopic_name());
        // The app logo stands in while loading and after a failed load.
        Glide.with(context).load(topic.getTopic_logo())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.app_logo).error(R.drawable.app_logo))
                .into(holder.logo);
        // Rebound on each bind, so a recycled row reports the topic it now shows.
        holder.card.setOnClickListener(v -> listener.onClick(topic.getTopicid()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return topics == null ? 0 : topics.size();
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final ImageView logo;
        final TextView name;

        TopicHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.topicrowcard);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.textviewtopic);
        }
    }

    /**
     * Told which topic was tapped.
     */
    public interface PaidCourseTopicAdapterListener {
        /**
         * Receives getTopicid() of the tapped row's model, unchanged.
         */
        void onClick(String topicId);
    }
}
