/*
 * Binds live classes into rows. On a tap it builds a FragmentLiveClassYoutubePaid carrying the
 * link, the numeric class id and the whole model as arguments. The new fragment goes to
 * LiveClassFragment.loadFragment, reached by going up two parent fragments from the list fragment,
 * so the adapter only works while the list sits at that depth.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.fragment.FragmentLiveClassYoutubePaid;
import com.tornevo.core.fragment.FragmentLiveClassesList;
import com.tornevo.core.fragment.LiveClassFragment;
import com.tornevo.core.model.ModelLiveClassesData;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;

/**
 * One row per live class of a FragmentLiveClassesList tab: thumbnail, "title | exam" and the
 * class time. A tap opens the class (FragmentLiveClassYoutubePaid) in LiveClassFragment's back
 * stack.
 */
public class RecyclerViewAdapterLiveClasses extends RecyclerView.Adapter<RecyclerViewAdapterLiveClasses.LiveClassViewHolder> {

    private final ArrayList<ModelLiveClassesData> liveClasses;
    private final Activity activity;
    private final FragmentLiveClassesList fragmentLiveClassesList;

    public RecyclerViewAdapterLiveClasses(ArrayList<ModelLiveClassesData> liveClasses, Activity activity, FragmentLiveClassesList fragmentLiveClassesList) {
        this.liveClasses = liveClasses;
        this.activity = activity;
        this.fragmentLiveClassesList = fragmentLiveClassesList;
    }

    @NonNull
    @Override
    public LiveClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveClassViewHolder(LayoutInflater.from(activity).inflate(R.layout.live_class_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveClassViewHolder holder, int position) {
        ModelLiveClassesData liveClass = liveClasses.get(position);
        // Example: title "Algebra" and exam "SSC" show "Algebra | SSC"; a null part is printed as
        // "null".
        holder.title.setText(liveClass.getTitle() + " | " + liveClass.getExam());
        holder.time.setText(liveClass.getDate_and_time());
        Tools.displayImageOriginal(activity, holder.thumbnail, liveClass.getThumbnail());
        holder.itemView.setOnClickListener(v -> openClass(liveClass));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; no null check is made.
        return liveClasses.size();
    }

    /**
     * Both parent lookups must succeed and the grandparent must be a LiveClassFragment, or the
     * call throws NullPointerException or ClassCastException.
     */
    private void openClass(ModelLiveClassesData liveClass) {
        Bundle arguments = new Bundle();
        arguments.putString("link", liveClass.getFile_link());
        // The model's id must hold a decimal integer, or parseInt throws NumberFormatException.
        arguments.putInt("classId", Integer.parseInt(liveClass.getId()));
        // The whole model goes along so the new fragment needs no second lookup; this compiles
        // only because the model is Serializable.
        arguments.putSerializable("modelLiveClassesData", liveClass);
        FragmentLiveClassYoutubePaid fragment = new FragmentLiveClassYoutubePaid();
        fragment.setArguments(arguments);
        // FragmentLiveClassesList sits in LiveClassesFragment, the first page of LiveClassFragment.
        ((LiveClassFragment) fragmentLiveClassesList.getParentFragment().getParentFragment()).loadFragment(fragment);
    }

    static class LiveClassViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView time;

        LiveClassViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
        }
    }
}
