/*
 * Shows a paged list of job notifications for one category. The category is read from the
 * arguments bundle. Each page is fetched through JobsNotificationViewModel with an offset, start,
 * that grows by 10 whenever the last row is fully visible. While a page loads, a null entry is
 * added to the adapter as a placeholder and then removed when the response arrives. The isLoading
 * and isLast flags decide whether scrolling may ask for another page.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.JobsNotificationAdapter;
import com.tornevo.core.viewmodel.JobsNotificationViewModel;

import java.util.ArrayList;

public class JobNotificationFragment extends Fragment {
    public static final String TAG = "JobNotificationFragment";
    private int start;
    private JobsNotificationAdapter adapter;
    private RecyclerView recyclerView;
    private int category;
    JobsNotificationViewModel viewModel;
    boolean isLoading = false, isLast = false;

    /**
     * Callers should create the fragment through this factory so the category is stored in the
     * arguments bundle.
     */
    public static JobNotificationFragment newInstance(int category) {
        JobNotificationFragment fragment = new JobNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        fragment.setArguments(bundle);
        // These fields are set directly; the category is read again from the bundle when the
        // view is created, so a fragment the system re-creates keeps its category.
        fragment.start = 0;
        fragment.category = category;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to the fragment, so it outlives a recreated view.
        viewModel = ViewModelProviders.of(this).get(JobsNotificationViewModel.class);
        return inflater.inflate(R.layout.fragment_job_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        category = getArguments().getInt("category");
        // Paging starts again from the first page whenever a new view is created.
        start = 0;
        isLast = false;
        adapter = new JobsNotificationAdapter(getContext(), new ArrayList<>(), R.id.content, category, getActivity());
        recyclerView = view.findViewById(R.id.jobs_recyclerd);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ObserveJobNotification();
        initScrollingListener();
    }

    void ObserveJobNotification() {
        // Each call observes the LiveData returned for the current start, with the fragment as
        // lifecycle owner.
        viewModel.getJobNotification(category, start).observe(this, responce -> {
            // isLoading means the scroll listener appended a placeholder row, so that row is
            // removed before real rows are added.
            if (isLoading) {
                ((JobsNotificationAdapter) recyclerView.getAdapter()).RemoveItem();
                isLoading = false;
            }
            // An empty or null page adds nothing and sets isLast, so scrolling to the end stops
            // asking for more pages.
            if (responce != null && responce.getData() != null && responce.getData().size() > 0)
                adapter.AddList(responce.getData());
            else
                isLast = true;
        });
    }

    void initScrollingListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading && !isLast && layoutManager != null) {
                    // For example, with 10 rows the request fires when row 9 is fully visible:
                    // start goes from 0 to 10 and the second page is requested.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                        start += 10;
                        ((JobsNotificationAdapter) recyclerView.getAdapter()).AddList(null);
                        ObserveJobNotification();
                        isLoading = true;
                    }
                }
            }
        });
    }

}
