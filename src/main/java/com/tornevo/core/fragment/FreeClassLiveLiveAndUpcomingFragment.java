/*
 * Fetches the live and upcoming classes of one exam through FreeCoursesViewModel and shows them in
 * a list, or an empty message in its place. onViewCreated reads the exam id, wires pull-to-refresh
 * to fetchData and fetches once. Each fetch shows the wait dialog and passes this fragment as the
 * listener. The replies come back through setLiveAndUpcomingData or noData, and both dismiss the
 * dialog, stop the refresh spinner and switch between the list and the no-data layout.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.YoutubeLiveAdapter;
import com.tornevo.core.databinding.YoutubelivefragmentBinding;
import com.tornevo.core.listener.FreeCoursesListener;
import com.tornevo.core.model.FreeClassModel;
import com.tornevo.core.model.YoutubeClassExamListModel;
import com.tornevo.core.model.YoutubeClassStudyModel;
import com.tornevo.core.viewmodel.FreeCoursesViewModel;

import java.util.List;

/**
 * The live and upcoming classes of one exam ("examid") in one list, each shown by its own live
 * status, with pull-to-refresh and an empty state.
 */
public class FreeClassLiveLiveAndUpcomingFragment extends CustomFragment implements FreeCoursesListener {

    private FreeCoursesViewModel viewModel;
    private YoutubelivefragmentBinding binding;
    private String examID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = YoutubelivefragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments: getArguments() is dereferenced without a
        // null check, and a missing "examid" leaves examID null for every fetch.
        examID = getArguments().getString("examid");
        binding.eBookRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewModel = ViewModelProviders.of(this).get(FreeCoursesViewModel.class);
        // Each pull re-runs the same fetch with the same exam id, replacing the adapter when data
        // comes back.
        binding.ebookRefresh.setOnRefreshListener(this::fetchData);
        fetchData();
    }

    private void fetchData() {
        // The dialog shown here is dismissed only in one of the two reply callbacks, so every
        // fetch relies on one of them being called.
        showPleaseWaitDialog();
        viewModel.getLiveAndUpcomingVideos(examID, this);
    }

    @Override
    public void setLiveAndUpcomingData(List<? extends FreeClassModel> list) {
        // An empty list is handed to noData, which already dismisses the dialog and stops the
        // spinner, so returning here skips doing it twice.
        if (list.isEmpty()) {
            noData();
            return;
        }
        dismissPleaseWaitDialog();
        binding.ebookRefresh.setRefreshing(false);
        // Type 0: each class is shown live or upcoming by its own live status.
        binding.eBookRcv.setAdapter(new YoutubeLiveAdapter(getActivity(), 0, (List<FreeClassModel>) list));
        // Hides the empty layout an earlier noData may have shown, as when a refresh after an
        // empty reply finds classes.
        binding.noDataLayout.setVisibility(View.GONE);
        binding.eBookRcv.setVisibility(View.VISIBLE);
    }

    @Override
    public void noData() {
        dismissPleaseWaitDialog();
        binding.ebookRefresh.setRefreshing(false);
        // Taken through the view, as a reply may come after the fragment has left its activity.
        binding.noDataText.setText(R.string.no_data_available);
        binding.noDataLayout.setVisibility(View.VISIBLE);
        binding.eBookRcv.setVisibility(View.GONE);
    }

    @Override
    public void setStudyData(List<? extends YoutubeClassStudyModel> studyModels) {
    }

    @Override
    public void setFreeCourses(List<? extends YoutubeClassExamListModel> freeCourses) {
    }
}
