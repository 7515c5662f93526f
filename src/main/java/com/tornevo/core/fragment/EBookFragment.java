/*
 * Shows a refreshable list of PDF study material fetched through StudyMaterialViewModel.
 * onViewCreated wires the views and calls loadLayout. loadLayout either shows a wait message and
 * asks the view model for type 1 material, with this fragment as the listener, or shows the
 * no-internet text. The view model answers through setData or noData. Each stops the refresh
 * spinner and switches which of the list, the wait/no-data text and the no-internet text is
 * visible. A swipe repeats loadLayout.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class EBookFragment extends CustomFragment implements StudyMaterialListener {

    private TextView noInternet;
    private TextView noData;
    /**
     * Holds the last list passed to setData. It is replaced, not merged, on each result.
     */
    private List<StudyModel> eBookList;
    private StudyMaterialViewModel viewModel;
    private RecyclerView rcv;
    private PdfAdapter mAdapter;
    private SwipeRefreshLayout eBookRefresh;
    private LinearLayout noContentLayout;
    public EBookFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_ebook, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcv = view.findViewById(R.id.eBook_rcv);
        rcv.setHasFixedSize(true);
        noInternet = view.findViewById(R.id.ebookNoInternet);
        noData = view.findViewById(R.id.ebookNoData);

        rcv.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        eBookRefresh = view.findViewById(R.id.ebookRefresh);
        noContentLayout = view.findViewById(R.id.no_item_layout);
        // Hidden at start, so it only appears after setData receives an empty list.
        noContentLayout.setVisibility(View.GONE);
        // Must be obtained before loadLayout, which uses it for the first request.
        viewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);
        loadLayout();

        eBookRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLayout();
            }
        });
    }

    private void loadLayout() {
        LoginManager loginManager = new LoginManager(getContext());
        if (AppUtil.isNetworkAvailable(getContext())) {
            // The noData text view doubles as the wait message while the request runs. It is shown
            // and the list hidden until setData or noData arrives.
            eBookRefresh.setRefreshing(true);
            noData.setText(getContext().getResources().getString(R.string.please_wait_));
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            // type 1 is the PDF study material type
            viewModel.getStudyMaterialsByType(String.valueOf(1), this);
        } else {
            // Without a network no request is made, so the spinner is stopped here rather than by
            // a callback.
            eBookRefresh.setRefreshing(false);
            noInternet.setText(getContext().getResources().getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(List<StudyModel> data) {
        eBookRefresh.setRefreshing(false);
        this.eBookList = data;
        // A new adapter is built on every result instead of updating the previous one.
        mAdapter = new PdfAdapter(getLifecycleActivity(), eBookList);
        rcv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        noData.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        rcv.setVisibility(View.VISIBLE);
        // The list stays visible even when empty; the empty layout is shown over it, and hidden
        // again on a later non-empty result.
        if(eBookList.isEmpty()){
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void noData() {
        // Swaps the wait text in the same view for the no-data message. noContentLayout keeps
        // whatever visibility the last setData gave it.
        eBookRefresh.setRefreshing(false);
        noData.setText(getContext().getResources().getString(R.string.no_data_available));
        noData.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        rcv.setVisibility(View.GONE);

    }

}
