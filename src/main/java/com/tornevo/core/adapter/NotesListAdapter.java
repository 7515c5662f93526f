/*
 * Shows one exam's notes as title rows, plus a loading row that is held in the list as a null
 * entry. AddList appends a page, or, when given null, appends that null entry. RemoveItem takes
 * the null entry away, but only when it is the last one. getItemViewType maps null to the loading
 * layout and anything else to a note. A tapped note opens its PDF link in the viewer, along with
 * its title.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.model.CaModel;

import java.util.List;

/**
 * The exam notes of one exam, page after page; AddList(null) puts the loading row at the end while
 * the next page comes, RemoveItem takes it away. A tapped note opens its PDF.
 */
public class NotesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NOTE = 0;
    private static final int LOADING = 1;

    private final Context context;
    /**
     * This is the caller's list, changed in place by AddList and RemoveItem. It may hold null
     * entries, each shown as a loading row.
     */
    private final List<CaModel> notes;
    private final Activity activity;

    /**
     * The container id is where the screen shows the notes (the dashboard's content area); a note
     * itself opens in the PDF viewer.
     */
    public NotesListAdapter(Context context, List<CaModel> notes, int containerId, Activity activity) {
        this.context = context;
        this.notes = notes;
        this.activity = activity;
    }

    public void AddList(List<CaModel> page) {
        int start = notes.size();
        if (page == null) {
            // For example, with 10 notes the loading entry goes in at index 10, and the list then
            // counts 11 rows.
            notes.add(null);
            notifyItemInserted(start);
        } else {
            notes.addAll(page);
            // The page's rows take the indexes from the old size onward. An empty page notifies a
            // range of zero rows.
            notifyItemRangeInserted(start, page.size());
        }
    }

    public void RemoveItem() {
        int last = notes.size() - 1;
        // Only a null at the end is removed, so calling this with no loading row, or calling it
        // twice, leaves the list unchanged. For example, 11 entries with a null last drop back to
        // 10.
        if (last >= 0 && notes.get(last) == null) {
            notes.remove(last);
            notifyItemRemoved(last);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return notes.get(position) == null ? LOADING : NOTE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == LOADING ? R.layout.item_loading : R.layout.exam_note_item;
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass, which both
        // layouts share.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CaModel note = notes.get(position);
        if (note == null) {
            // A loading row has nothing to bind.
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.exam_note_title)).setText(note.getTitle());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PdfViewerActivity.class);
            intent.putExtra("url", note.getPdfLink());
            intent.putExtra("title", note.getTitle());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }
}
