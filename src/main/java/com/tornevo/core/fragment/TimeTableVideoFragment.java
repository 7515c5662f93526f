/*
 * Shows the timetable: creating the view starts TimeTableViewModel.fetchTimeTable, which answers
 * through this fragment's TimeTableVideoListener callbacks. setView swaps the message for a list
 * with a new TimeTableAdapter, and setLayoutForNoResult swaps the list for the message. When the
 * adapter reports a chosen class through LiveVideoListener, it is stored in LiveUpcomingViewModel.
 * Both view models are scoped to this fragment, not to the activity.
 */
package com.tornevo.core.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.TimeTableAdapter;
import com.tornevo.core.listener.LiveVideoListener;
import com.tornevo.core.listener.TimeTableVideoListener;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.viewmodel.LiveUpcomingViewModel;
import com.tornevo.core.viewmodel.TimeTableViewModel;

import java.util.List;

/**
 * The user's timetable: the live and upcoming classes of the courses bought
 * (get/purchasedlivecourseclassbytypev2), each opening the player its fields choose.
 */
public class TimeTableVideoFragment extends CustomFragment implements TimeTableVideoListener, LiveVideoListener {

    private RecyclerView recyclerView;
    private TextView noData;
    private LiveUpcomingViewModel liveUpcomingViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_table_video, container, false);
        recyclerView = view.findViewById(R.id.time_table_list);
        noData = view.findViewById(R.id.no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Set before the fetch starts, so it exists when a row reports a selection.
        liveUpcomingViewModel = ViewModelProviders.of(this).get(LiveUpcomingViewModel.class);
        // A new fetch starts each time the view is created; its answer arrives later through
        // setView or setLayoutForNoResult.
        ViewModelProviders.of(this).get(TimeTableViewModel.class).fetchTimeTable(this);
        return view;
    }

    @Override
    public void setView(List<LiveVideoModel> liveVideoModelList) {
        // Hides any earlier no-result message before the list is shown.
        noData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Each answer gets a new adapter, given this fragment as listener and a new Dialog on the
        // activity.
        recyclerView.setAdapter(new TimeTableAdapter(getActivity(), this, liveVideoModelList, new Dialog(getActivity())));
    }

    @Override
    public void setLayoutForNoResult(String message) {
        // Hides the list so rows from an earlier answer don't stay next to the message.
        recyclerView.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        noData.setText(message);
    }

    @Override
    public void setSelectedLiveVideoModel(LiveVideoModel liveVideoModel) {
        // Fragment-scoped, so the selection is kept for this fragment and not shared with the
        // activity.
        liveUpcomingViewModel.setSelectedLiveVideoModel(liveVideoModel);
    }
}
