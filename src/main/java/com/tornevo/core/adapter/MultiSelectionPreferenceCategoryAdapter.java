/*
 * Binds each category to a shared holder type along with its chosen state, and turns taps into
 * calls on the activity, which owns the list of chosen ids. The adapter only reads that list. A
 * tap asks the activity to add or remove the id, then redraws the tapped row so it reflects the
 * list as it now stands.
 */
package com.tornevo.core.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.PreferenceCategoryActivity;
import com.tornevo.core.model.AppCategoryDataModel;

import java.util.List;

/**
 * The exam categories when the user keeps several: tapping a category adds it to, or takes it out
 * of, the activity's chosen ids; the activity posts them.
 */
public class MultiSelectionPreferenceCategoryAdapter extends RecyclerView.Adapter<PreferenceCategoryHolder> {

    private final List<AppCategoryDataModel> modelList;
    private final PreferenceCategoryActivity activity;
    /**
     * This is the same list object as the activity's, so changes the activity makes show up here
     * without any copy.
     */
    private final List<Integer> selectedIDs;

    /**
     * @param selectedIDs the activity's list of chosen ids, which the activity changes on each tap
     */
    public MultiSelectionPreferenceCategoryAdapter(List<AppCategoryDataModel> modelList,
                                                   PreferenceCategoryActivity activity, List<Integer> selectedIDs) {
        this.modelList = modelList;
        this.activity = activity;
        this.selectedIDs = selectedIDs;
    }

    @NonNull
    @Override
    public PreferenceCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return PreferenceCategoryHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceCategoryHolder holder, int position) {
        AppCategoryDataModel model = modelList.get(position);
        // Ids arrive as text and are parsed here. Text that is not a whole number throws
        // NumberFormatException during binding.
        int id = Integer.parseInt(model.getId());
        holder.bind(model, selectedIDs.contains(id));
        holder.itemView.setOnClickListener(v -> {
            // Membership is checked at tap time, not at bind time, so the check sees any change
            // the activity made since the row was bound.
            if (selectedIDs.contains(id)) {
                activity.removeSelectedCategory(id);
            } else {
                activity.setSelectedCategories(id);
            }
            // NO_POSITION means the row is no longer in the adapter, so there is nothing to
            // redraw.
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                notifyItemChanged(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }
}
