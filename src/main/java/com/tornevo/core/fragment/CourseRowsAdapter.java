/*
 * Lists course rows, keeping its own copy of the rows. setRows replaces that copy and redraws
 * every row. Each Row carries its own tap action, so callers attach behaviour through a Runnable
 * instead of a listener interface.
 */
package com.tornevo.core.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The course rows of the Drive and teacher course lists: thumbnail, name and price; a tap runs the
 * row's action.
 */
class CourseRowsAdapter extends RecyclerView.Adapter<CourseRowsAdapter.RowViewHolder> {

    static class Row {
        final String name, price, image;
        /**
         * This runs when the row is tapped; a null action throws on tap.
         */
        final Runnable onClick;

        Row(String name, String price, String image, Runnable onClick) {
            this.name = name;
            this.price = price;
            this.image = image;
            this.onClick = onClick;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    void setRows(List<Row> list) {
        // Copying the list means later changes to the caller's list do not affect what is shown;
        // setRows(null) throws.
        rows.clear();
        rows.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        Row row = rows.get(position);
        holder.name.setText(row.name);
        // A null price still shows the price template, with empty text in it.
        holder.price.setText(holder.itemView.getContext().getString(R.string.up_course_price, row.price == null ? "" : row.price));
        Tools.displayImageOriginal(holder.itemView.getContext(), holder.thumbnail, row.image);
        // The listener is replaced on every bind, so a recycled view always runs the action of the
        // row it currently shows.
        holder.itemView.setOnClickListener(view -> row.onClick.run());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name, price;

        RowViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.course_row_thumbnail);
            name = itemView.findViewById(R.id.course_row_name);
            price = itemView.findViewById(R.id.course_row_price);
        }
    }
}
