/*
 * The chosen id is the adapter's only state. Each row is marked when its id equals that id. A tap
 * replaces the id, redraws every row, then hands the index and the list to the activity before
 * asking it to post.
 */
package com.tornevo.core.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.PreferenceCategoryActivity;
import com.tornevo.core.model.AppCategoryDataModel;

import java.util.List;

/**
 * The exam categories when the user keeps one: tapping a category marks it and saves it at once.
 */
public class SingleSelectionPreferenceCategoryAdapter extends RecyclerView.Adapter<PreferenceCategoryHolder> {

    private final List<AppCategoryDataModel> modelList;
    private final PreferenceCategoryActivity activity;
    /**
     * Compared with equals against each row's id, so a null value marks no row; row ids must be
     * non-null because equals is called on them.
     */
    private String selectedId;

    /**
     * @param selectedId the id of the category stored now (marked until another is tapped)
     */
    public SingleSelectionPreferenceCategoryAdapter(List<AppCategoryDataModel> modelList,
                                                    PreferenceCategoryActivity activity, String selectedId) {
        this.modelList = modelList;
        this.activity = activity;
        this.selectedId = selectedId;
    }

    @NonNull
    @Override
    public PreferenceCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return PreferenceCategoryHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceCategoryHolder holder, int position) {
        AppCategoryDataModel model = modelList.get(position);
        holder.bind(model, model.getId().equals(selectedId));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind, because rows can move;
            // NO_POSITION during a layout change makes the tap do nothing.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            selectedId = modelList.get(index).getId();
            // Redraws every row so the row marked before is unmarked as well as the new one
            // marked.
            notifyDataSetChanged();
            // The activity posts from the list shown here, so the index is valid against it.
            activity.setSelectedCategory(index, modelList);
            // Runs after setSelectedCategory, so the post follows the category just handed over.
            activity.postSingleSelectionUserCategory();
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }
}
