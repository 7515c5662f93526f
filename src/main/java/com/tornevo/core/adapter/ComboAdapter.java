/*
 * Binds ComboModel entries to cards, turning a missing price or missing counts into defaults and
 * collapsing the feature block when no feature text exists. Both the card and the Buy button first
 * report the combo to the ComboListener. Buy then checks the concrete type of the host Activity to
 * pick which showBottomPaymentDialog overload to call, and opens nothing for any other host. The
 * activity may be null, in which case images are not loaded.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.listener.ComboListener;
import com.tornevo.core.model.ComboModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The combos of ComboFragment: image, title, features, what the combo holds and its price. A tap
 * on a combo hands it to the listener as the selected one; "Buy" does that too and opens the host
 * screen's combo payment.
 */
public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.ComboHolder> {

    /** The item type of a combo purchase. */
    private static final int COMBO_ITEM_TYPE = 4;

    /**
     * May be null. It is used both for image loading and for choosing the payment dialog by its
     * concrete type.
     */
    private final Activity activity;
    private final ComboListener listener;
    private final List<ComboModel> combos;

    public ComboAdapter(Activity activity, ComboListener listener, List<ComboModel> combos) {
        this.activity = activity;
        this.listener = listener;
        this.combos = combos;
    }

    @NonNull
    @Override
    public ComboHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_combo, parent, false);
        return new ComboHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComboHolder holder, int position) {
        ComboModel combo = combos.get(position);
        holder.title.setText(combo.getTitle());
        holder.price.setText(holder.itemView.getContext().getString(R.string.course2_price_value,
                combo.getPrice() == null ? "" : combo.getPrice()));
        // Video and exam counts arrive as strings, and null or empty ones read as "0".
        holder.contents.setText(holder.itemView.getContext().getString(R.string.course2_combo_contents,
                countOrZero(combo.getVideoCount()), countOrZero(combo.getExamsCount())));

        String features = features(combo);
        holder.features.setText(features);
        // GONE rather than INVISIBLE, so a combo with no features takes no space on the card.
        holder.features.setVisibility(features.isEmpty() ? View.GONE : View.VISIBLE);

        // Prefers the short image link and falls back to the full image link when the short one is
        // null or empty.
        String image = !AppUtil.isNullOrEmpty(combo.getShortImageLink()) ? combo.getShortImageLink() : combo.getImageLink();
        if (activity != null)
            Tools.displayImageOriginal(activity, holder.image, image);

        holder.card.setOnClickListener(v -> listener.setSelectedCombo(combo));
        // The selection is set before buy() so the host already knows the combo when its payment
        // dialog opens. For a host of another type, only the selection happens.
        holder.buy.setOnClickListener(v -> {
            listener.setSelectedCombo(combo);
            buy(combo);
        });
    }

    /**
     * Opens the combo payment of the screen the list is in (a course screen or the dashboard).
     */
    private void buy(ComboModel combo) {
        // The id arrives as a string and is parsed here; a non-numeric id makes parseInt throw
        // NumberFormatException before any dialog opens.
        int comboId = Integer.parseInt(combo.getId());
        String price = combo.getPrice();
        // The three course screens take the combo id and price. MainActivity's overload also needs
        // COMBO_ITEM_TYPE and the title to tell a combo from other purchases.
        if (activity instanceof CourseActivity) {
            ((CourseActivity) activity).showBottomPaymentDialog(comboId, price, activity, 0, 0);
        } else if (activity instanceof CategorizedCourseActivity) {
            ((CategorizedCourseActivity) activity).showBottomPaymentDialog(comboId, price, activity, 0, 0);
        } else if (activity instanceof ExampurStyleCourseActivity) {
            ((ExampurStyleCourseActivity) activity).showBottomPaymentDialog(comboId, price, activity, 0, 0);
        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).showBottomPaymentDialog(comboId, COMBO_ITEM_TYPE, combo.getTitle(), price, activity, 0, 0);
        }
    }

    /**
     * Builds a bulleted block in which each non-empty feature among the three becomes a trimmed "•
     * text" line, joined by newlines. For example, "Notes ", null, "Tests" give "• Notes\n•
     * Tests", and three nulls give "", which hides the view.
     */
    private static String features(ComboModel combo) {
        List<String> lines = new ArrayList<>();
        for (String feature : new String[]{combo.getFeature1(), combo.getFeature2(), combo.getFeature3()}) {
            if (!AppUtil.isNullOrEmpty(feature))
                lines.add("\u2022 " + feature.trim());
        }
        return String.join("\n", lines);
    }

    private static String countOrZero(String count) {
        return AppUtil.isNullOrEmpty(count) ? "0" : count;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return combos == null ? 0 : combos.size();
    }

    static class ComboHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final ImageView image;
        final TextView title;
        final TextView features;
        final TextView contents;
        final TextView price;
        final Button buy;

        ComboHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.combo_card);
            image = itemView.findViewById(R.id.combo_image);
            title = itemView.findViewById(R.id.combo_title);
            features = itemView.findViewById(R.id.combo_features);
            contents = itemView.findViewById(R.id.combo_contents);
            price = itemView.findViewById(R.id.combo_price);
            buy = itemView.findViewById(R.id.combo_buy);
        }
    }
}
