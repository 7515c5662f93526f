/*
 * Loads blog entries from the API through Retrofit and shows them in a RecyclerView, and
 * pull-to-refresh reloads them. loadLayout checks for an active network, shows a please-wait
 * message, clears the shared eBookList and enqueues the request. The callback either fills that
 * list or shows one of three messages: empty data, an HTTP error or a request failure. Tapping an
 * entry opens its PDF link in a WebViewFragment placed in the activity's fragment container.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.BlogAdapter;
import com.tornevo.core.communication.CaResponse;
import com.tornevo.core.model.CaModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.FragmentHelper;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.LeadsViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class BlogFragment extends Fragment implements BlogAdapter.OnViewPdfClickListener {
    /**
     * Set in onAttach and cleared in onDetach; onViewCreated and loadLayout read it, so both
     * assume the fragment is attached.
     */
    private Context context;
    private BlogAdapter mAdapter;
    private RecyclerView rcv;
    private long downloadID;
    private LeadsViewModel leadsViewModel;
    private TextView noInternet, noData;
    private SwipeRefreshLayout eBookRefresh;
    /**
     * Shared by loadLayout and the adapter; it is cleared and refilled in place, never replaced.
     */
    private List<CaModel> eBookList = new ArrayList<>();
    private static final String TAG = "BlogFragment";
    private Resources resources;

    public BlogFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        this.context = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resources are cached once here and used for every status message, including those set
        // later in the network callbacks.
        resources = context.getResources();
        leadsViewModel = ViewModelProviders.of(this).get(LeadsViewModel.class);

        rcv = view.findViewById(R.id.daily_rcv);
        // Fixed size tells RecyclerView that item changes do not alter its own dimensions, so it
        // can skip a full relayout on updates.
        rcv.setHasFixedSize(true);

        noInternet = view.findViewById(R.id.dailyNoInternet);
        noData = view.findViewById(R.id.dailyNoData);

        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));

        eBookRefresh = view.findViewById(R.id.dailyRefresh);

        // The adapter is created only after this call. That works because the callback is
        // asynchronous, and eBookList already exists before the adapter is built.
        loadLayout();

        eBookRefresh.setOnRefreshListener(this::loadLayout);

        // The adapter holds eBookList. A refresh clears and refills that same list, so later
        // responses reach this adapter.
        mAdapter = new BlogAdapter(context, eBookList,"Daily",getActivity());
        mAdapter.setOnViewPdfClickListener(this);
    }

    private void loadLayout() {
        new LoginManager(context);
        if (isInternet()) {

            // Shows the spinner for both the first load and a swipe; each branch of the callback
            // turns it off again.
            eBookRefresh.setRefreshing(true);

            noData.setText(resources.getString(R.string.please_wait_));
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);

            // Cleared before the request because the callback appends, so a refresh would
            // otherwise duplicate entries.
            eBookList.clear();

                Call<CaResponse> call = RetrofitClient.getInstance().getApi().blogs("-1");

                call.enqueue(new Callback<CaResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CaResponse> call, Response<CaResponse> response) {
                        if (response.isSuccessful()) {
                            // A successful response with null data is shown as no data available.
                            // A non-null but empty list still takes this branch and shows an empty
                            // list.
                            if (response.body().getData() != null) {

                                Timber.e("Hi : " + response.body().getData());

                                for (CaModel caModel : response.body().getData()) {
                                    eBookList.add(caModel);
                                }

                                // The adapter is attached only in this branch, so the RecyclerView
                                // has no adapter until the first successful response.
                                rcv.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();

                                noData.setVisibility(View.GONE);
                                noInternet.setVisibility(View.GONE);
                                rcv.setVisibility(View.VISIBLE);
                            } else {
                                noData.setText(resources.getString(R.string.no_data_available));

                                noData.setVisibility(View.VISIBLE);
                                noInternet.setVisibility(View.GONE);
                                rcv.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-2xx HTTP status ends here and is shown as no response from the
                            // server.
                            noData.setText(resources.getString(R.string.no_response_from_server));

                            noData.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.GONE);
                        }
                        eBookRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<CaResponse> call, @NonNull Throwable t) {
                        // Network or conversion errors end here with the server-not-responding
                        // message.
                        eBookRefresh.setRefreshing(false);

                        noData.setText(resources.getString(R.string.server_not_responding));

                        noData.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                    }
                });
        } else {
            // Without an active network no request is made; eBookList is left as it was but hidden
            // behind the no-internet message.
            eBookRefresh.setRefreshing(false);

            noInternet.setText(resources.getString(R.string.no_internet_));

            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        }
    }
    private Boolean isInternet() {
        ConnectivityManager cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only that some network is active, not that the server is reachable;
        // requireActivity throws IllegalStateException if the fragment is detached.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onViewClick(CaModel item) {
        Timber.e("onViewClick");
        // Adds a WebViewFragment for the item's PDF link to the fragment container in the host
        // layout.
        FragmentHelper.addFragment(getContext(), R.id.fragment_container, WebViewFragment.newInstance(item.getPdfLink()), WebViewFragment.TAG);
    }
}
