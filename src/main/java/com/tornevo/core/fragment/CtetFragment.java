/*
 * Shows the CTET subset of the paid series list held in the activity-scoped TestSeriesViewModel.
 * It filters that cached list again on creation, on every resume, and whenever a fetch reports
 * back through setTestSeries. The view model is shared with the host activity, so the list is
 * whatever the last fetch left there. This fragment only reads that list and asks for refetches,
 * passing itself as the listener. A selected series is written into the shared view model with
 * solutions shown, and sharing always sends plain text without a dynamic link.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.TestSeriesAdapter;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.listener.TestSeriesFragmentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The CTET screen of TestSeriesActivity (the home's CTET tile opens the test series screen with the
 * CTET flag): the cached paid test series that are about CTET, found by "CTET" in their title or
 * eligibility. Pulling down fetches the paid series again.
 */
public class CtetFragment extends Fragment implements TestSeriesFragmentListener, DynamicLinkListener {

    public static final String TAG = "CtetFragment";
    /**
     * Kept lower-case because mentionsCtet lowers the text with Locale.ROOT before calling
     * contains; an upper-case value here would never match anything.
     */
    static final String CTET = "ctet";

    private TestSeriesViewModel testSeriesViewModel;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView testSeriesList;
    private LinearLayout noNetworkLayout;
    private LinearLayout noTestSeriesLayout;
    private TextView noTestSeriesMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test_series, container, false);
        swipeRefresh = rootView.findViewById(R.id.test_series_swipe_refresh);
        testSeriesList = rootView.findViewById(R.id.test_series_list);
        noNetworkLayout = rootView.findViewById(R.id.no_network_layout);
        noTestSeriesLayout = rootView.findViewById(R.id.no_test_series_layout);
        noTestSeriesMessage = rootView.findViewById(R.id.no_test_series_message);

        // Scoped to the activity, not this fragment, so the cached list and the selection are the
        // ones the host and its other screens see.
        testSeriesViewModel = new ViewModelProvider(requireActivity()).get(TestSeriesViewModel.class);
        testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Refreshing passes this fragment as the listener, so the spinner is stopped in
        // setTestSeries or setLayoutForNoConnection.
        swipeRefresh.setOnRefreshListener(() -> testSeriesViewModel.fetchAllTestSeries(this));
        // Draws whatever is already cached before the fetch below returns; an empty cache shows
        // the no-CTET message until then.
        showCtetSeries();
        // the host's own fetch of the list tells no fragment when it comes
        testSeriesViewModel.fetchAllTestSeries(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filters again on every return, because another screen sharing the view model may have
        // refreshed the list in the meantime.
        showCtetSeries();
    }

    /**
     * The series whose title or eligibility names CTET, in any case.
     */
    static List<TestSeriesModel> ctetSeries(List<TestSeriesModel> testSeriesModels) {
        List<TestSeriesModel> ctet = new ArrayList<>();
        // Keeps the input order and adds each series at most once. For example, a title of "Ctet
        // Mock 3" matches, and so does a title of "Paper II" whose eligibility is "CTET Paper".
        for (TestSeriesModel model : testSeriesModels) {
            if (mentionsCtet(model.getTitle()) || mentionsCtet(model.getEligibility_name())) {
                ctet.add(model);
            }
        }
        return ctet;
    }

    private static boolean mentionsCtet(String text) {
        // Null text counts as no mention. Locale.ROOT keeps lower-casing independent of the device
        // language, so "CTET" always becomes "ctet".
        return text != null && text.toLowerCase(Locale.ROOT).contains(CTET);
    }

    private void showCtetSeries() {
        // A null list view means onCreateView has not bound the views yet, so there is nothing to
        // draw.
        if (testSeriesList == null) {
            return;
        }
        // Filters the view model's current cache, not the list passed to setTestSeries.
        List<TestSeriesModel> models = ctetSeries(testSeriesViewModel.getAllTestSeries());
        // Any redraw from the cache hides the no-network notice, even if the last fetch failed.
        noNetworkLayout.setVisibility(View.GONE);
        if (models.isEmpty()) {
            testSeriesList.setVisibility(View.GONE);
            noTestSeriesLayout.setVisibility(View.VISIBLE);
            noTestSeriesMessage.setText(R.string.tests_no_ctet_test_series);
            return;
        }
        noTestSeriesLayout.setVisibility(View.GONE);
        testSeriesList.setVisibility(View.VISIBLE);
        // The host receives item callbacks only if it implements TestSeriesListener; otherwise
        // null is passed.
        TestSeriesListener host = getActivity() instanceof TestSeriesListener ? (TestSeriesListener) getActivity() : null;
        // A new adapter on each call replaces the old one with the freshly filtered list.
        testSeriesList.setAdapter(new TestSeriesAdapter(requireActivity(), host, this, this, models));
    }

    @Override
    public void setTestSeries(List<TestSeriesModel> testSeriesModelList) {
        // Fetch results can arrive after the fragment is detached; they are dropped then, because
        // the views and resources are no longer usable.
        if (!isAdded()) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        // The list passed in is not used; showCtetSeries rereads the view model's cache and
        // filters that.
        showCtetSeries();
    }

    @Override
    public void setLayoutForNoConnection() {
        if (!isAdded()) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        // The no-network notice replaces the screen only when no CTET series is cached; otherwise
        // the older list stays visible.
        if (ctetSeries(testSeriesViewModel.getAllTestSeries()).isEmpty()) {
            testSeriesList.setVisibility(View.GONE);
            noTestSeriesLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        // Opening a series from this list clears the hide-solution flag before storing the
        // selection, so a flag left by another screen does not carry over.
        testSeriesViewModel.setHideSolution(false);
        testSeriesViewModel.setSelectedTestSeries(testSeriesModel);
    }

    @Override
    public void setMyTest() {
        testSeriesViewModel.setMyTestSeries(false);
    }

    @Override
    public void setQuizTestSeries(List<QuizTestSeriesDataModel> quizTestSeriesDataModelList) {
    }

    @Override
    public void setSelectedTestSeries(QuizTestSeriesDataModel testSeriesModel) {
    }

    @Override
    public void generateDynamicLink(String id, String title, String linkType) {
        // Never builds a link: the id and link type are ignored, and only the title is shared as
        // plain text.
        shareWithoutLink(title);
    }

    @Override
    public void shareWithoutLink(String title) {
        // The text comes from TestSeriesFragment.shareText, so both screens share the same
        // wording.
        AppUtil.share(getContext(), TestSeriesFragment.shareText(this, title));
    }
}
