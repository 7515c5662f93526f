/*
 * Loads current affairs over Retrofit into a list that was handed to the adapter once. Each load
 * clears and refills that same list, then tells the adapter to redraw. Loading starts when the
 * view is created and again on every pull-down. show either reveals the list or hides it behind a
 * message, and always stops the refresh spinner.
 */
package com.tornevo.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.adapter.BlogAdapter;
import com.tornevo.core.communication.CaResponse;
import com.tornevo.core.model.CaModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The current-affairs list (get/currentaffairs) in CurrentAffairsActivity; an entry opens its PDF.
 */
public class CurrentAffairsFragment extends Fragment implements BlogAdapter.OnViewPdfClickListener {

    /**
     * Shared by reference with BlogAdapter; it must be changed in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private final List<CaModel> list = new ArrayList<>();
    private RecyclerView rcv;
    private TextView noData;
    private SwipeRefreshLayout refresh;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcv = view.findViewById(R.id.daily_rcv);
        noData = view.findViewById(R.id.dailyNoData);
        refresh = view.findViewById(R.id.dailyRefresh);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        BlogAdapter adapter = new BlogAdapter(getContext(), list, "Daily", getActivity());
        adapter.setOnViewPdfClickListener(this);
        rcv.setAdapter(adapter);
        refresh.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        // With no network, no request is made and the current list is hidden behind the
        // no-internet message.
        if (!AppUtil.isNetworkAvailable(requireContext())) {
            show(getString(R.string.no_internet_));
            return;
        }
        refresh.setRefreshing(true);
        // On Android, Retrofit runs the call in the background and delivers these callbacks on the
        // main thread, so they can touch views directly.
        RetrofitClient.getInstance().getApi().getCurrentAffairs("0").enqueue(new Callback<CaResponse>() {
            @Override
            public void onResponse(@NonNull Call<CaResponse> call, @NonNull Response<CaResponse> response) {
                // The response can arrive after the user has left; getString and the views need an
                // attached fragment.
                if (!isAdded()) return;
                // Cleared before the result is checked, so an empty or failed response never
                // leaves old entries behind the message.
                list.clear();
                if (response.isSuccessful() && response.body() != null && !AppUtil.isNullOrEmpty(response.body().getData())) {
                    list.addAll(response.body().getData());
                    show(null);
                } else {
                    // A successful call with no data shows as "no data"; an error status shows as
                    // "no response".
                    show(getString(response.isSuccessful() ? R.string.no_data_available : R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CaResponse> call, @NonNull Throwable t) {
                // A network failure leaves the list contents as they were, only hidden behind the
                // message.
                if (isAdded()) show(getString(R.string.server_not_responding));
            }
        });
    }

    /** The list, or the message instead of it. */
    private void show(String message) {
        // Every path through load ends here, so the spinner started in load is always stopped.
        refresh.setRefreshing(false);
        // The adapter holds the same list object, so this call is what makes the clear and refill
        // visible.
        rcv.getAdapter().notifyDataSetChanged();
        rcv.setVisibility(message == null ? View.VISIBLE : View.GONE);
        noData.setVisibility(message == null ? View.GONE : View.VISIBLE);
        // A null message clears the text while the message view is hidden.
        noData.setText(message);
    }

    @Override
    public void onViewClick(CaModel item) {
        Intent intent = new Intent(getContext(), PdfViewerActivity.class);
        // The PDF link and title are passed to the viewer as extras; save_flag is always "0" from
        // this screen.
        intent.putExtra("url", item.getPdfLink());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("save_flag", "0");
        startActivity(intent);
    }
}
