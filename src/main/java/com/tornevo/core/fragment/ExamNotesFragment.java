/*
 * Shows paged notes for one exam in a list that requests 10 more whenever the last row is fully
 * visible. newInstance stores the exam name in a field and in the arguments, and onCreateView
 * restores it from the arguments when the field is empty. onViewCreated resets paging state,
 * attaches an empty NotesListAdapter, starts the first fetch and installs the scroll listener. The
 * scroll listener and the fetch observer share start, isLoading and isLast. Scrolling adds a
 * placeholder row and starts a fetch; the observer removes that row, then appends the page or
 * marks the end.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.NotesListAdapter;
import com.tornevo.core.model.ExamNotesResponse;
import com.tornevo.core.viewmodel.ExamNotesViewModel;

import java.util.ArrayList;

public class ExamNotesFragment extends Fragment {
    private String exam;
    private RecyclerView recyclerView;
    private ExamNotesViewModel viewModel;
    /**
     * Offset passed to getNotes. It grows by 10 for each page requested by scrolling: 0, 10, 20.
     */
    private int start = 0;
    private NotesListAdapter adapter;
    /**
     * isLoading holds from a scroll-triggered fetch until its result arrives. isLast stops further
     * requests once an answered page is empty.
     */
    boolean isLoading = false, isLast = false;
    public ExamNotesFragment() {
        // Required empty public constructor
    }

    public static ExamNotesFragment newInstance(String exam) {
        ExamNotesFragment fragment = new ExamNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("exam", exam);
        fragment.setArguments(bundle);
        fragment.start = 0;
        fragment.exam = exam;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restore the exam after the fragment is recreated by the system
        if (exam == null && getArguments() != null) {
            exam = getArguments().getString("exam");
        }
        // Inflate the layout for this fragment
        viewModel = ViewModelProviders.of(this).get(ExamNotesViewModel.class);
        return inflater.inflate(R.layout.fragment_exam_notes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset together with a new empty adapter, so a recreated view starts again from the first
        // page.
        start = 0;
        isLoading = false;
        isLast = false;
        adapter = new NotesListAdapter(getContext(), new ArrayList<>(), R.id.content, getActivity());
        recyclerView = view.findViewById(R.id.notes_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ObserveNotesFetch();
        initScrollingListener();
    }

    void ObserveNotesFetch()
    {
        // Called once per page, reading the current start value.
        viewModel.getNotes(start, exam).observe(this, new Observer<ExamNotesResponse>() {
            @Override
            public void onChanged(ExamNotesResponse examNotesResponse) {
                // A scroll-triggered fetch added a placeholder row, so it is removed before the
                // page is appended.
                if(isLoading)
                {
                    ((NotesListAdapter)recyclerView.getAdapter()).RemoveItem();
                    isLoading = false;
                }
                // An empty or null page adds nothing; an answered page with no data marks the end
                // so scrolling stops requesting.
                if(examNotesResponse == null || examNotesResponse.getData() == null || examNotesResponse.getData().size() <= 0)
                {
                    if (examNotesResponse != null)
                        isLast = true;
                    return;
                }

                adapter.AddList(examNotesResponse.getData());
            }
        });
    }

    void initScrollingListener()
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Blocks a second request while one is pending or after the last page.
                if (!isLoading && !isLast) {
                    // Fires only when the final row, counting any placeholder, is fully on screen.
                    // With 10 rows, that is position 9.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1)
                    {
                        // The offset moves on before ObserveNotesFetch reads it.
                        start += 10;
                        ((NotesListAdapter)recyclerView.getAdapter()).AddList(null);
                        ObserveNotesFetch();
                        // Set after the fetch starts; the observer clears it when the result comes
                        // in.
                        isLoading = true;
                    }
                }
            }
        });
    }
}
