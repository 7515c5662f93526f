/*
 * Shows the "all classes" list of live classes in a RecyclerView inside a pull-to-refresh layout.
 * onCreateView inflates the layout and keeps the root view and the refresh layout. The parent
 * FragmentLiveClassesList then pushes data in through setRecyclerViewAllClasses and wires pulls
 * through setSwipeRefresh. A pull calls the parent's fetchData, and the next data push turns the
 * spinner off. Both public methods do nothing until onCreateView has run.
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

public class FragmentLiveClassAllClasses extends Fragment {

    /**
     * Null until onCreateView runs; the public methods check it, so data pushed before the view
     * exists is dropped.
     */
    private View fragmentView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_live_classes_all_classes, container, false);
        swipeRefreshLayout = fragmentView.findViewById(R.id.swipe_refresh_live_all_classes);
        return fragmentView;
    }

    /**
     * Builds a new layout manager and adapter on every call, so each push replaces the whole list;
     * the parent is handed to the adapter along with the rows.
     */
    public void setRecyclerViewAllClasses(ArrayList<ModelLiveClassesData> modelLiveClassesDataArrayList, FragmentLiveClassesList fragmentLiveClassesList) {
        if(fragmentView != null) {
            final RecyclerView recyclerViewAllClasses = fragmentView.findViewById(R.id.recycler_view_fragment_all_classes);
            recyclerViewAllClasses.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewAllClasses.setItemAnimator(new DefaultItemAnimator());
            final RecyclerViewAdapterLiveClasses recyclerViewAdapterLiveClasses = new RecyclerViewAdapterLiveClasses(modelLiveClassesDataArrayList, getActivity(), fragmentLiveClassesList);
            recyclerViewAllClasses.setAdapter(recyclerViewAdapterLiveClasses);
            recyclerViewAdapterLiveClasses.notifyDataSetChanged();
            // Clears the spinner that a pull started, since the list has just been refilled.
            if(swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Must be called after onCreateView, otherwise swipeRefreshLayout is null and no listener is
     * attached.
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
