/*
 * Shows a course's classes in two lists, those live now and those upcoming, each with its own
 * title, and one message when both are empty. load starts the spinner and asks the fragment-scoped
 * LiveUpcomingViewModel for the course named by the courseid argument. The answer comes to
 * setLiveModel or noData. A tap on a live class goes through the time-table adapter to the view
 * model's setSelectedLiveVideoModel.
 */
package com.tornevo.core.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.MyCourseUpcomingAdapter;
import com.tornevo.core.adapter.TimeTableAdapter;
import com.tornevo.core.listener.LiveUpcomingListener;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.model.UpcomingLiveModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.LiveUpcomingViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The course hub's "Live" tab: the course's classes that are live now, then the upcoming ones
 * (LiveUpcomingViewModel, {@code get/live_upcoming_course_classv2}). Argument {@code courseid}.
 */
public class LiveUpcomingCourseFragment extends CustomFragment implements LiveUpcomingListener {

    private LiveUpcomingViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView liveList, upcomingList;
    private TextView liveTitle, upcomingTitle, message;
    private String courseId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_upcoming_course, container, false);
        // Without arguments the id is null, and it is still passed to the view model.
        courseId = getArguments() != null ? getArguments().getString("courseid") : null;
        viewModel = ViewModelProviders.of(this).get(LiveUpcomingViewModel.class);

        refreshLayout = view.findViewById(R.id.live_upcoming_refresh);
        liveList = view.findViewById(R.id.live_list);
        upcomingList = view.findViewById(R.id.upcoming_list);
        liveTitle = view.findViewById(R.id.live_title);
        upcomingTitle = view.findViewById(R.id.upcoming_title);
        message = view.findViewById(R.id.live_upcoming_message);
        liveList.setLayoutManager(new LinearLayoutManager(getContext()));
        upcomingList.setLayoutManager(new LinearLayoutManager(getContext()));

        // A pull runs the same load as the first display.
        refreshLayout.setOnRefreshListener(this::load);
        load();
        return view;
    }

    private void load() {
        // Set by hand so the first load shows the spinner too, not only a pull.
        refreshLayout.setRefreshing(true);
        viewModel.getLiveUpcomingClass(courseId, this);
    }

    @Override
    public void setLiveModel(UpcomingLiveModel classes) {
        refreshLayout.setRefreshing(false);
        // Null and empty both become an empty list, so the checks below never see null; for
        // example, no live classes and two upcoming shows only the upcoming title and list.
        List<LiveVideoModel> live = AppUtil.isNullOrEmpty(classes.getLive()) ? new ArrayList<>() : classes.getLive();
        List<LiveVideoModel> upcoming = AppUtil.isNullOrEmpty(classes.getUpcoming()) ? new ArrayList<>() : classes.getUpcoming();
        liveTitle.setVisibility(live.isEmpty() ? View.GONE : View.VISIBLE);
        // Adapters are rebuilt on every answer, so a refresh replaces both lists completely.
        liveList.setAdapter(new TimeTableAdapter(getActivity(), viewModel::setSelectedLiveVideoModel, live, new Dialog(getActivity())));
        upcomingTitle.setVisibility(upcoming.isEmpty() ? View.GONE : View.VISIBLE);
        upcomingList.setAdapter(new MyCourseUpcomingAdapter(getContext(), upcoming));
        // The message shows only when both lists are empty.
        message.setVisibility(live.isEmpty() && upcoming.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void noData(boolean status) {
        // A false status is ignored, so the spinner and the lists stay as they are.
        if (!status)
            return;
        refreshLayout.setRefreshing(false);
        liveTitle.setVisibility(View.GONE);
        upcomingTitle.setVisibility(View.GONE);
        // Removing the adapters empties both lists, so no classes from an earlier answer stay
        // above the message.
        liveList.setAdapter(null);
        upcomingList.setAdapter(null);
        message.setVisibility(View.VISIBLE);
    }
}
