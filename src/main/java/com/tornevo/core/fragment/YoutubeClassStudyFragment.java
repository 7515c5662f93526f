/*
 * Shows the study items for one exam as a three-column grid with swipe-to-refresh. The flow
 * matches the live-class fragment. The exam id comes from the "examid" argument, and fetchData
 * shows a wait dialog and calls FreeCoursesViewModel.getYoutubeClassStudy with the fragment as
 * listener. setStudyData or noData then closes the dialog, stops the spinner and shows either the
 * list or the no-data text. setFreeCourses and setLiveAndUpcomingData are left empty.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.FreeCourseStudyAdapter;
import com.tornevo.core.databinding.StudymycoursefragmentBinding;
import com.tornevo.core.listener.FreeCoursesListener;
import com.tornevo.core.model.FreeClassModel;
import com.tornevo.core.model.YoutubeClassExamListModel;
import com.tornevo.core.model.YoutubeClassStudyModel;
import com.tornevo.core.viewmodel.FreeCoursesViewModel;

import java.util.List;

public class YoutubeClassStudyFragment extends CustomFragment implements FreeCoursesListener {

    private Activity activity;
    private FreeCoursesViewModel viewModel;
    private StudymycoursefragmentBinding binding;

    private FreeCourseStudyAdapter freeCourseStudyAdapter;

    private String examID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StudymycoursefragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is cached here and reused for the layout manager, the adapter and the
        // no-data string, so noData relies on onViewCreated having run first.
        this.activity = this.getLifecycleActivity();
        // With no bundle set, getArguments() returns null and this call throws, so "examid" must
        // be supplied when the fragment is created.
        this.examID = this.getArguments().getString("examid");

        binding.eBookRcv.setHasFixedSize(true);
        // Three items per row.
        binding.eBookRcv.setLayoutManager(new GridLayoutManager(this.activity, 3));

        this.viewModel = ViewModelProviders.of(this).get(FreeCoursesViewModel.class);

        // A swipe reruns fetchData, which shows the wait dialog again until a callback dismisses
        // it.
        binding.ebookRefresh.setOnRefreshListener(this::fetchData);

        this.fetchData();
    }

    private void fetchData() {
        this.showPleaseWaitDialog();
        this.viewModel.getYoutubeClassStudy(this.examID, this);
    }

    @Override
    public void setFreeCourses(List<? extends YoutubeClassExamListModel> list) {

    }

    @Override
    public void setLiveAndUpcomingData(List<? extends FreeClassModel> list) {

    }

    @Override
    public void setStudyData(List<? extends YoutubeClassStudyModel> listData) {
        // An empty list shows the no-data text instead of an empty grid; noData also dismisses the
        // dialog and stops the spinner.
        if (listData.isEmpty()) {
            this.noData();
            return;
        }

        this.dismissPleaseWaitDialog();
        binding.ebookRefresh.setRefreshing(false);
        // The exam id goes to the adapter along with the items; the unchecked cast to
        // List<YoutubeClassStudyModel> cannot fail at runtime because generics are erased.
        this.freeCourseStudyAdapter = new FreeCourseStudyAdapter(this.activity, (List<YoutubeClassStudyModel>) listData, this.examID);
        binding.eBookRcv.setAdapter(this.freeCourseStudyAdapter);
        this.freeCourseStudyAdapter.notifyDataSetChanged();
        binding.ebookNoData.setVisibility(View.GONE);
        binding.ebookNoInternet.setVisibility(View.GONE);
        binding.eBookRcv.setVisibility(View.VISIBLE);
    }

    @Override
    public void noData() {
        this.dismissPleaseWaitDialog();
        binding.ebookRefresh.setRefreshing(false);
        binding.ebookNoData.setText(this.activity.getResources().getString(R.string.no_data_available));
        binding.ebookNoData.setVisibility(View.VISIBLE);
        binding.ebookNoInternet.setVisibility(View.GONE);
        binding.eBookRcv.setVisibility(View.GONE);
    }
}
