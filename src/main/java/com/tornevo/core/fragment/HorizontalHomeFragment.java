/*
 * Shows test series in a horizontal row on the home screen. onCreateView first shows whatever the
 * fragment-scoped TestSeriesViewModel already holds, then fetches all series. setTestSeries
 * replaces the row. setLayoutForNoConnection shows the no-internet text only when nothing is
 * listed. The adapter gets this fragment's TAG rather than a listener, and the quiz series
 * callbacks stay empty.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.TestSeriesAdapter;
import com.tornevo.core.listener.TestSeriesFragmentListener;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;

import java.util.List;

/**
 * The home's horizontal test series row. A series tapped here opens TestSeriesActivity with this
 * fragment's TAG as the screen name, which takes it straight to that series' test titles.
 */
public class HorizontalHomeFragment extends Fragment implements TestSeriesFragmentListener {

    /**
     * Passed to the adapter as the screen name.
     */
    public static final String TAG = "HorizontalHomeFragment";

    private TestSeriesViewModel testSeriesViewModel;
    private RecyclerView testSeriesList;
    private TextView message;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_horizontal_home, container, false);
        testSeriesList = rootView.findViewById(R.id.horizontal_test_series_list);
        message = rootView.findViewById(R.id.horizontal_test_series_message);
        testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // Scoped to this fragment rather than the activity, so its cached list and selection
        // belong to this row alone.
        testSeriesViewModel = new ViewModelProvider(this).get(TestSeriesViewModel.class);
        // The cached list shows at once; the fetch replaces it when it answers.
        showTestSeries(testSeriesViewModel.getAllTestSeries());
        testSeriesViewModel.fetchAllTestSeries(this);
        return rootView;
    }

    private void showTestSeries(List<TestSeriesModel> testSeriesModels) {
        // Null is treated as empty, for example an empty cache before any fetch has answered.
        if (testSeriesModels == null || testSeriesModels.isEmpty()) {
            testSeriesList.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            message.setText(R.string.horizontal_home_no_test_series);
        } else {
            message.setVisibility(View.GONE);
            testSeriesList.setVisibility(View.VISIBLE);
            testSeriesList.setAdapter(new TestSeriesAdapter(requireActivity(), TAG, testSeriesModels));
        }
    }

    @Override
    public void setTestSeries(List<TestSeriesModel> testSeriesModelList) {
        // Answers after detachment are dropped, since requireActivity in showTestSeries would
        // throw then.
        if (isAdded()) showTestSeries(testSeriesModelList);
    }

    @Override
    public void setLayoutForNoConnection() {
        if (!isAdded()) return;
        // Rows already shown stay: a cached list of three keeps showing, and only an empty row
        // gets the no-internet message.
        if (testSeriesList.getAdapter() == null || testSeriesList.getAdapter().getItemCount() == 0) {
            testSeriesList.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            message.setText(R.string.no_internet_connection);
        }
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        // Stored only; the tap itself is handled by the adapter through the TAG.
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
    public void setSelectedTestSeries(QuizTestSeriesDataModel quizTestSeriesDataModel) {
    }
}
