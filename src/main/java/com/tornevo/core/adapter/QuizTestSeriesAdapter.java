/*
 * Shows quiz test series cards from a list that updateData replaces whole. Each card shows the
 * title, test and PDF counts with a missing count read as "0", and a price where null, empty or
 * "0" shows as free. Tapping the card or its view button runs open, which first sets the series as
 * selected through the fragment listener and then asks the activity listener to move to the
 * test-title fragment. Share passes only the title to the link listener.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.listener.TestSeriesFragmentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the quiz test series as cards (logo, title, test and PDF counts, price). A tap selects the
 * series through the fragment's listener and opens its tests through the activity's; share goes
 * through the link listener.
 */
public class QuizTestSeriesAdapter extends RecyclerView.Adapter<QuizTestSeriesAdapter.ViewHolder> {

    private final Activity activity;
    private final TestSeriesFragmentListener testSeriesFragmentListener;
    private final TestSeriesListener testSeriesListener;
    private final DynamicLinkListener dynamicLinkListener;
    /**
     * Starts empty so the count is 0 before the first update. updateData stores the caller's list
     * itself, not a copy.
     */
    private List<QuizTestSeriesDataModel> quizTestSeries = new ArrayList<>();

    public QuizTestSeriesAdapter(Activity activity, TestSeriesFragmentListener testSeriesFragmentListener,
                                 TestSeriesListener testSeriesListener, DynamicLinkListener dynamicLinkListener) {
        this.activity = activity;
        this.testSeriesFragmentListener = testSeriesFragmentListener;
        this.testSeriesListener = testSeriesListener;
        this.dynamicLinkListener = dynamicLinkListener;
    }

    public void updateData(List<QuizTestSeriesDataModel> quizTestSeries) {
        this.quizTestSeries = quizTestSeries;
        // The whole list was swapped, so a full refresh is needed; a null list would make
        // getItemCount throw.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_series_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuizTestSeriesDataModel model = quizTestSeries.get(position);
        holder.title.setText(model.getTitle());
        // Example: totaltesttitle null and totaltestpdf "4" are shown as "0" and "4".
        holder.counts.setText(activity.getString(R.string.test_series_item_counts,
                countOf(model.getTotaltesttitle()), countOf(model.getTotaltestpdf())));
        // Example: price "" or "0" shows the free label; "199" is formatted into the price string.
        if (model.getPrice() == null || model.getPrice().isEmpty() || "0".equals(model.getPrice())) {
            holder.price.setText(R.string.test_series_item_free);
        } else {
            holder.price.setText(activity.getString(R.string.test_series_item_price, model.getPrice()));
        }
        Tools.displayImageOriginal(activity, holder.logo, model.getLogo());
        // The card and its view button share one action, so both paths select and navigate the
        // same way.
        holder.itemView.setOnClickListener(v -> open(model));
        holder.view.setOnClickListener(v -> open(model));
        // Only the title is passed; no link is built here.
        holder.share.setOnClickListener(v -> dynamicLinkListener.shareWithoutLink(model.getTitle()));
    }

    private static String countOf(String count) {
        // Null or empty becomes "0"; any other text, numeric or not, is shown as is.
        return count == null || count.isEmpty() ? "0" : count;
    }

    private void open(QuizTestSeriesDataModel model) {
        // The series is set as selected before the move is requested.
        testSeriesFragmentListener.setSelectedTestSeries(model);
        testSeriesListener.moveToTestTitleFragment();
    }

    @Override
    public int getItemCount() {
        return quizTestSeries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView title;
        final TextView counts;
        final TextView price;
        final TextView view;
        final TextView share;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.test_series_logo);
            title = itemView.findViewById(R.id.test_series_title);
            counts = itemView.findViewById(R.id.test_series_counts);
            price = itemView.findViewById(R.id.test_series_price);
            view = itemView.findViewById(R.id.test_series_view);
            share = itemView.findViewById(R.id.test_series_share);
        }
    }
}
