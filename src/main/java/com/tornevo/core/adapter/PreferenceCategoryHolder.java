/*
 * A view holder made only through create, which inflates the card against the parent, and filled
 * by bind with a model and a selected flag that the adapters keep. Every bind resets text,
 * description visibility, image, check mark and card colour, so a recycled holder carries nothing
 * over from its last card.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.AppCategoryDataModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

/**
 * One exam category card of the preference grid: picture, name, description, and a check mark
 * with a tinted card when it is chosen. Both the single- and the multi-selection adapters use it.
 */
public final class PreferenceCategoryHolder extends RecyclerView.ViewHolder {

    private final CardView card;
    private final ImageView image;
    private final ImageView check;
    private final TextView name;
    private final TextView description;

    private PreferenceCategoryHolder(@NonNull View itemView) {
        super(itemView);
        // The layout's root must be a CardView, or this cast throws ClassCastException.
        card = (CardView) itemView;
        image = itemView.findViewById(R.id.preference_category_image);
        check = itemView.findViewById(R.id.preference_category_check);
        name = itemView.findViewById(R.id.preference_category_name);
        description = itemView.findViewById(R.id.preference_category_description);
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself.
     */
    static PreferenceCategoryHolder create(@NonNull ViewGroup parent) {
        return new PreferenceCategoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_preference_category, parent, false));
    }

    void bind(AppCategoryDataModel model, boolean selected) {
        name.setText(model.getName());
        description.setText(model.getDescription());
        // A null or empty description hides the line instead of leaving a blank gap.
        description.setVisibility(AppUtil.isNullOrEmpty(model.getDescription()) ? View.GONE : View.VISIBLE);
        if (!AppUtil.isNullOrEmpty(model.getImage())) {
            Tools.displayImageOriginal(itemView.getContext(), image, model.getImage());
        } else {
            // Without this, a recycled holder would keep the previous card's picture.
            image.setImageDrawable(null);
        }
        // The check mark and the card tint both follow the same flag, so they never disagree.
        check.setVisibility(selected ? View.VISIBLE : View.GONE);
        card.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                selected ? R.color.signin_selected_card : R.color.white));
    }
}
