/*
 * Binds each result entry to a row showing its title, its kind and its eligibility name. The list
 * is kept as given, so any change to it appears only after the caller notifies the adapter.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.EligibilityListModel;

import java.util.List;

/**
 * The courses and test series of the eligibility result: title, kind and the eligibility they
 * belong to.
 */
public class EligibilityResultAdapter extends RecyclerView.Adapter<EligibilityResultAdapter.ResultHolder> {

    private final Context context;
    private final List<EligibilityListModel> mList;

    public EligibilityResultAdapter(Context context, List<EligibilityListModel> list) {
        this.context = context;
        // Not copied; the caller's list is read directly on every bind and count.
        this.mList = list;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.element_eligibility_result, parent, false);
        return new ResultHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        EligibilityListModel item = mList.get(position);
        holder.title.setText(item.getTitle());
        // Only TYPE_COURSE reads as a course. Every other type value is labelled as a test series.
        holder.type.setText(item.getType() == EligibilityListModel.TYPE_COURSE
                ? R.string.eligibility_course : R.string.eligibility_test_series);
        holder.name.setText(item.getEligibilityName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView type;
        final TextView name;

        ResultHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.eligibility_item_title);
            type = itemView.findViewById(R.id.eligibility_item_type);
            name = itemView.findViewById(R.id.eligibility_item_name);
        }
    }
}
