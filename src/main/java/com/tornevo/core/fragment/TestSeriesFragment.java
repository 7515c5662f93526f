/*
 * Shows three tabs of test series from lists cached in the activity-scoped TestSeriesViewModel.
 * currentTab picks which cached list currentList returns, and showCurrentTab either rebuilds the
 * adapter from that list or shows the tab's empty message. Fetches start on create, on
 * pull-to-refresh and, for the user's own list, on every resume. Each reply only redraws from the
 * cache. Row actions come back through the listener methods: a selection is stored in the view
 * model, and sharing goes through DynamicLinksViewModel or plain text.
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

import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;
import com.tornevo.core.adapter.TestSeriesAdapter;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.listener.TestSeriesFragmentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.DynamicLinksViewModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;

import java.util.List;

/**
 * The test series screen of TestSeriesActivity: three tabs (all paid series, the user's own series,
 * live series), each shown from the lists the view model caches. The host fetches all three when it
 * opens; pulling down fetches the open tab's list again. A tapped series is selected and the host
 * (a TestSeriesListener) opens its test titles.
 */
public class TestSeriesFragment extends Fragment implements TestSeriesFragmentListener, DynamicLinkListener {

    public static final String TAG = "TestSeriesFragment";

    /**
     * These must match the order of the addTab calls, because currentTab is set from
     * tab.getPosition().
     */
    static final int TAB_ALL = 0;
    static final int TAB_MY = 1;
    static final int TAB_LIVE = 2;

    private TestSeriesViewModel testSeriesViewModel;
    private DynamicLinksViewModel dynamicLinksViewModel;
    private TabLayout tabs;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView testSeriesList;
    private LinearLayout noNetworkLayout;
    private LinearLayout noTestSeriesLayout;
    private TextView noTestSeriesMessage;
    /**
     * Matches the first tab added, so a new screen starts on the all-series list.
     */
    private int currentTab = TAB_ALL;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test_series_home, container, false);
        tabs = rootView.findViewById(R.id.test_series_tabs);
        swipeRefresh = rootView.findViewById(R.id.test_series_swipe_refresh);
        testSeriesList = rootView.findViewById(R.id.test_series_list);
        noNetworkLayout = rootView.findViewById(R.id.no_network_layout);
        noTestSeriesLayout = rootView.findViewById(R.id.no_test_series_layout);
        noTestSeriesMessage = rootView.findViewById(R.id.no_test_series_message);

        // Activity scope, so the lists cached by the host activity's fetches are visible here.
        testSeriesViewModel = new ViewModelProvider(requireActivity()).get(TestSeriesViewModel.class);
        // Fragment scope; used only to generate share links.
        dynamicLinksViewModel = new ViewModelProvider(this).get(DynamicLinksViewModel.class);

        tabs.addTab(tabs.newTab().setText(R.string.tests_tab_all));
        tabs.addTab(tabs.newTab().setText(R.string.tests_tab_my));
        tabs.addTab(tabs.newTab().setText(R.string.tests_tab_live));
        // Only a change of tab matters; tapping the open tab again does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                showCurrentTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        swipeRefresh.setOnRefreshListener(this::refreshCurrentTab);
        // Draws whatever is already cached straight away, which may be the empty message until a
        // reply comes.
        showCurrentTab();
        // the host's own fetches of the lists tell no fragment when they come
        refreshCurrentTab();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A purchase made from the titles screen changes the user's own list, so it is shown again and asked again.
        showCurrentTab();
        // The user's own list is fetched whatever tab is open. On a fresh screen the all tab is
        // open, so onCreateView fetches the all list and this line fetches the user's list.
        testSeriesViewModel.fetchMyTestSeries(this);
    }

    private List<TestSeriesModel> currentList() {
        // Any position other than 1 or 2 falls back to the all-series list.
        switch (currentTab) {
            case TAB_MY:
                return testSeriesViewModel.getMyTestSeries();
            case TAB_LIVE:
                return testSeriesViewModel.getLiveTestSeries();
            default:
                return testSeriesViewModel.getAllTestSeries();
        }
    }

    private void showCurrentTab() {
        // Does nothing until onCreateView has found the views.
        if (testSeriesList == null) {
            return;
        }
        List<TestSeriesModel> models = currentList();
        // Hidden on every redraw, so a successful reply clears an earlier no-network state.
        noNetworkLayout.setVisibility(View.GONE);
        if (models.isEmpty()) {
            testSeriesList.setVisibility(View.GONE);
            noTestSeriesLayout.setVisibility(View.VISIBLE);
            // The empty message depends on the tab: the user's own list, live series, or the
            // general message.
            noTestSeriesMessage.setText(currentTab == TAB_MY ? R.string.tests_no_my_test_series
                    : currentTab == TAB_LIVE ? R.string.tests_no_live_test_series : R.string.tests_no_test_series);
            return;
        }
        noTestSeriesLayout.setVisibility(View.GONE);
        testSeriesList.setVisibility(View.VISIBLE);
        // Null when the activity is not a TestSeriesListener; otherwise the activity is passed to
        // the adapter as the host.
        TestSeriesListener host = getActivity() instanceof TestSeriesListener ? (TestSeriesListener) getActivity() : null;
        // This fragment is passed twice, as the TestSeriesFragmentListener and as the
        // DynamicLinkListener.
        testSeriesList.setAdapter(new TestSeriesAdapter(requireActivity(), host, this, this, models));
    }

    private void refreshCurrentTab() {
        // Only the open tab's list is fetched again.
        switch (currentTab) {
            case TAB_MY:
                testSeriesViewModel.fetchMyTestSeries(this);
                break;
            case TAB_LIVE:
                testSeriesViewModel.fetchLiveTestSeries(this);
                break;
            default:
                testSeriesViewModel.fetchAllTestSeries(this);
        }
    }

    /**
     * Each fetch caches its list before it calls here, so the open tab is shown again from the cache
     * (a reply for another tab leaves the open one as it is).
     */
    @Override
    public void setTestSeries(List<TestSeriesModel> testSeriesModelList) {
        // A reply that arrives after the fragment is detached is ignored.
        if (!isAdded()) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        showCurrentTab();
    }

    @Override
    public void setLayoutForNoConnection() {
        if (!isAdded()) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        // What is cached stays on screen; the no-network layout shows only when there is nothing.
        if (currentList().isEmpty()) {
            testSeriesList.setVisibility(View.GONE);
            // Both other layouts are hidden so that only the no-network layout is visible.
            noTestSeriesLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        // Every selection resets the hide-solution flag to false before storing the series.
        testSeriesViewModel.setHideSolution(false);
        testSeriesViewModel.setSelectedTestSeries(testSeriesModel);
    }

    @Override
    public void setMyTest() {
        // Records whether the tap came from the user's own tab.
        testSeriesViewModel.setMyTestSeries(currentTab == TAB_MY);
    }

    @Override
    public void setQuizTestSeries(List<QuizTestSeriesDataModel> quizTestSeriesDataModelList) {
    }

    @Override
    public void setSelectedTestSeries(QuizTestSeriesDataModel testSeriesModel) {
    }

    @Override
    public void generateDynamicLink(String id, String title, String linkType) {
        // Only forwards the request; the link result is handled by the view model.
        dynamicLinksViewModel.generateDynamicLink(id, title, linkType);
    }

    @Override
    public void shareWithoutLink(String title) {
        AppUtil.share(getContext(), shareText(this, title));
    }

    /**
     * Static, taking any fragment for its string lookups. It builds the get-course string, the
     * quoted title, the get-from string, a newline and the download line.
     */
    static String shareText(Fragment fragment, String title) {
        return fragment.getString(R.string.course_get) + " \"" + title + "\" " + fragment.getString(R.string.course_get_from)
                + "\n" + fragment.getString(R.string.download_app);
    }
}
