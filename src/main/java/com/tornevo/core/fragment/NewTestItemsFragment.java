/*
 * Base for the three test pages: it builds the shared layout, asks for the selected series
 * asynchronously and redraws the page from a subclass-supplied list of Row values whenever the
 * series arrives, the title data arrives or the page resumes. show() is the single redraw path; it
 * decides the buy button from showsBuyButton and isPurchased, then replaces the adapter with one
 * built from rows(). Subclasses supply rows() and emptyMessage() and reuse isUnlocked, openPdf,
 * orDash and toast. The TestTitleFragmentListener calls are forwarded to the activity-scoped
 * TestSeriesViewModel or the host, or left empty for a subclass to override.
 */
package com.tornevo.core.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornevo.core.R;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.listener.TestTitleFragmentListener;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestPdfModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;

import java.util.List;

/**
 * What the three pages of NewTestTitleActivity share (test titles, test PDFs, subjective tests): the
 * selected test series, whether the user owns it, and a list of rows read from the test title
 * response the view model cached before the pages were made. An item is open when the series is
 * owned (the "isPurchased" argument is "1", the series is free, or it is among the user's own series)
 * or when the item itself is free (free_flag "1").
 */
public abstract class NewTestItemsFragment extends Fragment implements TestTitleFragmentListener {

    /**
     * The item type a test series is bought with (the one the hosts' Paytm checksum uses too).
     */
    public static final int TEST_SERIES_ITEM_TYPE = 3;

    /**
     * Activity-scoped, so all three pages read the same cached titles, PDFs, subjective tests,
     * test mode and selected items.
     */
    protected TestSeriesViewModel testSeriesViewModel;
    /**
     * Null until setView delivers the selection; until then isPurchased looks only at the argument
     * and no buy button is shown.
     */
    protected TestSeriesModel testSeriesModel;
    private Button buyButton;
    private RecyclerView itemList;
    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_test_list, container, false);
        buyButton = rootView.findViewById(R.id.test_buy_button);
        itemList = rootView.findViewById(R.id.test_item_list);
        emptyText = rootView.findViewById(R.id.test_item_empty);
        itemList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        testSeriesViewModel = new ViewModelProvider(requireActivity()).get(TestSeriesViewModel.class);
        // The selection answers through setView, which shows the page.
        loadSelectedSeries();
        return rootView;
    }

    /**
     * Asks the view model for the selected series.
     */
    protected void loadSelectedSeries() {
        testSeriesViewModel.getSelectedTestSeries(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so lock states and rows are recomputed from the view model's
        // current data each time the page comes back.
        show();
    }

    /**
     * The rows of this page.
     */
    protected abstract List<Row> rows();

    /**
     * The text shown when the page has no rows.
     */
    @StringRes
    protected abstract int emptyMessage();

    /**
     * Whether this page offers to buy the series.
     */
    protected boolean showsBuyButton() {
        return false;
    }

    /**
     * Whether the user owns the selected series.
     */
    public boolean isPurchased() {
        // Checked in order: an isPurchased argument of "1" wins outright; with no selected series
        // or no id the answer is false; a price of zero or less counts as owned; otherwise the id
        // must equal one of the user's series ids by string equality. Example: price "0" returns
        // true before the user's list is read, while price "199" with no matching id returns
        // false.
        Bundle arguments = getArguments();
        if (arguments != null && "1".equals(arguments.getString("isPurchased"))) {
            return true;
        }
        if (testSeriesModel == null || testSeriesModel.getId() == null) {
            return false;
        }
        if (priceOf(testSeriesModel) <= 0) {
            return true;
        }
        for (TestSeriesModel mine : testSeriesViewModel.getMyTestSeries()) {
            if (testSeriesModel.getId().equals(mine.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an item with this free flag can be opened.
     */
    public boolean isUnlocked(String freeFlag) {
        // The free flag is tested first, so a free item is open without the ownership check being
        // run at all.
        return "1".equals(freeFlag) || isPurchased();
    }

    /**
     * Trims the price before parsing; a null price or text that is not a number counts as 0. For
     * example " 249 " gives 249.0 and "abc" gives 0.
     */
    static double priceOf(TestSeriesModel model) {
        try {
            return model.getPrice() == null ? 0 : Double.parseDouble(model.getPrice().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected void show() {
        // Callbacks and onResume can arrive before the views exist or after the fragment is
        // detached; in both cases nothing is drawn.
        if (itemList == null || !isAdded()) {
            return;
        }
        // The offer needs a page that allows it, a selected series with an id, and no ownership;
        // the button text formats the raw price string as it arrived.
        if (showsBuyButton() && testSeriesModel != null && testSeriesModel.getId() != null && !isPurchased()) {
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setText(getString(R.string.tests_buy_series, testSeriesModel.getPrice()));
            buyButton.setOnClickListener(v -> buy());
        } else {
            buyButton.setVisibility(View.GONE);
        }
        // rows() is called again on every redraw, so subclasses rebuild rows and lock states from
        // current data.
        List<Row> rows = rows();
        if (rows.isEmpty()) {
            itemList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(emptyMessage());
        } else {
            emptyText.setVisibility(View.GONE);
            itemList.setVisibility(View.VISIBLE);
            itemList.setAdapter(new RowAdapter(rows));
        }
    }

    /**
     * Buys the selected series through the host's purchase flow (the purchase record, then the
     * Razorpay order and checkout).
     */
    protected void buy() {
        // Needs a host implementing TestSeriesListener and a selected series; a non-numeric id
        // then stops the purchase before any transaction starts.
        if (!(getActivity() instanceof TestSeriesListener) || testSeriesModel == null) {
            return;
        }
        int seriesId;
        try {
            seriesId = Integer.parseInt(testSeriesModel.getId());
        } catch (NumberFormatException e) {
            return;
        }
        ((TestSeriesListener) getActivity()).startTransaction(seriesId, TEST_SERIES_ITEM_TYPE,
                testSeriesModel.getTitle(), testSeriesModel.getPrice(), 0);
    }

    protected void toast(@StringRes int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a paper's PDF in the device's viewer.
     */
    protected void openPdf(String url) {
        // A null or blank url gives a toast instead of a launch; the url is trimmed before
        // parsing.
        if (url == null || url.trim().isEmpty()) {
            toast(R.string.tests_pdf_missing);
            return;
        }
        try {
            // Hands the uri to whatever installed app handles ACTION_VIEW; with none,
            // ActivityNotFoundException is turned into a toast instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
        } catch (ActivityNotFoundException e) {
            toast(R.string.tests_no_pdf_viewer);
        }
    }

    /**
     * Used for detail fields: null or empty becomes "-", so each slot of the details format always
     * shows something.
     */
    static String orDash(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    @Override
    public void setView(TestSeriesModel testSeriesModel) {
        // Where the asynchronous selection lands: stores the series and redraws, which also
        // reevaluates ownership and the buy button.
        this.testSeriesModel = testSeriesModel;
        show();
    }

    /**
     * A quiz test series is read as the test series it is (the same id, title and price fields).
     */
    @Override
    public void setView(QuizTestSeriesDataModel quizTestSeriesDataModel) {
        // The Gson round trip copies every JSON field whose name matches from the quiz model into
        // a new TestSeriesModel; fields without a counterpart are dropped and absent ones keep
        // their defaults.
        Gson gson = new Gson();
        setView(gson.fromJson(gson.toJson(quizTestSeriesDataModel), TestSeriesModel.class));
    }

    @Override
    public void setLayoutForNoConnection() {
        // On a failed load the list is hidden and the load-failed text takes its place; the buy
        // button keeps its current state.
        if (itemList == null || !isAdded()) {
            return;
        }
        itemList.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.tests_title_load_failed);
    }

    @Override
    public void loadingData(boolean loading) {
        // Forwarded only when the host itself implements TestTitleFragmentListener; otherwise the
        // loading state is ignored.
        if (getActivity() instanceof TestTitleFragmentListener) {
            ((TestTitleFragmentListener) getActivity()).loadingData(loading);
        }
    }

    @Override
    public void setTestTitle(List<TestTitleModel> testTitleModelList, List<TestPdfModel> testPdfModelList,
                             List<TestSubjectiveModel> testSubjectiveModelList) {
        // The lists passed in are not used; show reads the cached lists from the view model
        // through rows().
        show();
    }

    @Override
    public void setTestMode(int testMode) {
        // Kept in the shared view model, where NewTestTitleFragment.selectTestTitle reads it back
        // to choose the player screen.
        testSeriesViewModel.setTestMode(testMode);
    }

    /**
     * Empty here; NewTestTitleFragment overrides this and the two attempt-count callbacks below.
     */
    @Override
    public void selectTestTitle(TestTitleModel testTitleModel) {
    }

    @Override
    public void testAttemptCountSuccess(TestTitleModel testTitleModel, boolean isReattempt) {
    }

    @Override
    public void testAttemptCountFailure(TestTitleModel testTitleModel) {
    }

    @Override
    public void getTestAttemptsCount(TestTitleModel testTitleModel, boolean isReattempt) {
        // This fragment is passed as the listener for the answer, with isReattempt carried through
        // unchanged.
        testSeriesViewModel.getTestAttemptsCount(this, testTitleModel, isReattempt);
    }

    @Override
    public void reattemptTest(TestTitleModel testTitleModel) {
        testSeriesViewModel.reattemptTest(testTitleModel, this);
    }

    @Override
    public boolean isTestPaperPresent(TestTitleModel testTitleModel) {
        // Whether a stored attempt exists for the test is answered from the view model's data.
        return testSeriesViewModel.isTestAttemptPresent(testTitleModel);
    }

    @Override
    public TestPaperModel getTestPaperPresent(TestTitleModel testTitleModel) {
        return testSeriesViewModel.getTestAttemptPresent(testTitleModel);
    }

    @Override
    public void moveToTestSubjective(TestSubjectiveModel testSubjectiveModel) {
    }

    @Override
    public void insertLead(String remark) {
        if (getActivity() instanceof TestTitleFragmentListener) {
            ((TestTitleFragmentListener) getActivity()).insertLead(remark);
        }
    }

    /**
     * One row: a title, a line of details, and what a tap does (or "Locked").
     */
    protected static class Row {
        final String title;
        final String details;
        final String action;
        /**
         * locked only changes the action text's colour; a tap still runs onClick, which is where
         * each page decides to toast or open.
         */
        final boolean locked;
        final Runnable onClick;

        Row(String title, String details, String action, boolean locked, Runnable onClick) {
            this.title = title;
            this.details = details;
            this.action = action;
            this.locked = locked;
            this.onClick = onClick;
        }
    }

    /**
     * Renders Row values into test_item_row views; it holds nothing but the list, so show()
     * replaces it wholesale on every redraw.
     */
    static class RowAdapter extends RecyclerView.Adapter<RowAdapter.ViewHolder> {
        private final List<Row> rows;

        RowAdapter(List<Row> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.test_item_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Row row = rows.get(position);
            holder.title.setText(row.title);
            holder.details.setText(row.details);
            holder.action.setText(row.action);
            // Locked rows use the tests_locked colour and open ones tests_open, set on every bind
            // because holders are recycled.
            holder.action.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                    row.locked ? R.color.tests_locked : R.color.tests_open));
            holder.itemView.setOnClickListener(v -> row.onClick.run());
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView details;
            final TextView action;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.test_item_title);
                details = itemView.findViewById(R.id.test_item_details);
                action = itemView.findViewById(R.id.test_item_action);
            }
        }
    }
}
