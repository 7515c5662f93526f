/*
 * Shows the bank exam list of live classes in a RecyclerView with pull-to-refresh. onCreateView
 * inflates the layout and keeps the root and refresh layout. The parent FragmentLiveClassesList
 * supplies rows through setRecyclerViewBank and attaches pull handling through setSwipeRefresh,
 * whose listener calls the parent's fetchData. Each data push ends a running refresh. Nothing
 * happens in either public method before the view is created.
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

public class FragmentLiveClassesBank extends Fragment {

    /**
     * Null until onCreateView; setRecyclerViewBank drops any data that arrives before then.
     */
    private View fragmentView;
    private RecyclerView recyclerViewBank;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_live_classes_bank, container, false);
        swipeRefreshLayout = fragmentView.findViewById(R.id.swipe_refresh_live_bank);
        return fragmentView;
    }

    /**
     * Replaces the layout manager and adapter on every call, so the list always shows just the
     * latest rows; the parent goes to the adapter with them.
     */
    public void setRecyclerViewBank(ArrayList<ModelLiveClassesData> modelLiveClassesDataArrayList, FragmentLiveClassesList fragmentLiveClassesList) {
        if(fragmentView != null) {
            recyclerViewBank = fragmentView.findViewById(R.id.recycler_view_fragment_bank);
            recyclerViewBank.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewBank.setItemAnimator(new DefaultItemAnimator());
            final RecyclerViewAdapterLiveClasses recyclerViewAdapterLiveClasses = new RecyclerViewAdapterLiveClasses(modelLiveClassesDataArrayList, getActivity(), fragmentLiveClassesList);
            recyclerViewBank.setAdapter(recyclerViewAdapterLiveClasses);
            recyclerViewAdapterLiveClasses.notifyDataSetChanged();
            // Turns off the spinner started by a pull, since fresh rows are now shown.
            if(swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Has effect only after onCreateView, because swipeRefreshLayout is assigned there.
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
