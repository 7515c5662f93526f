/*
 * Hosts the live class tabs: a ViewPager of child list pages joined to a TabLayout and fed from
 * LiveClassesViewModel. onCreateView builds the pager and tabs, gets the view model and asks it to
 * fetch all live videos with this fragment as the LiveClassListListener; onResume fetches again.
 * Results come back through setLiveVideos, which hands them to the pager adapter with this
 * fragment. Child pages call fetchData when the user pulls to refresh.
 */
package com.tornevo.core.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.ViewPagerAdapterLiveClass;
import com.tornevo.core.listener.LiveClassListListener;
import com.tornevo.core.model.ModelLiveClassesData;
import com.tornevo.core.viewmodel.LiveClassesViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class FragmentLiveClassesList extends Fragment implements LiveClassListListener {

    private View fragmentView;
    private LiveClassesViewModel liveClassesViewModel;
    private ProgressDialog progressDialog;
    ViewPagerAdapterLiveClass adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_fragment_live_classes_list, container, false);
        setupToolbarAndTabs();
        return fragmentView;
    }

    private void setupToolbarAndTabs() {
        final ViewPager viewPager = fragmentView.findViewById(R.id.viewpager_live_classes);
        adapter = new ViewPagerAdapterLiveClass(getChildFragmentManager(), -1, this);
        viewPager.setAdapter(adapter);
        // Keeps up to 10 pages on each side of the current one alive, so child pages keep their
        // views when tabs change.
        viewPager.setOffscreenPageLimit(10);

        final TabLayout tabLayout = fragmentView.findViewById(R.id.tab_layout_live_classes);
        tabLayout.setupWithViewPager(viewPager);

        // Scoped to this fragment, so the same view model is returned while the fragment lives,
        // including across configuration changes.
        liveClassesViewModel = ViewModelProviders.of(this).get(LiveClassesViewModel.class);
        liveClassesViewModel.fetchAllLiveVideos(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, including the first, which follows the fetch already started in
        // setupToolbarAndTabs.
        fetchData();
    }

    @Override
    public void setLiveVideos(ArrayList<ModelLiveClassesData> modelLiveClassesData) {
        // Called back from the view model fetch; adapter is always set before the first fetch
        // starts, as setupToolbarAndTabs creates it first.
        adapter.setupRecyclerView(modelLiveClassesData, this);
        adapter.setupSwipeRefresh();
    }

    /**
     * liveClassesViewModel is null until setupToolbarAndTabs runs, so a call before then does
     * nothing.
     */
    public void fetchData() {
        if(this.liveClassesViewModel != null)
        this.liveClassesViewModel.fetchAllLiveVideos(this);
    }

    @Override
    public void setSection(ArrayList<String> modelSectionData, int id) {
    }

    @Override
    public void setLayoutForNoConnection() {

    }

    /**
     * Creates a new non-cancelable dialog on each call; stopProgressBar dismisses only the latest
     * one.
     */
    public void startProgressBar() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void stopProgressBar() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
