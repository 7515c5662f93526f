/*
 * Lists combos from ComboViewModel in a pull-to-refresh RecyclerView. On view creation it starts a
 * fetch with itself as ComboListener and at once shows whatever list the view model already holds;
 * onResume shows that list again. The view model answers through setCombos or
 * setLayoutForNoConnection, which switch between the list and a no-network layout, and a combo
 * picked through the listener is stored back in the view model.
 */
package com.tornevo.core.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.ComboAdapter;
import com.tornevo.core.listener.ComboListener;
import com.tornevo.core.model.ComboModel;
import com.tornevo.core.viewmodel.ComboViewModel;

import java.util.List;

public class ComboFragment extends Fragment implements ComboListener {

    public static final String TAG = "ComboFragment";
    private ComboViewModel comboViewModel;
    private RecyclerView comboList;
    /**
     * Self-reference so the anonymous refresh listener, where this means the listener, can still
     * pass the fragment.
     */
    private ComboFragment comboFragment;
    private ComboAdapter comboAdapter;
    private SwipeRefreshLayout comboSwipeRefresh;
    private LinearLayout noNetworkLayout;

    public ComboFragment() {
    }

    @SuppressLint("FragmentLiveDataObserve")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combo, container, false);
        comboFragment = this;
        comboList = view.findViewById(R.id.combo_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        comboSwipeRefresh = view.findViewById(R.id.combo_swipe_refresh);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        // The fetch result arrives later through setCombos; the next line shows the view model's
        // current list in the meantime.
        comboViewModel.fetchCombos(comboFragment);
        setCombos(comboViewModel.getCombo());

        comboSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                comboViewModel.fetchCombos(comboFragment);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the view model's held list each time the fragment resumes.
        setCombos(comboViewModel.getCombo());
    }

    @Override
    public void setSelectedCombo(ComboModel combo) {
        comboViewModel.setSelectedCombo(combo);
    }

    /**
     * Each call builds a new adapter and layout manager, shows the list, hides the no-network
     * layout and stops the spinner.
     */
    @Override
    public void setCombos(List<ComboModel> combos) {
        comboList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        comboSwipeRefresh.setRefreshing(false);
        comboAdapter = new ComboAdapter(this.getActivity(), comboFragment, combos);
        comboList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        comboList.setAdapter(comboAdapter);
        comboAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutForNoConnection() {
        comboSwipeRefresh.setRefreshing(false);
        comboList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }
}
