/*
 * Shows one row per CategorizedBookDataModel with its category name. A tapped row is reported to a
 * BookListener by that name string, not by the model or its position.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.listener.BookListener;
import com.tornevo.core.model.CategorizedBookDataModel;

import java.util.List;

/**
 * The book categories; a tapped one goes to the listener's onCategoryClick.
 */
public class CategorizedBookAdapter extends RecyclerView.Adapter<CategorizedBookAdapter.CategoryHolder> {

    private final List<CategorizedBookDataModel> categories;
    /**
     * Required, because the click lambda calls it without a null check; a null listener throws on
     * the first tap.
     */
    private final BookListener listener;

    public CategorizedBookAdapter(List<CategorizedBookDataModel> categories, BookListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        // Captured as a local so the click lambda reports the name bound to this row. Each rebind
        // installs a fresh listener, so a reused holder reports its new category.
        String category = categories.get(position).getCategory();
        holder.name.setText(category);
        holder.itemView.setOnClickListener(v -> listener.onCategoryClick(category));
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty one simply shows no rows.
        return categories.size();
    }

    static final class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.book_category_name);
        }
    }
}
