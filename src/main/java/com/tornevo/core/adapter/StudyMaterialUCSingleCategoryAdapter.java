/*
 * Collects StudyModel items appended through addData and draws each one with
 * PDFNotesDynamicListAdapter's NoteHolder and its static bind. The free flag is worked out here,
 * and null is passed as the second text argument.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.PDFDynamicCategoryActivity;
import com.tornevo.core.databinding.ElementPdfProductBinding;
import com.tornevo.core.model.StudyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The study-material PDFs of one category, in the same rows as the PDF notes: a free one
 * (free_status "1" or price "0") opens, any other is bought.
 */
public class StudyMaterialUCSingleCategoryAdapter extends RecyclerView.Adapter<PDFNotesDynamicListAdapter.NoteHolder> {

    private final PDFDynamicCategoryActivity activity;
    /**
     * Owned by the adapter and empty at first; addData only appends and never replaces.
     */
    private final List<StudyModel> list = new ArrayList<>();

    public StudyMaterialUCSingleCategoryAdapter(PDFDynamicCategoryActivity activity) {
        this.activity = activity;
    }

    public void addData(List<StudyModel> data) {
        // Nothing here notifies the adapter, so the caller must notify it after adding or the new
        // rows will not appear.
        list.addAll(data);
    }

    @NonNull
    @Override
    public PDFNotesDynamicListAdapter.NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PDFNotesDynamicListAdapter.NoteHolder(ElementPdfProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PDFNotesDynamicListAdapter.NoteHolder holder, int position) {
        StudyModel model = list.get(position);
        // Free example: freeStatus "1" is free at any price, and price "0" is free at any
        // freeStatus, while freeStatus null with price "99" is bought. The constant-first equals
        // calls also accept null fields.
        PDFNotesDynamicListAdapter.bind(holder.binding, activity, model.getTitle(), null, model.getPdfLink(), model.getSaveFlag(),
                model.getId(), model.getPrice(), "1".equals(model.getFreeStatus()) || "0".equals(model.getPrice()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
