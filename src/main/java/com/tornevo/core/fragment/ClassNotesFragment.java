/*
 * Shows class-notes study material in a pull-to-refresh list. Each load, first in onViewCreated
 * and then on every swipe, checks the network and either asks StudyMaterialViewModel for the
 * material or shows a no-internet message. The view model answers through this fragment's
 * StudyMaterialListener methods: setData fills the list and noData shows a message. The list, the
 * no-data text and the no-internet text are toggled so that one of them is visible after each
 * step, and every outcome stops the refresh spinner.
 */
package com.tornevo.core.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.PdfAdapter;
import com.tornevo.core.listener.StudyMaterialListener;
import com.tornevo.core.model.StudyModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;

import java.util.List;

public class ClassNotesFragment extends Fragment implements StudyMaterialListener {
    private RecyclerView rcv;
    private StudyMaterialViewModel viewModel;
    private PdfAdapter mAdapter;
    /**
     * Holds the list from the latest setData call; the adapter is built around it.
     */
    private List<StudyModel> eBookList;
    private TextView noInternet, noData;
    private SwipeRefreshLayout eBookRefresh;
    private LinearLayout noContentLayout;
    private Resources resources;
    /**
     * Set in onAttach and cleared in onDetach; onViewCreated and loadLayout read it, so loads must
     * only run while the fragment is attached.
     */
    private Context context;
    
    public ClassNotesFragment() {}
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }
    
    @Override
    public void onDetach() {
        context = null;
        
        super.onDetach();
    }
    
    @SuppressLint("FragmentLiveDataObserve")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_notes, container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The context from onAttach is present here because a fragment is attached before its view
        // is created.
        resources = context.getResources();
        rcv = view.findViewById(R.id.notes_rcv);
        noInternet = view.findViewById(R.id.notesNoInternet);
        noData = view.findViewById(R.id.notesNoData);
        eBookRefresh = view.findViewById(R.id.notesRefresh);
        noContentLayout = view.findViewById(R.id.no_item_layout);
        rcv.setHasFixedSize(true);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        noContentLayout.setVisibility(View.GONE);
        // ViewModelProviders.of(this) keys the view model to this fragment, so it lives as long as
        // the fragment's own store.
        viewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);
        // The first load runs straight away; the refresh listener below repeats the same step on
        // each swipe.
        loadLayout();
        eBookRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLayout();
            }
        });
    }
    
    private void loadLayout() {
        new LoginManager(getContext());

        // Study material type requested for class notes
        int materialType = 2;
        // Without a network no request is made, so the spinner is stopped here rather than by a
        // listener callback.
        if (AppUtil.isNetworkAvailable(context)) {
            eBookRefresh.setRefreshing(true);
            // While the request is in flight, the no-data text acts as a loading message and the
            // list stays hidden until setData or noData answers.
            noData.setText(resources.getString(R.string.please_wait_));
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            // Passing this as the listener means the reply arrives through setData or noData.
            viewModel.getStudyMaterialsByType(String.valueOf(materialType), this);
        } else {
            eBookRefresh.setRefreshing(false);
            noInternet.setText(resources.getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        }
    }
    
    /**
     * Builds a fresh PdfAdapter around the received list on every call instead of updating the
     * previous one, then shows the list.
     */
    @Override
    public void setData(List<StudyModel> list) {
        eBookRefresh.setRefreshing(false);
        eBookList = list;
        mAdapter = new PdfAdapter(this.getActivity(), eBookList);
        rcv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        noData.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        rcv.setVisibility(View.VISIBLE);
        // The list stays visible even when empty; the empty-content layout is shown on top of it.
        // That layout is hidden again when a later result has items.
        if (eBookList.isEmpty()) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Shows the no-data message and hides the list; the empty-content layout keeps whatever
     * visibility the last setData gave it.
     */
    @Override
    public void noData() {
        eBookRefresh.setRefreshing(false);
        noData.setText(resources.getString(R.string.no_data_available));
        noData.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        rcv.setVisibility(View.GONE);
    }
}
