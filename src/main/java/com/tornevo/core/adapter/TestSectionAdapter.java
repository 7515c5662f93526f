/*
 * Holds no selection state. When binding it asks the listener whether each section is chosen, and
 * it sends every tap to the listener's swap method. The listener owns the chosen set, so a box
 * shows a changed choice only once the adapter binds that row again.
 */
package com.tornevo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.listener.TestSectionListener;
import com.tornevo.core.model.TestSectionServerModel;

import java.util.List;

/**
 * The sections of a test to choose from (TestSectionActivity): a tap chooses a section or drops it
 * through the listener, and the box shows whether it is chosen.
 */
public class TestSectionAdapter extends RecyclerView.Adapter<TestSectionAdapter.ViewHolder> {

    private final List<TestSectionServerModel> testSectionServerModelList;
    private final TestSectionListener listener;

    public TestSectionAdapter(List<TestSectionServerModel> testSectionServerModelList, TestSectionListener listener) {
        this.testSectionServerModelList = testSectionServerModelList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_test_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TestSectionServerModel model = testSectionServerModelList.get(position);
        holder.title.setText(model.getSectionTitle());
        // The checked state is read from the listener on every bind, so a recycled holder never
        // keeps another section's mark.
        holder.check.setChecked(listener.isSectionSelected(model));
        // One handler serves both the row and the box, so either tap swaps. A CheckBox toggles its
        // own mark when clicked, while a tap on the row changes the box only after a rebind.
        View.OnClickListener swap = view -> listener.swapSelectedTestSectionModel(model);
        holder.itemView.setOnClickListener(swap);
        holder.check.setOnClickListener(swap);
    }

    @Override
    public int getItemCount() {
        return testSectionServerModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final CheckBox check;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.test_section_title);
            check = itemView.findViewById(R.id.test_section_check);
        }
    }
}
