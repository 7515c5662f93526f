/*
 * Fills a grid of CardView cells from CourseCategoryItem entries, loading each logo with Glide as
 * a circle and falling back to the app logo while loading or on error. Only taps on the card are
 * reported, and they pass the exam category string to this adapter's own nested
 * CourseCategoryListener. That nested type is distinct from the listener of the same name in
 * CourseCategoryAdapter, so an implementation of one does not serve the other.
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
import com.tornevo.core.model.CourseCategoryItem;

import java.util.List;

/**
 * The exam-category grid of CourseHomeFragment: logo and name per cell; a tap reports the
 * category's name (its exam category) to the listener.
 */
public class CourseHomeAdapter extends RecyclerView.Adapter<CourseHomeAdapter.CategoryHolder> {

    private final Context context;
    private final List<CourseCategoryItem> categories;
    private final CourseCategoryListener listener;

    public CourseHomeAdapter(Context context, List<CourseCategoryItem> categories, CourseCategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_home_category_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        CourseCategoryItem category = categories.get(position);
        holder.name.setText(category.getExamCategory());
        // into() on a recycled ImageView cancels that view's earlier request, so a reused cell
        // does not end up with the previous category's logo. A null or failing logo URL shows the
        // app logo as well.
        Glide.with(context).load(category.getLogo())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.app_logo).error(R.drawable.app_logo))
                .into(holder.logo);
        // Set on every bind, so a recycled cell reports the category it now shows, not the one it
        // showed before.
        holder.card.setOnClickListener(v -> listener.onItemClicked(category.getExamCategory()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return categories == null ? 0 : categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final ImageView logo;
        final TextView name;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.course_home_category_card);
            logo = itemView.findViewById(R.id.course_home_category_logo);
            name = itemView.findViewById(R.id.course_home_category_name);
        }
    }

    /**
     * Told which exam category was tapped.
     */
    public interface CourseCategoryListener {
        /**
         * Receives the exam category text the tapped cell shows as its name.
         */
        void onItemClicked(String category);
    }
}
