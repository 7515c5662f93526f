/*
 * Turns a list of tiles into grid rows, each with an image, a title and a background, and hands
 * every tap to one listener that the screen sets after construction. A grid tap reports the tile's
 * adapter position at the moment of the tap. click lets the screen open a tile from outside the
 * grid through the same listener. Grid taps made before any listener is set are dropped.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.GridModel;

import java.util.List;

/**
 * The home screen's tiles; a tap hands the tile's title, position and id to the listener.
 */
public class HomeGridAdapter extends RecyclerView.Adapter<HomeGridAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, String title, int position, int id);
    }

    private final Context context;
    private final List<GridModel> items;
    private OnItemClickListener listener;

    public HomeGridAdapter(Context context, List<GridModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces any earlier listener. Both grid taps and click go to whichever listener was set
     * last.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens a tile that the grid doesn't show (the drawer's more list), through the same listener. */
    public void click(View view, String title, int id) {
        // The position passed here is always -1. Grid taps pass the row's adapter position at tap
        // time instead.
        listener.onItemClick(view, title, -1, id);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GridModel item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.image.setImageResource(item.getImage());
        holder.itemView.setBackgroundResource(item.getBackground());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time rather than taking the bound position, so
                // a row that moved since binding reports where it is now. While the row is being
                // removed it gives RecyclerView.NO_POSITION, which is -1.
                listener.onItemClick(v, item.getTitle(), holder.getAdapterPosition(), item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.tile_image);
            title = itemView.findViewById(R.id.tile_title);
        }
    }
}
