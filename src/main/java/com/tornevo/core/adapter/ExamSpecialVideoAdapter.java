/*
 * Reuses the paged exam-special list and overrides only the status label, which it shows for
 * videos that are live.
 */
package com.tornevo.core.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.model.ExamSpecialModel;

/**
 * The live tab's exam-special videos: the same paged list as the previous tab, with a "Live now"
 * label on videos whose live status is "1".
 */
public class ExamSpecialVideoAdapter extends EPSpecialPreviousAdapter {

    public ExamSpecialVideoAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected void bindStatus(TextView status, ExamSpecialModel item) {
        // Trimmed before the comparison, so " 1 " counts as live. A null or any other value hides
        // the label, and both branches set visibility because rows are recycled.
        if (item.getLiveStatus() != null && "1".equals(item.getLiveStatus().trim())) {
            status.setText(R.string.player_live_now);
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
    }
}
