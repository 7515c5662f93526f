/*
 * Shows the live-class list for one exam in a vertical RecyclerView inside a swipe-to-refresh
 * layout. The exam id comes from the "examid" argument. onViewCreated wires the list and the
 * refresh gesture, then calls fetchData. fetchData shows a wait dialog and asks
 * FreeCoursesViewModel for live data, passing the fragment itself as the FreeCoursesListener.
 * Results are expected through setLiveAndUpcomingData or noData; both close the dialog, stop the
 * refresh spinner and switch the list against the no-data views, while the other two listener
 * callbacks do nothing here.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.content.res.Resources;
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

public class YoutubeClassLiveFragment extends CustomFragment implements FreeCoursesListener {

    private FreeCoursesViewModel viewModel;
    private YoutubelivefragmentBinding binding;

    /**
     * Read on each view creation and reused by every refresh.
     */
    private String examID;
    private Context context;
    private Resources resources;

    private YoutubeLiveAdapter youtubeLiveAdapter;

    /**
     * The context is kept from attach to detach; onViewCreated reads resources from it, which
     * works because onAttach runs before the view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        this.context = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = YoutubelivefragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() returns null when no bundle was set, so the fragment must be created with
        // arguments holding "examid".
        this.examID = this.getArguments().getString("examid");
        this.resources = context.getResources();

        binding.eBookRcv.setHasFixedSize(true);
        binding.eBookRcv.setLayoutManager(new LinearLayoutManager(this.getLifecycleActivity()));

        this.viewModel = ViewModelProviders.of(this).get(FreeCoursesViewModel.class);

        // A swipe repeats the same request; the spinner is cleared in whichever callback answers.
        binding.ebookRefresh.setOnRefreshListener(this::fetchData);

        this.fetchData();
    }

    private void fetchData() {
        this.showPleaseWaitDialog();
        // The literal "1" is passed unchanged as the second argument of getLive.
        this.viewModel.getLive(this.examID, "1", this);
    }

    @Override
    public void setStudyData(List<? extends YoutubeClassStudyModel> listData) {

    }

    @Override
    public void setFreeCourses(List<? extends YoutubeClassExamListModel> list) {

    }

    @Override
    public void setLiveAndUpcomingData(List<? extends FreeClassModel> list) {
        // An empty result goes to noData, which does the dialog and spinner cleanup itself, so the
        // early return skips nothing needed.
        if (list.isEmpty()) {
            this.noData();
            return;
        }

        this.dismissPleaseWaitDialog();
        binding.ebookRefresh.setRefreshing(false);
        // The wildcard list is cast to List<FreeClassModel> without a check; with erased generics
        // the cast cannot fail at runtime. A new adapter is built for every result, replacing the
        // previous one.
        this.youtubeLiveAdapter = new YoutubeLiveAdapter(this.getLifecycleActivity(), 1, (List<FreeClassModel>) list);
        binding.eBookRcv.setAdapter(this.youtubeLiveAdapter);
        this.youtubeLiveAdapter.notifyDataSetChanged();
        binding.noDataText.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
        binding.ebookNoInternet.setVisibility(View.GONE);
        binding.eBookRcv.setVisibility(View.VISIBLE);
    }

    @Override
    public void noData() {
        this.dismissPleaseWaitDialog();
        binding.ebookRefresh.setRefreshing(false);
        binding.noDataText.setText(this.resources.getString(R.string.no_data_available));
        binding.noDataText.setVisibility(View.VISIBLE);
        binding.noDataLayout.setVisibility(View.VISIBLE);
        binding.ebookNoInternet.setVisibility(View.GONE);
        binding.eBookRcv.setVisibility(View.GONE);
    }
}
