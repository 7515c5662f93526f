/*
 * Shows the list of all test series in a RecyclerView and lets the user share a series, either as
 * a generated dynamic link or as plain text. The series list is cached in a fragment-scoped
 * TestSeriesViewModel. onCreateView fetches only when that cache is empty, and both onCreateView
 * and onResume render whatever the cache holds through setTestSeries, which is also a
 * TestSeriesFragmentListener callback. Sharing needs WRITE_EXTERNAL_STORAGE. When that permission
 * is missing, the share arguments are kept in fields and replayed from onRequestPermissionsResult
 * once the request with code 9 returns.
 */
package com.tornevo.core.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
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
import com.tornevo.core.viewmodel.DynamicLinksViewModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AllTestSeriesFragment extends Fragment implements TestSeriesFragmentListener, DynamicLinkListener {

    public static final String TAG = "AllTestSeriesFragment";

    /**
     * Holds this same instance; it is passed to the ViewModel and the adapter as their listener.
     */
    private AllTestSeriesFragment testSeriesFragment;
    private RecyclerView testSeriesList;
    private TestSeriesAdapter testSeriesAdapter;
    private TestSeriesViewModel testSeriesViewModel;
    private DynamicLinksViewModel dynamicLinksViewModel;
    private LinearLayout noNetworkLayout, noTestSeriesLayout;
    private TextView noTestSeriesMessage;
    private SwipeRefreshLayout testSeriesSwipeRefresh;
    /**
     * Pending share arguments kept across a permission request: a non-null title selects the
     * plain-text share, while id, name and linkType feed the dynamic-link call.
     */
    private String title,name,id,linkType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.e("onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_test_series, container, false);
        testSeriesFragment = this;

        testSeriesList = (RecyclerView) rootView.findViewById(R.id.test_series_list);
        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.no_network_layout);
        noTestSeriesLayout = (LinearLayout) rootView.findViewById(R.id.no_test_series_layout);
        noTestSeriesMessage = rootView.findViewById(R.id.no_test_series_message);
        testSeriesSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.test_series_swipe_refresh);

        // Scoped to this fragment, so the cached list outlives a view rebuild and the check below
        // can skip the fetch when data is already held.
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        if (testSeriesViewModel.getAllTestSeries().isEmpty()) testSeriesViewModel.fetchAllTestSeries(testSeriesFragment);
        // Renders from the cache at once; if the list is still empty at this point, the
        // no-test-series layout is shown.
        setTestSeries(testSeriesViewModel.getAllTestSeries());

        dynamicLinksViewModel = ViewModelProviders.of(this).get(DynamicLinksViewModel.class);

        // Pull-to-refresh always refetches, whatever the cache holds; setTestSeries and
        // setLayoutForNoConnection both stop the spinner.
        testSeriesSwipeRefresh.setOnRefreshListener(() -> testSeriesViewModel.fetchAllTestSeries(testSeriesFragment));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.e("onViewCreated");
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        // Clears the hide-solution flag before storing the selection, so a series chosen from this
        // list is stored with that flag off.
        testSeriesViewModel.setHideSolution(false);
        testSeriesViewModel.setSelectedTestSeries(testSeriesModel);
    }

    @Override
    public void setTestSeries(List<TestSeriesModel> testSeriesModelList) {
        Timber.e("setTestSeries");
        // An empty input goes straight to the no-test-series layout. A non-empty input whose
        // series all total zero still shows the list, just with no rows.
        if(testSeriesModelList.size()==0){
            setNoTestSeriesLayout();
        }else{
        testSeriesList.setVisibility(View.VISIBLE);
        noTestSeriesLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        testSeriesSwipeRefresh.setRefreshing(false);
            int total;
            // Only show series that contain at least one test or PDF
            List<TestSeriesModel> tests = new ArrayList<>();
            for (TestSeriesModel m:testSeriesModelList) {
                total = 0;
                // Counts arrive as strings: a null count adds nothing, and a non-numeric one
                // throws NumberFormatException. Example: totalTestTitle "3" with totaltestpdf null
                // gives a total of 3, so the series is kept; "0" and "0" give 0, so it is dropped.
                if (m.getTotalTestTitle() != null) total = total + Integer.parseInt(m.getTotalTestTitle());
                if (m.getTotaltestpdf() != null) total = total + Integer.parseInt(m.getTotaltestpdf());
                if(total>0) {
                    tests.add(m);
                }
            }
        // A new adapter is built on every call, and the host activity is cast to
        // TestSeriesListener, so a host that does not implement it throws ClassCastException here.
        testSeriesAdapter = new TestSeriesAdapter(getActivity(), ((TestSeriesListener) getActivity()), testSeriesFragment, this,tests);
        testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        testSeriesList.setAdapter(testSeriesAdapter);
        testSeriesAdapter.notifyDataSetChanged();
        }}

    @Override
    public void setQuizTestSeries(List<QuizTestSeriesDataModel> quizTestSeriesDataModelList) {

    }

    @Override
    public void setSelectedTestSeries(QuizTestSeriesDataModel quizTestSeriesDataModel) {

    }

    @Override
    public void setLayoutForNoConnection() {
        Timber.e("setLayoutForNoConnection");
        testSeriesSwipeRefresh.setRefreshing(false);
        testSeriesList.setVisibility(View.GONE);
        noTestSeriesLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    public void setNoTestSeriesLayout(){
        testSeriesSwipeRefresh.setRefreshing(false);
        noTestSeriesLayout.setVisibility(View.VISIBLE);
        testSeriesList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
    }

    @Override
    public void setMyTest() {
        testSeriesViewModel.setMyTestSeries(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onResume");
        // Re-renders from the ViewModel cache on every resume, so returning to this screen shows
        // the cached list without a new fetch.
        setTestSeries(testSeriesViewModel.getAllTestSeries());
    }

    @Override
    public void generateDynamicLink(String id, String title, String linkType) {
        // With the permission already granted, the link is generated at once. Otherwise the
        // arguments are stored and title is nulled, so the result callback can take the link
        // branch.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            dynamicLinksViewModel.generateDynamicLink(id, title, linkType); else{
            this.id =id;
            this.name =title;
            this.linkType =linkType;
            this.title = null;
            // The answer arrives asynchronously in onRequestPermissionsResult, which matches this
            // same request code.
            requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 9);}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Which flow runs depends on the stored fields, not on which method asked. A title set
        // by shareWithoutLink, and not cleared by a later generateDynamicLink, routes to a plain-text share.
        if (requestCode == 9) {
            // An empty result array, from an interrupted request, is treated as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The plain-text branch runs when title is set or when any link argument is
                // missing; only id, name and linkType all non-null with title null reach the link
                // generator.
                if (title != null || id == null || name == null || linkType == null){
                    String text =getActivity().getResources().getString(R.string.course_get) +" \"" + title + "\" "+getActivity().getResources().getString(R.string.course_get_from)+"\n" +getActivity().getResources().getString(R.string.download_app);
                    AppUtil.share(getContext(), text);
                } else dynamicLinksViewModel.generateDynamicLink(id, name, linkType);
            } else Toast.makeText(getContext(), getActivity().getResources().getString(R.string.storage_premisison_req), Toast.LENGTH_SHORT).show();
        }
        // Forwarded to the superclass for every request code, including codes this fragment does
        // not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void shareWithoutLink(String title) {
        // Shares immediately when the permission is held, building the same message text as the
        // replay in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
           String  text =getActivity().getResources().getString(R.string.course_get) +" \"" + title + "\" "+getActivity().getResources().getString(R.string.course_get_from)+"\n" +getActivity().getResources().getString(R.string.download_app);
            AppUtil.share(getContext(), text);
        }
        else{
            // Only title is stored here; id, name and linkType keep whatever an earlier
            // generateDynamicLink left, but the non-null title still selects the plain-text
            // branch.
            this.title=title;
            requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 9);
        }
    }

}
