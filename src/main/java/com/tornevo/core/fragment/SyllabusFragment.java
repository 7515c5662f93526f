/*
 * Shows the syllabus PDFs in a list, asks the view model for them when the view is created and
 * again on each swipe, and reacts to its reply. The view model answers through setData or noData.
 * Both turn the spinner off and switch between the list and the message, so each request made by
 * load has a matching spinner stop.
 */
package com.tornevo.core.fragment;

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
import com.tornevo.core.adapter.PdfAdapter;
import com.tornevo.core.listener.StudyMaterialListener;
import com.tornevo.core.model.StudyMaterialType;
import com.tornevo.core.model.StudyModel;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;

import java.util.List;

/**
 * The syllabus PDFs (study material of type SYLLABUS, from the PDF section), on load and on each
 * pull-to-refresh.
 */
public class SyllabusFragment extends CustomFragment implements StudyMaterialListener {

    private RecyclerView rcv;
    private TextView noData;
    private SwipeRefreshLayout refresh;
    private StudyMaterialViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_notes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcv = view.findViewById(R.id.notes_rcv);
        noData = view.findViewById(R.id.notesNoData);
        refresh = view.findViewById(R.id.notesRefresh);
        // The layout also holds a separate empty-item view. It stays hidden so that the noData
        // text is the only way emptiness is shown.
        view.findViewById(R.id.no_item_layout).setVisibility(View.GONE);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The view model is scoped to this fragment, not to the host activity, so its state is not
        // shared with sibling fragments.
        viewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);
        refresh.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        refresh.setRefreshing(true);
        // The type is sent as the enum constant's string form, and this fragment is the listener
        // that receives the reply.
        viewModel.getPDF(String.valueOf(StudyMaterialType.SYLLABUS), this);
    }

    @Override
    public void setData(List<StudyModel> pdfs) {
        refresh.setRefreshing(false);
        noData.setVisibility(View.GONE);
        rcv.setVisibility(View.VISIBLE);
        // Every reply builds a new adapter, so a refresh replaces the old list instead of adding
        // to it.
        rcv.setAdapter(new PdfAdapter(getLifecycleActivity(), pdfs));
    }

    @Override
    public void noData() {
        refresh.setRefreshing(false);
        rcv.setVisibility(View.GONE);
        noData.setText(R.string.no_data_available);
        noData.setVisibility(View.VISIBLE);
    }
}
