/*
 * Shows class sessions in three sections, live, upcoming and recorded, chosen by the status
 * strings "1", "2" and "3". onCreate calls refresh, which asks the view model to fetch the
 * sessions and passes this activity as the listener. setView then receives the list, stores it,
 * and builds an adapter and shows the heading only for each non-empty section. Upcoming items use
 * ZoomUpcomingAdapter; the other two sections use ZoomRecordAdapter.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.adapter.ZoomRecordAdapter;
import com.tornevo.core.adapter.ZoomUpcomingAdapter;
import com.tornevo.core.databinding.ActivityZoomRecordBinding;
import com.tornevo.core.listener.ZoomRecordListener;
import com.tornevo.core.model.ZoomRecordModel;
import com.tornevo.core.viewmodel.ZoomRecordViewModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ZoomRecordActivity extends CustomAppCompatActivity implements ZoomRecordListener {


    private ActivityZoomRecordBinding binding;
    private ZoomRecordViewModel zoomRecordViewModel;
    /**
     * Holds this activity. It must be assigned before refresh() runs so that the fetch gets a
     * non-null listener.
     */
    private ZoomRecordActivity activity;
    /**
     * Set only by setView. filterListByStatus iterates it, so it must not be called before setView
     * has run.
     */
    private List<ZoomRecordModel> zoomRecordModelList;
    private ZoomUpcomingAdapter zoomUpcomingAdapter;
    private ZoomRecordAdapter zoomRecordAdapter;
    private ZoomRecordAdapter zoomLiveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityZoomRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        zoomRecordViewModel =  ViewModelProviders.of(this).get(ZoomRecordViewModel.class);
        activity = this;
        // Runs before the toolbar is set up. The result comes back later through setView.
        refresh();
        setSupportActionBar(binding.toolbar.maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        binding.title.setText("Zoom Classes");
    }


    @Override
    public void setView(List<ZoomRecordModel> zoomRecordModelList) {
        this.zoomRecordModelList = zoomRecordModelList;
        Timber.e(zoomRecordModelList.toString());
        binding.liveHeading.setVisibility(filterListByStatus("1").size() == 0 ? View.GONE : View.VISIBLE);
        binding.upcomingHeading.setVisibility(filterListByStatus("2").size() == 0 ? View.GONE : View.VISIBLE);
        binding.recordHeading.setVisibility(filterListByStatus("3").size() == 0 ? View.GONE : View.VISIBLE);
        if (filterListByStatus("1").size() > 0){
            zoomLiveAdapter = new ZoomRecordAdapter(this, filterListByStatus("1"));
            binding.liveList.setLayoutManager(new LinearLayoutManager(this,  LinearLayoutManager.VERTICAL, false));

            binding.liveList.setAdapter(zoomLiveAdapter);
            zoomLiveAdapter.notifyDataSetChanged();
            binding.liveHeading.setVisibility(View.VISIBLE);
        }
        else binding.liveHeading.setVisibility(View.GONE);
        if (filterListByStatus("2").size() > 0){
            zoomUpcomingAdapter = new ZoomUpcomingAdapter(this, filterListByStatus("2"));
            binding.upcomingList.setLayoutManager(new LinearLayoutManager(this,  LinearLayoutManager.VERTICAL, false));

            binding.upcomingList.setAdapter(zoomUpcomingAdapter);
            zoomUpcomingAdapter.notifyDataSetChanged();
            binding.upcomingHeading.setVisibility(View.VISIBLE);
        }
        else binding.upcomingHeading.setVisibility(View.GONE);
        if (filterListByStatus("3").size() > 0){
            zoomRecordAdapter = new ZoomRecordAdapter(this, filterListByStatus("3"));
            binding.recordList.setLayoutManager(new LinearLayoutManager(this,  LinearLayoutManager.VERTICAL, false));
            binding.recordList.setAdapter(zoomRecordAdapter);
            zoomRecordAdapter.notifyDataSetChanged();
            binding.recordHeading.setVisibility(View.VISIBLE);
        }
        else binding.recordHeading.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        zoomRecordViewModel.fetchZoomRecord(this.activity);
    }

    /**
     * Returns a new list on every call. Calling equals on the argument means a null item status
     * never matches and never throws.
     */
    private ArrayList<ZoomRecordModel> filterListByStatus(String strInserted){
        ArrayList<ZoomRecordModel> list = new ArrayList<>();
        for (ZoomRecordModel zoomRecordModel :  zoomRecordModelList) {
            if (strInserted.equals(zoomRecordModel.getStatus()))
                list.add(zoomRecordModel);
        }
        return list;
    }
}
