/*
 * Shows the UPSC list of live classes in a RecyclerView under a pull-to-refresh layout.
 * onCreateView inflates the layout and keeps the root view and refresh layout.
 * FragmentLiveClassesList fills the list through setRecyclerViewUpsc and connects pulls through
 * setSwipeRefresh, which calls back the parent's fetchData. The spinner is cleared when the next
 * rows arrive. Neither public method acts before onCreateView.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.RecyclerViewAdapterLiveClasses;
import com.tornevo.core.model.ModelLiveClassesData;

import java.util.ArrayList;

public class FragmentLiveClassesUpsc extends Fragment {

    /**
     * Null until onCreateView; setRecyclerViewUpsc ignores data that arrives earlier.
     */
    private View fragmentView;
    private RecyclerView recyclerViewUpsc;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_live_classes_upsc, container, false);
        swipeRefreshLayout = fragmentView.findViewById(R.id.swipe_refresh_live_upsc);
        return fragmentView;
    }

    /**
     * Each call installs a new layout manager and adapter, replacing all rows; the parent is
     * passed on to the adapter with the list.
     */
    public void setRecyclerViewUpsc(ArrayList<ModelLiveClassesData> modelLiveClassesDataArrayList, FragmentLiveClassesList fragmentLiveClassesList) {
        if(fragmentView != null) {
            recyclerViewUpsc = fragmentView.findViewById(R.id.recycler_view_fragment_upsc);
            recyclerViewUpsc.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewUpsc.setItemAnimator(new DefaultItemAnimator());
            final RecyclerViewAdapterLiveClasses recyclerViewAdapterLiveClasses = new RecyclerViewAdapterLiveClasses(modelLiveClassesDataArrayList, getActivity(), fragmentLiveClassesList);
            recyclerViewUpsc.setAdapter(recyclerViewAdapterLiveClasses);
            recyclerViewAdapterLiveClasses.notifyDataSetChanged();
            // Ends a pull-to-refresh spinner now that the rows are refreshed.
            if(swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Works only after onCreateView has set swipeRefreshLayout; earlier calls attach nothing.
     */
    public void setSwipeRefresh(final FragmentLiveClassesList fragmentLiveClassesList) {
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fragmentLiveClassesList.fetchData();
                }
            });
        }
    }
}
