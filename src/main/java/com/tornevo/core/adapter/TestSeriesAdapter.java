/*
 * Cards show title, test and PDF counts, price and logo; a share button appears only when a link
 * listener was given. The two constructors fill separate fields: the first leaves every listener
 * null, and the second leaves screenName null. open() picks the route. A SearchListener activity
 * wins; otherwise the selection goes to the fragment listener or to the activity-scoped
 * TestSeriesViewModel. Then either testSeriesListener moves to the titles, or TestSeriesActivity
 * starts with the screen name.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.listener.SearchListener;
import com.tornevo.core.listener.TestSeriesFragmentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.TestSeriesViewModel;

import java.util.List;

/**
 * Lists test series as cards (logo, title, test and PDF counts, price). A tap selects the series
 * and opens its test titles: through the search screen's listener, through the test series
 * screen's listeners, or else by starting TestSeriesActivity with the screen name given.
 */
public class TestSeriesAdapter extends RecyclerView.Adapter<TestSeriesAdapter.ViewHolder> {

    private final Activity activity;
    private final List<TestSeriesModel> testSeriesModels;
    /**
     * Set only by the first constructor and sent as the screenName extra; with the second
     * constructor it stays null.
     */
    private String screenName;
    private TestSeriesListener testSeriesListener;
    private DynamicLinkListener dynamicLinkListener;
    private TestSeriesFragmentListener testSeriesFragmentListener;

    /**
     * For a screen that is not the test series screen (search, home): the screen name goes to
     * TestSeriesActivity, which then opens the titles of the selected series directly.
     */
    public TestSeriesAdapter(Activity activity, String screenName, List<TestSeriesModel> testSeriesModels) {
        this.activity = activity;
        this.screenName = screenName;
        this.testSeriesModels = testSeriesModels;
    }

    /**
     * For the test series screen's lists: selection goes through the fragment's listener, opening
     * through the activity's, and sharing through the link listener.
     */
    public TestSeriesAdapter(Activity activity, TestSeriesListener testSeriesListener, DynamicLinkListener dynamicLinkListener,
                             TestSeriesFragmentListener testSeriesFragmentListener, List<TestSeriesModel> testSeriesModels) {
        this.activity = activity;
        this.testSeriesListener = testSeriesListener;
        this.dynamicLinkListener = dynamicLinkListener;
        this.testSeriesFragmentListener = testSeriesFragmentListener;
        this.testSeriesModels = testSeriesModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_series_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TestSeriesModel model = testSeriesModels.get(position);
        holder.title.setText(model.getTitle());
        // countOf turns a null or empty count into "0". With totalTestTitle null and totaltestpdf
        // "4", the string is formatted with "0" and "4".
        holder.counts.setText(activity.getString(R.string.test_series_item_counts,
                countOf(model.getTotalTestTitle()), countOf(model.getTotaltestpdf())));
        // A null, empty or "0" price shows the free text. Any other string, such as "499", goes
        // into test_series_item_price as it is, so "0.00" would show as a price.
        if (model.getPrice() == null || model.getPrice().isEmpty() || "0".equals(model.getPrice())) {
            holder.price.setText(R.string.test_series_item_free);
        } else {
            holder.price.setText(activity.getString(R.string.test_series_item_price, model.getPrice()));
        }
        Tools.displayImageOriginal(activity, holder.logo, model.getLogo());

        // Both the card and its view button open the same series.
        holder.itemView.setOnClickListener(v -> open(model));
        holder.view.setOnClickListener(v -> open(model));

        // Only the second constructor can set the link listener, so cards from the first never
        // show share; sharing passes just the title.
        if (dynamicLinkListener != null) {
            holder.share.setVisibility(View.VISIBLE);
            holder.share.setOnClickListener(v -> dynamicLinkListener.shareWithoutLink(model.getTitle()));
        } else {
            holder.share.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps any other string unchanged, including non-numeric ones.
     */
    private static String countOf(String count) {
        return count == null || count.isEmpty() ? "0" : count;
    }

    private void open(TestSeriesModel model) {
        // The search screen is checked first. If the activity implements SearchListener, it takes
        // selection and navigation itself, and the listeners and view model below are skipped;
        // setMyTest(false) marks the series as not one of the user's own.
        if (activity instanceof SearchListener) {
            SearchListener searchListener = (SearchListener) activity;
            searchListener.setMyTest(false);
            searchListener.setSelectedTestSeries(model);
            searchListener.moveToTestTitleFragment();
            return;
        }
        // With no fragment listener, the selection is stored in the TestSeriesViewModel scoped to
        // the activity, which is the instance its fragments get from the same provider. If the
        // activity is no FragmentActivity either, the selection is stored nowhere.
        if (testSeriesFragmentListener != null) {
            testSeriesFragmentListener.setMyTest();
            testSeriesFragmentListener.setSelectedTestSeries(model);
        } else if (activity instanceof FragmentActivity) {
            TestSeriesViewModel viewModel = new ViewModelProvider((FragmentActivity) activity).get(TestSeriesViewModel.class);
            viewModel.setMyTestSeries(false);
            viewModel.setSelectedTestSeries(model);
        }
        // Navigation does not depend on where the selection went: with testSeriesListener the
        // switch happens in place, otherwise TestSeriesActivity is started.
        if (testSeriesListener != null) {
            testSeriesListener.moveToTestTitleFragment();
        } else {
            Intent intent = new Intent(activity, TestSeriesActivity.class);
            intent.putExtra("screenName", screenName);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return testSeriesModels == null ? 0 : testSeriesModels.size();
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
