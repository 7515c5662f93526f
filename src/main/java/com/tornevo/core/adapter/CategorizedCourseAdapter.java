/*
 * Binds a list of course categories into RecyclerView rows, each showing a circular logo, the
 * category name and an optional animated badge. onCreateViewHolder inflates a row, and
 * CourseCategoryHolder looks up its views once. onBindViewHolder then fills those views from the
 * item at the given position. A tap on a row's card hands only the category name to the
 * CategorizedCourseListener passed to the constructor.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.utils.AppUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CategorizedCourseAdapter extends RecyclerView.Adapter<CategorizedCourseAdapter.CourseCategoryHolder> {

    private Context context;
    private CategorizedCourseListener categoryListener;
    /**
     * Stored by reference as passed, so changes the caller makes show after a notify call; its
     * size is the row count.
     */
    private List<CourseCategoryItem> mList;

    public CategorizedCourseAdapter(Context context, List<CourseCategoryItem> list, CategorizedCourseListener listener) {
        this.context = context;
        this.mList = list;
        this.categoryListener = listener;
    }

    @Override
    public CourseCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.alltopicrow, parent, false);
        // Replaces the inflated layout params so every row spans the full list width and is as
        // tall as its content.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new CourseCategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(CourseCategoryHolder holder, int position) {
        CourseCategoryItem item = mList.get(position);
        // Crops the logo to a circle and shows app_logo while it loads or if it fails;
        // DiskCacheStrategy.ALL caches both the source and the transformed image.
        Glide.with(context).load(item.getLogo()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.app_logo).error(R.drawable.app_logo)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.logo);//logo

        // Only the exact string "1" shows the badge. Null, empty or any other value takes the else
        // branch, which also hides a badge left over from a recycled row.
        if (!AppUtil.isNullOrEmpty(item.getGifDisplay()) && item.getGifDisplay().equals("1")) {
            holder.gif.setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(R.drawable.newbatch).into(holder.gif);
        } else {
            holder.gif.setVisibility(View.GONE);
        }

        holder.name.setText(item.getExamCategory());//name
        // The click reports only the category name, so a listener that needs other fields of the
        // item has to find them by that name.
        holder.cardView.setOnClickListener(view -> categoryListener.onItemClicked(item.getExamCategory()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class CourseCategoryHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView name;
        ImageView logo, gif;

        CourseCategoryHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.topicrowcard);
            name = itemView.findViewById(R.id.textviewtopic);
            logo = itemView.findViewById(R.id.logo);
            gif = itemView.findViewById(R.id.new_batch);
        }
    }

    public interface CategorizedCourseListener {
        void onItemClicked(String categoryName);
    }
}
