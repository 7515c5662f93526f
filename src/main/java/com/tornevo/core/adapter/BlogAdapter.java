/*
 * Lists CaModel posts by title only and forwards a tap on a whole row to an optional
 * OnViewPdfClickListener. The listener can be set or replaced after the adapter is built. Rows
 * bound earlier read the field at tap time, so they always use the newest listener.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.CaModel;

import java.util.List;

/**
 * The posts of the blog or of current affairs (type "Daily"); a tap hands the post to the listener.
 */
public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ViewHolder> {

    /**
     * Callback for a tapped row. It receives the bound CaModel itself rather than its position.
     */
    public interface OnViewPdfClickListener {
        void onViewClick(CaModel item);
    }

    private final Context context;
    private final List<CaModel> list;
    /**
     * Not final and may stay null until setOnViewPdfClickListener is called.
     */
    private OnViewPdfClickListener listener;

    public BlogAdapter(Context context, List<CaModel> list, String type, Activity activity) {
        this.context = context;
        this.list = list;
    }

    public void setOnViewPdfClickListener(OnViewPdfClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_blog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CaModel item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The null check makes taps that come before a listener is set do nothing instead of
            // throwing.
            if (listener != null) listener.onViewClick(item);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and no row
        // is bound.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
