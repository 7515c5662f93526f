/*
 * Lists the PDF notes of a category, each row with a title, an image and either a view button or a
 * buy button. onBindViewHolder works out whether a note is open and hands its fields to the static
 * bind. bind then fills the row and wires both buttons to the activity. Rows build up through
 * addData in the adapter's own list, which starts empty.
 */
package com.tornevo.core.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.PDFDynamicCategoryActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.databinding.ElementPdfProductBinding;
import com.tornevo.core.model.PDFNotesDynamicListDataModel;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The PDF notes of one category: a free (free_status "1") or bought (purchased_status "1") PDF
 * opens in the viewer, any other is bought through the screen's payment sheet (item type 2).
 */
public class PDFNotesDynamicListAdapter extends RecyclerView.Adapter<PDFNotesDynamicListAdapter.NoteHolder> {

    private final PDFDynamicCategoryActivity activity;
    /**
     * Owned by the adapter; it grows only through addData and is never cleared here.
     */
    private final List<PDFNotesDynamicListDataModel> notes = new ArrayList<>();

    public PDFNotesDynamicListAdapter(PDFDynamicCategoryActivity activity) {
        this.activity = activity;
    }

    public void addData(List<PDFNotesDynamicListDataModel> list) {
        // The items of the given list are appended, but the list object itself is not kept, so
        // later changes to it never reach the adapter.
        notes.addAll(list);
    }

    @NonNull
    @Override
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoteHolder(ElementPdfProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoteHolder holder, int position) {
        PDFNotesDynamicListDataModel note = notes.get(position);
        // A note is open when either flag is exactly "1". If both flags are null or any other
        // text, the note counts as still to buy.
        bind(holder.binding, activity, note.getTitle(), note.getImage(), note.getPdfLink(), note.getSaveFlag(), note.getId(),
                note.getPrice(), "1".equals(note.getFreeStatus()) || "1".equals(note.getPurchasedStatus()));
    }

    /**
     * Fills one PDF row: the viewer for an open PDF, the payment sheet for one still to buy.
     */
    static void bind(ElementPdfProductBinding binding, PDFDynamicCategoryActivity activity, String title, String image,
                     String link, String saveFlag, String id, String price, boolean open) {
        binding.title.setText(title);
        Tools.displayImageOriginal(activity, binding.image, image);
        // The two buttons are set opposite to each other on every bind, so a reused row never
        // shows both of them or neither.
        binding.view.setVisibility(open ? View.VISIBLE : View.GONE);
        binding.buy.setVisibility(open ? View.GONE : View.VISIBLE);
        // The buy label is filled even when the button is hidden, with the price as the buy_for
        // format argument.
        binding.buy.setText(activity.getString(R.string.buy_for, price));
        binding.view.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PdfViewerActivity.class);
            intent.putExtra("url", link);
            intent.putExtra("title", title);
            // The save flag goes to the viewer as text under "save_flag", along with the link and
            // the title.
            intent.putExtra("save_flag", saveFlag);
            activity.startActivity(intent);
        });
        // The id is parsed only at tap time, so a non-numeric id throws only when buy is tapped.
        // The payment sheet is given 2 as the item type.
        binding.buy.setOnClickListener(v -> activity.showBottomPaymentDialog(Integer.parseInt(id), 2, title, price));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    static final class NoteHolder extends RecyclerView.ViewHolder {
        final ElementPdfProductBinding binding;

        NoteHolder(ElementPdfProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
