/*
 * Lists upcoming classes for one exam in a vertical RecyclerView with swipe-to-refresh, calling
 * the Retrofit API directly. The context is held from onAttach to onDetach. Its Resources are
 * captured once in onViewCreated, and later lookups, including those in the network callbacks, go
 * through that field. loadLayout runs on view creation and on every swipe: it checks connectivity,
 * shows a wait message, and enqueues getYoutubeClass with fixed start and type values plus the
 * exam id. The callback fills the list only when the server returns at least one item; otherwise a
 * message appears in the no-data layout.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.YoutubeLiveAdapter;
import com.tornevo.core.communication.YoutubeClassResponse;
import com.tornevo.core.model.FreeClassModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.NetworkCheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeClassUpcomingFragment extends Fragment {

    private SwipeRefreshLayout eBookRefresh;
    private RecyclerView rcv;

    private TextView noInternet;
    private TextView noData;
    /**
     * Shown and hidden together with the noData text, so the message appears inside it.
     */
    private RelativeLayout noDataLayout;

    private String examId;

    private List<FreeClassModel> eBookList;
    private YoutubeLiveAdapter youtubeLiveAdapter;

    private Context context;
    /**
     * Captured from the context in onViewCreated; onDetach clears context but not this field.
     */
    private Resources resources;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must hold "examid"; getArguments() returns null when none were set, and this
        // line then throws.
        this.examId = this.getArguments().getString("examid");
        return inflater.inflate(R.layout.youtube_upcoming_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context was stored by onAttach, which runs before the view is created, so it is non-null
        // here.
        this.resources = context.getResources();

        this.noDataLayout = view.findViewById(R.id.no_data_layout);
        this.rcv = view.findViewById(R.id.eBook_rcv);
        this.rcv.setHasFixedSize(true);

        this.noInternet = view.findViewById(R.id.ebookNoInternet);
        this.noData = view.findViewById(R.id.ebookNoData);
        this.rcv.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.eBookRefresh = view.findViewById(R.id.ebookRefresh);

        this.loadLayout();

        // Registered after the first load; a swipe runs the same method.
        this.eBookRefresh.setOnRefreshListener(this::loadLayout);
    }

    private void loadLayout() {
        new LoginManager (this.context);

        // Connectivity is checked on every call, so a swipe while offline shows the no-internet
        // text without sending a request.
        if(NetworkCheck.isConnect(this.context)) {
            // Turned on in code so the first, non-swipe load also shows the spinner.
            this.eBookRefresh.setRefreshing(true);
            this.noData.setText(this.resources.getString(R.string.please_wait_));
            this.rcv.setVisibility(View.GONE);
            this.noInternet.setVisibility(View.GONE);
            this.noData.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<>();
            // The values "-1" and "2" are sent unchanged as the start and type parameters; all
            // three entries go into one map passed to getYoutubeClass.
            params.put("start", "-1");
            params.put("type", "2");
            params.put("examid", this.examId);

            RetrofitClient.getInstance().getApi().getYoutubeClass(params).enqueue(
                    new Callback<YoutubeClassResponse>() {
                        @Override
                        public void onResponse(Call<YoutubeClassResponse> call, Response<YoutubeClassResponse> response) {
                            if (response.isSuccessful()) {
                                // A null list and an empty list both fall through to the no-data
                                // message, so the list is shown only with at least one item.
                                if(response.body().getData() != null && response.body().getData().size() > 0){
                                    eBookList = response.body().getData();
                                    // A new adapter is created for each load with 2 as its second
                                    // argument; the activity comes from getActivity() at the
                                    // moment the response arrives.
                                    youtubeLiveAdapter = new YoutubeLiveAdapter(getActivity(), 2, eBookList);
                                    rcv.setAdapter(youtubeLiveAdapter);
                                    youtubeLiveAdapter.notifyDataSetChanged();
                                    noData.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.GONE);
                                    rcv.setVisibility(View.VISIBLE);
                                }
                                else{
                                    noData.setText(resources.getString(R.string.no_data_available));
                                    noData.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    noInternet.setVisibility(View.GONE);
                                    rcv.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                // Only the fixed message is shown; the error body is not read.
                                noData.setText(resources.getString(R.string.no_response_from_server));
                                noData.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                noInternet.setVisibility(View.GONE);
                                rcv.setVisibility(View.GONE);
                            }
                            // Runs after either branch of a received response, so the spinner
                            // stops regardless of status.
                            eBookRefresh.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(Call<YoutubeClassResponse> call, Throwable t) {
                            // Called for network or conversion failures; no toast is shown, only
                            // the no-data text inside its layout.
                            eBookRefresh.setRefreshing(false);
                            noData.setText(resources.getString(R.string.server_not_responding));
                            noData.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.GONE);
                        }
                    }
            );

        }
        else
        {
            // No request is made offline; the no-data layout is hidden along with its text, so
            // only the no-internet text shows.
            this.eBookRefresh.setRefreshing(false);
            this.noInternet.setText(this.resources.getString(R.string.no_internet_));
            this.noData.setVisibility(View.GONE);
            this.noDataLayout.setVisibility(View.GONE);
            this.noInternet.setVisibility(View.VISIBLE);
            this.rcv.setVisibility(View.GONE);
        }
    }
}
