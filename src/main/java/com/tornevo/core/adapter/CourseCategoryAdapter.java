/*
 * Binds CourseCategoryItem entries to rows showing the exam category and its logo, loaded through
 * Tools.displayImageOriginal with the adapter's context. A tap passes the row's exam category
 * string, not the item or its position, to the CourseCategoryListener given at construction. The
 * list is kept by reference, and a null list shows nothing.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.utils.Tools;

import java.util.List;

/**
 * The course categories, one row each with logo and name; a tap hands the category on.
 */
public class CourseCategoryAdapter extends RecyclerView.Adapter<CourseCategoryAdapter.CategoryViewHolder> {

    /**
     * Receives the tapped row's exam category, the same text the row shows as its name.
     */
    public interface CourseCategoryListener {
        void onItemClicked(String category);
    }

    private final Context context;
    private final List<CourseCategoryItem> categories;
    /**
     * Not null-checked when a tap happens, so it must be supplied.
     */
    private final CourseCategoryListener listener;

    public CourseCategoryAdapter(Context context, List<CourseCategoryItem> categories, CourseCategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        CourseCategoryItem category = categories.get(position);
        holder.name.setText(category.getExamCategory());
        Tools.displayImageOriginal(context, holder.logo, category.getLogo());
        // Set on every bind, so a recycled row reports the category of the item it now shows.
        holder.itemView.setOnClickListener(view -> listener.onItemClicked(category.getExamCategory()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return categories == null ? 0 : categories.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView logo;

        CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.course_category_name);
            logo = itemView.findViewById(R.id.course_category_logo);
        }
    }
}
