/*
 * Lists the free test series from the server, with pull-to-refresh and separate layouts for no
 * network and for no series. onCreateView binds the views and takes the activity-scoped
 * TestSeriesViewModel. It then calls fetchFreeTestSeries with this fragment as the listener. The
 * answer comes back through setTestSeries or setLayoutForNoConnection. A series picked in the
 * adapter is stored on the shared view model, so the activity's other screens read the same
 * selection. Sharing always takes the plain-text path.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import java.util.List;

/**
 * The previous years' papers (PreviousYearsPaperActivity): the free test series from the server. A
 * series opens its tests through the host's moveToTestTitleFragment.
 */
public class FreeTestSeriesFragment extends Fragment implements TestSeriesFragmentListener, DynamicLinkListener {

    /**
     * Tag under which the host can add or find this fragment.
     */
    public static final String TAG = "FreeTestSeriesFragment";

    private TestSeriesViewModel testSeriesViewModel;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView testSeriesList;
    private LinearLayout noNetworkLayout;
    private LinearLayout noTestSeriesLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test_series, container, false);
        swipeRefresh = rootView.findViewById(R.id.test_series_swipe_refresh);
        testSeriesList = rootView.findViewById(R.id.test_series_list);
        noNetworkLayout = rootView.findViewById(R.id.no_network_layout);
        noTestSeriesLayout = rootView.findViewById(R.id.no_test_series_layout);

        // Scoped to the activity, not the fragment, so the series stored by setSelectedTestSeries
        // stays visible to the activity's other fragments.
        testSeriesViewModel = new ViewModelProvider(requireActivity()).get(TestSeriesViewModel.class);
        testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // A pull repeats the same request with the same listener; whichever callback answers stops
        // the spinner.
        swipeRefresh.setOnRefreshListener(() -> testSeriesViewModel.fetchFreeTestSeries(this));
        testSeriesViewModel.fetchFreeTestSeries(this);
        return rootView;
    }

    @Override
    public void setTestSeries(List<TestSeriesModel> testSeriesModelList) {
        // The answer can arrive after the fragment is detached, when requireActivity would throw;
        // it is then dropped.
        if (!isAdded()) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        // A successful answer always clears the no-network layout, even when the list turns out
        // empty.
        noNetworkLayout.setVisibility(View.GONE);
        if (testSeriesModelList.isEmpty()) {
            testSeriesList.setVisibility(View.GONE);
            noTestSeriesLayout.setVisibility(View.VISIBLE);
            return;
        }
        noTestSeriesLayout.setVisibility(View.GONE);
        testSeriesList.setVisibility(View.VISIBLE);
        // The host is passed only when the activity implements TestSeriesListener; otherwise the
        // adapter gets null for it.
        TestSeriesListener host = getActivity() instanceof TestSeriesListener ? (TestSeriesListener) getActivity() : null;
        testSeriesList.setAdapter(new TestSeriesAdapter(requireActivity(), host, this, this, testSeriesModelList));
    }

    @Override
    public void setLayoutForNoConnection() {
        if (!isAdded()) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        // The three layouts are exclusive: the no-network layout replaces both the list and the
        // no-series layout.
        testSeriesList.setVisibility(View.GONE);
        noTestSeriesLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        // The hide-solution flag is cleared before the series is stored, so a value set elsewhere
        // on the shared view model does not carry over to this selection.
        testSeriesViewModel.setHideSolution(false);
        testSeriesViewModel.setSelectedTestSeries(testSeriesModel);
    }

    @Override
    public void setMyTest() {
        // Sets the my-test-series flag on the shared view model to false for series picked from
        // this free list.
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
        // No link is built: the id and link type are ignored and only the title is shared.
        shareWithoutLink(title);
    }

    @Override
    public void shareWithoutLink(String title) {
        // The text comes from TestSeriesFragment.shareText, given this fragment and the title.
        AppUtil.share(getContext(), TestSeriesFragment.shareText(this, title));
    }
}
