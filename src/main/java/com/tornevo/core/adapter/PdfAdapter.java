/*
 * Each row shows a study item's title and exactly one of two buttons, chosen on every bind from
 * free status and price. The view button starts PdfViewerActivity with the link, title and save
 * flag. The buy button calls StudyMaterialActivity's payment sheet with the item id parsed as an
 * int, type 2, the title and the price. When the host is any other activity, buying does nothing.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.StudyMaterialActivity;
import com.tornevo.core.databinding.ElementPdfBinding;
import com.tornevo.core.model.StudyModel;

import java.util.List;

/**
 * The study-material PDFs of a list: a free one (free_status "1" or price "0") opens in the PDF
 * viewer, a paid one shows its price and is bought through the study-material screen's payment
 * sheet (item type 2, a PDF).
 */
public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.PdfHolder> {

    /**
     * Item type handed to showBottomPaymentDialog for a PDF.
     */
    private static final int PDF_ITEM_TYPE = 2;

    private final Activity activity;
    private final List<StudyModel> list;

    public PdfAdapter(Activity activity, List<StudyModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public PdfHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PdfHolder(ElementPdfBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PdfHolder holder, int position) {
        StudyModel model = list.get(position);
        holder.binding.studyItemName.setText(model.getTitle());
        // Either test makes the item free: free_status "0" with price "0" is still free. The
        // constants are on the left, so a null field just counts as not free.
        boolean free = "1".equals(model.getFreeStatus()) || "0".equals(model.getPrice());
        // Both visibilities are set on every bind because holders are recycled and may still carry
        // the other state.
        holder.binding.studyItemViewBtn.setVisibility(free ? View.VISIBLE : View.GONE);
        holder.binding.studyItemBuyBtn.setVisibility(free ? View.GONE : View.VISIBLE);
        // The price label is set even when the buy button is hidden.
        holder.binding.studyItemBuyBtn.setText(activity.getString(R.string.buy_for, model.getPrice()));
        holder.binding.studyItemViewBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PdfViewerActivity.class);
            intent.putExtra("url", model.getPdfLink());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("save_flag", model.getSaveFlag());
            activity.startActivity(intent);
        });
        holder.binding.studyItemBuyBtn.setOnClickListener(v -> {
            // The payment sheet exists only on StudyMaterialActivity; with another host the tap is
            // ignored.
            if (activity instanceof StudyMaterialActivity) {
                ((StudyMaterialActivity) activity).showBottomPaymentDialog(Integer.parseInt(model.getId()),
                        PDF_ITEM_TYPE, model.getTitle(), model.getPrice());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; no null check is made.
        return list.size();
    }

    static final class PdfHolder extends RecyclerView.ViewHolder {
        final ElementPdfBinding binding;

        PdfHolder(ElementPdfBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
