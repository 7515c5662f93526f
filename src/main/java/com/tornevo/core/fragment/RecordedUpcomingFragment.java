/*
 * Shows a course's recorded and upcoming classes in two vertical recyclers with pull-to-refresh.
 * The course id and purchase flag come from the fragment arguments. fetchData checks the network
 * and then asks RecordedUpcomingViewModel for data. The view model reports back through
 * loadingData, setData and noData, which switch the visibility of the status texts, the title and
 * both recyclers. The recorded-class adapter gets this fragment as its VideoRecordListener, so
 * view-count updates are passed on to VideoRecordViewModel.
 */
package com.tornevo.core.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.MyCourseUpcomingAdapter;
import com.tornevo.core.adapter.PaidCourseRecordAdapter;
import com.tornevo.core.listener.RecordedUpcomingListener;
import com.tornevo.core.listener.VideoRecordListener;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.RecordedUpcomingDataModel;
import com.tornevo.core.utils.NetworkCheck;
import com.tornevo.core.viewmodel.RecordedUpcomingViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;

import java.util.List;
import java.util.Objects;

public class RecordedUpcomingFragment extends Fragment implements RecordedUpcomingListener, VideoRecordListener {

    private static final String TAG = "RUFragment";
    /**
     * Both values are read from the arguments in onCreateView, and isPurchased is handed to the
     * recorded adapter as a string.
     */
    private String courseid, isPurchased;
    private RecordedUpcomingViewModel viewModel;

    private TextView noInternet;
    private TextView noData;
    private TextView title;
    private RecyclerView recordedRecycler;
    private RecyclerView upcomingRecycler;
    private SwipeRefreshLayout eBookRefresh;
    private PaidCourseRecordAdapter recordAdapter;
    private MyCourseUpcomingAdapter upcomingAdapter;

    /**
     * recordedCount is only ever assigned by paginateData, which sets it to 11.
     */
    private int recordedCount = 0;
    private int upcomingCount = 0;

    /**
     * The context is kept from onAttach until onDetach; onViewCreated reads resources from it, so
     * it must not be null while the view exists.
     */
    private Context context;
    private Resources resources;
    /**
     * A single Dialog is created for each view and shared with every recorded adapter made in
     * setData.
     */
    private Dialog dialog;

    private VideoRecordViewModel videoRecordViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        this.context = null;
        super.onDetach();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here; a missing key just leaves the field null.
        courseid = getArguments().getString("courseid");
        isPurchased = getArguments().getString("isPurchased");

        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
        return inflater.inflate(R.layout.recorded_upcoming_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The resources are cached because the offline branch of fetchData and noData read strings
        // from them.
        resources = context.getResources();

        recordedRecycler = view.findViewById(R.id.recordedRecycler);
        upcomingRecycler = view.findViewById(R.id.upcomingRecycler);
        noInternet = view.findViewById(R.id.ebookNoInternet);
        noData = view.findViewById(R.id.ebookNoData);
        title = view.findViewById(R.id.title);
        eBookRefresh = view.findViewById(R.id.ebookRefresh);

        recordedRecycler.setHasFixedSize(true);
        upcomingRecycler.setHasFixedSize(true);

        // The dialog is built from getContext() once and reused when setData runs again after a
        // refresh.
        dialog = new Dialog(getContext());
        viewModel = ViewModelProviders.of(this).get(RecordedUpcomingViewModel.class);

        recordedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        upcomingRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first fetch runs as soon as the view is set up, and each pull-to-refresh calls the
        // same method.
        fetchData();

        eBookRefresh.setOnRefreshListener(this::fetchData);
    }

    /**
     * Returns true only when the last adapter position is completely visible. With 5 items, a last
     * visible position of 4 gives true, and NO_POSITION gives false. It needs a
     * LinearLayoutManager and a set adapter.
     */
    private boolean isLastItem(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() == 0) return false;
        int lastVisibleItemPosition =
                ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
                        .findLastCompletelyVisibleItemPosition();
        return lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;
    }

    private void sendNextData() {
    }

    private void fetchData() {
        if (NetworkCheck.isConnect(getContext())) {
            viewModel.getRecordedUpcomingClasses(this, courseid);
        } else {
            // The offline branch makes no request, so the spinner has to be stopped here, and only
            // the no-internet text is left showing.
            eBookRefresh.setRefreshing(false);
            noInternet.setText(resources.getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            recordedRecycler.setVisibility(View.GONE);
            upcomingRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(RecordedUpcomingDataModel model) {
        // A null model or one with both lists empty shows the no-data state and stops here.
        if (model == null || model.getUpcoming().isEmpty() && model.getRecorded().isEmpty()) {
            noData(true);
            return;
        }
        // Each empty list hides its own recycler, so when only one list has items, only that one
        // is shown.
        if (model.getRecorded().isEmpty()) recordedRecycler.setVisibility(View.GONE);
        if (model.getUpcoming().isEmpty()) upcomingRecycler.setVisibility(View.GONE);


        if (!model.getRecorded().isEmpty()) {
            // A new adapter is built on each load, given the shared dialog, the purchase flag,
            // this fragment as the video listener and a null last argument.
            recordAdapter = new PaidCourseRecordAdapter(getContext(), model.getRecorded(), dialog, isPurchased, this, null);
            recordedRecycler.setAdapter(recordAdapter);
        }

        if (!model.getUpcoming().isEmpty()) {
            // The title view is made visible only when there are upcoming classes.
            title.setVisibility(View.VISIBLE);
            upcomingAdapter = new MyCourseUpcomingAdapter(getContext(), model.getUpcoming());
            upcomingRecycler.setAdapter(upcomingAdapter);
        }
    }

    /**
     * Cuts a list down to its first 10 items when it has more. For example, 15 items give a
     * 10-item subList view of the same list and set recordedCount to 11, while 10 or fewer come
     * back unchanged.
     */
    private List<AllRecordModel> paginateData(List<AllRecordModel> recordDataModelList) {
        if (recordDataModelList.size() > 10) {
            recordedCount = 11;
            recordDataModelList = recordDataModelList.subList(0, 10);
        }
        return recordDataModelList;
    }

    @Override
    public void loadingData(boolean value) {
        eBookRefresh.setRefreshing(value);
        if (value) {
            // While loading, the "please wait" text uses the noData view, and everything else is
            // hidden.
            noData.setText(getActivity().getResources().getString(R.string.please_wait_));
            title.setVisibility(View.GONE);
            recordedRecycler.setVisibility(View.GONE);
            upcomingRecycler.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            // Once loading ends, both recyclers are shown, and setData then hides whichever list
            // came back empty.
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            recordedRecycler.setVisibility(View.VISIBLE);
            upcomingRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void noData(boolean value) {
        if (value) {
            noData.setText(resources.getString(R.string.no_data_available));
            noData.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            recordedRecycler.setVisibility(View.GONE);
            upcomingRecycler.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            // Clearing the no-data state shows the title and both recyclers, even when one list is
            // empty.
            title.setVisibility(View.VISIBLE);
            recordedRecycler.setVisibility(View.VISIBLE);
            upcomingRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateVideoView(String videoId, int ytFlag) {
        // Receives view-count updates from the recorded adapter and passes the video id and flag
        // unchanged to VideoRecordViewModel.
        videoRecordViewModel.updateVideoViews(videoId, ytFlag);
    }
}
