/*
 * Keeps its own growing list of links. addData appends one page and notifies only the inserted
 * range; clearData empties the list before a fresh load. Rows show each link's title and image and
 * pass the tapped model to the listener.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.QuickLinkDataModel;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick links, page after page; a tapped link goes to the screen's QuickLinkOnClick.
 */
public class QuickLinkAdapter extends RecyclerView.Adapter<QuickLinkAdapter.LinkHolder> {

    public interface QuickLinkOnClick {
        void onClick(QuickLinkDataModel model);
    }

    private final QuickLinkOnClick listener;
    /**
     * The adapter owns this list; addData copies the given elements in, so later changes to the
     * caller's list do not show here.
     */
    private final List<QuickLinkDataModel> links = new ArrayList<>();

    public QuickLinkAdapter(QuickLinkOnClick listener) {
        this.listener = listener;
    }

    public void addData(List<QuickLinkDataModel> list) {
        int start = links.size();
        links.addAll(list);
        // The notify comes after addAll so the count already matches. Example: 10 links plus 5 new
        // ones insert positions 10 to 14.
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        links.clear();
        // Everything was removed, so a full refresh is used instead of a range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LinkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_link_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinkHolder holder, int position) {
        QuickLinkDataModel link = links.get(position);
        holder.title.setText(link.getTitle());
        Tools.displayImageOriginal(holder.itemView.getContext(), holder.image, link.getImage());
        // The listener gets the model bound at this moment; it is called with no null check.
        holder.itemView.setOnClickListener(v -> listener.onClick(link));
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    static final class LinkHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        LinkHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.quick_link_image);
            title = itemView.findViewById(R.id.quick_link_title);
        }
    }
}
