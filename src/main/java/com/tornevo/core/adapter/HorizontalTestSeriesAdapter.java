/*
 * Shows test series as horizontal cards with a logo and a title. Tapping the card or its button
 * hands the chosen series to the listener and opens TestSeriesActivity, passing the home
 * fragment's TAG as the "screenName" extra.
 */
package com.tornevo.core.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.databinding.HorizontalHomeTestSeriesItemBinding;
import com.tornevo.core.fragment.HorizontalHomeFragment;
import com.tornevo.core.listener.TestSeriesFragmentListener;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

public class HorizontalTestSeriesAdapter extends RecyclerView.Adapter<HorizontalTestSeriesAdapter.ViewHolder> {
    private List<TestSeriesModel> models;
    private MainActivity activity;
    private TestSeriesFragmentListener listener;

    public HorizontalTestSeriesAdapter(List<TestSeriesModel> models, MainActivity activity, TestSeriesFragmentListener listener){
        this.models = models;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(HorizontalHomeTestSeriesItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position){
        TestSeriesModel model = models.get(position);
        // The image loads through the activity context, not the holder's view context.
        Tools.displayImageOriginal(activity, holder.binding.thumbnail, model.getLogo());
        holder.binding.title.setText(model.getTitle());
        // The selected state lets a marquee-styled title scroll.
        holder.binding.title.setSelected(true);
        // Both listeners capture this position's model and are replaced on every bind, so a
        // recycled holder never opens a stale series.
        holder.binding.main.setOnClickListener(view -> onClick(model));
        holder.binding.viewButton.setOnClickListener(view -> onClick(model));
    }

    /**
     * Order matters here. setMyTest and setSelectedTestSeries run before startActivity, because
     * the series travels only through the listener and not in the Intent. The "screenName" extra
     * carries HorizontalHomeFragment.TAG so TestSeriesActivity receives the launching screen's
     * tag.
     */
    private void onClick(TestSeriesModel single){
        listener.setMyTest();
        listener.setSelectedTestSeries(single);
        Intent intent = new Intent(activity, TestSeriesActivity.class);
        intent.putExtra("screenName", HorizontalHomeFragment.TAG);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount(){
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        HorizontalHomeTestSeriesItemBinding binding;
        public ViewHolder(@NonNull HorizontalHomeTestSeriesItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
