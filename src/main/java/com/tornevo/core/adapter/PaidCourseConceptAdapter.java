/*
 * Binds a topic's concepts into rows, each with a circle-cropped logo and a name, and turns a tap
 * into a launch of PaidCourseRecordActivity. The course, subject and topic ids and the purchase
 * flag are fixed at construction and go on every row's intent beside that row's concept id, so one
 * adapter serves one topic. ConceptHolder keeps the row's card, logo and name views.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tornevo.core.R;
import com.tornevo.core.activity.PaidCourseRecordActivity;
import com.tornevo.core.model.AllConceptModel;

import java.util.List;

/**
 * The concepts of one topic of a paid course (PaidCourseConceptActivity): logo and name per row;
 * a tap opens the concept's recorded items (PaidCourseRecordActivity) with the course, subject,
 * topic and concept ids and the purchase flag.
 */
public class PaidCourseConceptAdapter extends RecyclerView.Adapter<PaidCourseConceptAdapter.ConceptHolder> {

    private final Context context;
    private final List<AllConceptModel> concepts;
    /**
     * Constant for the adapter's life; isPurchased is passed on as the same string, never read
     * here.
     */
    private final String courseId, subjectId, topicId, isPurchased;

    public PaidCourseConceptAdapter(Context context, List<AllConceptModel> concepts, String courseId, String subjectId,
                                    String topicId, String isPurchased) {
        this.context = context;
        this.concepts = concepts;
        this.courseId = courseId;
        this.subjectId = subjectId;
        this.topicId = topicId;
        this.isPurchased = isPurchased;
    }

    @NonNull
    @Override
    public ConceptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares the alltopicrow layout and its view ids with PaidCourseTopicAdapter.
        View view = LayoutInflater.from(context).inflate(R.layout.alltopicrow, parent, false);
        return new ConceptHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConceptHolder holder, int position) {
        AllConceptModel concept = concepts.get(position);
        holder.name.setText(concept.getConcept_name());
        // The app logo shows while the image loads and stays if the load fails; the circle crop
        // applies to the loaded image.
        Glide.with(context).load(concept.getConcept_logo())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.app_logo).error(R.drawable.app_logo))
                .into(holder.logo);
        // The listener is replaced on every bind and captures this position's concept, so a
        // recycled holder opens the concept it now shows.
        holder.card.setOnClickListener(v -> {
            Intent intent = new Intent(context, PaidCourseRecordActivity.class);
            intent.putExtra("courseid", courseId);
            intent.putExtra("subjectid", subjectId);
            intent.putExtra("topicid", topicId);
            intent.putExtra("conceptid", concept.getConceptid());
            intent.putExtra("isPurchased", isPurchased);
            // No new-task flag is added, so this launch relies on context being an Activity.
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so onBindViewHolder never reads it.
        return concepts == null ? 0 : concepts.size();
    }

    static class ConceptHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final ImageView logo;
        final TextView name;

        ConceptHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.topicrowcard);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.textviewtopic);
        }
    }
}
