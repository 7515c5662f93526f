/*
 * Loads the study items for one exam straight from the Retrofit API, without a view model, and
 * shows them as a three-column grid with swipe-to-refresh. onViewCreated looks up the views, runs
 * loadLayout once and registers it as the refresh action. loadLayout checks connectivity first:
 * offline, it only shows the no-internet text; online, it shows a "please wait" message and
 * enqueues getYoutubeClassStudy2 with the exam id. The asynchronous callback then shows either the
 * grid with its title or a message in the no-data text, and ends the refresh spinner on every
 * path.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.FreeCourseStudyAdapter;
import com.tornevo.core.communication.YoutubeClassStudyResponse;
import com.tornevo.core.model.YoutubeClassStudyModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.NetworkCheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeClassStudyFragment2 extends Fragment {

    private static final String TAG = "YoutubeClassStudyFrag";
    private SwipeRefreshLayout eBookRefresh;
    private RecyclerView rcv;

    private TextView noInternet;
    private TextView noData;
    private TextView title;
    /**
     * Taken from the "examid" argument in onCreateView and sent as the only request parameter on
     * every load.
     */
    private String examid;

    /**
     * Replaced on each successful load; a new adapter is built around it each time.
     */
    private List<YoutubeClassStudyModel> eBookList;
    private FreeCourseStudyAdapter freeCourseStudyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read before inflation; with no bundle set, getArguments() returns null and
        // this call throws.
        this.examid = this.getArguments().getString("examid");
        // Inflated with attachToRoot false, since the fragment framework adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.studymycoursefragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);
        this.rcv = view.findViewById(R.id.eBook_rcv);
        this.rcv.setHasFixedSize(true);
        this.noInternet = view.findViewById(R.id.ebookNoInternet);
        this.title = view.findViewById(R.id.title);
        this.noData = view.findViewById(R.id.ebookNoData);
        this.rcv.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
        this.eBookRefresh = view.findViewById(R.id.ebookRefresh);
        // The first load runs before the refresh listener is set; both go through the same method.
        this.loadLayout();
        this.eBookRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                loadLayout();
            }
        });
    }

    private void loadLayout() {
        new LoginManager (getContext());

        if(NetworkCheck.isConnect(getContext()))
        {
            // The spinner is turned on in code because a load started from onViewCreated has no
            // swipe to start it.
            this.eBookRefresh.setRefreshing(true);
            // The no-data text doubles as the progress message while the request is in flight, and
            // the grid and title stay hidden until it answers.
            this.noData.setText(this.getActivity().getResources().getString(R.string.please_wait_));
            this.rcv.setVisibility(View.GONE);
            this.title.setVisibility(View.GONE);
            this.noInternet.setVisibility(View.GONE);
            this.noData.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<>();
            params.put("examid", examid);

            // Retrofit on Android delivers onResponse and onFailure on the main thread, so the
            // callbacks can change views directly.
            RetrofitClient.getInstance().getApi().getYoutubeClassStudy2(params).enqueue(new Callback<YoutubeClassStudyResponse>() {
                @Override
                public void onResponse(Call<YoutubeClassStudyResponse> call, Response<YoutubeClassStudyResponse> response) {
                    if (response.isSuccessful()) {
                        // Only a null data list counts as no data; an empty but non-null list
                        // takes this branch and shows the title over an empty grid.
                        if(response.body().getData() != null){
                            eBookList = response.body().getData();
                            // These callbacks use getActivity and the views without
                            // checking attachment, so they assume the fragment is still alive when
                            // the response arrives.
                            freeCourseStudyAdapter = new FreeCourseStudyAdapter(YoutubeClassStudyFragment2.this.getActivity(), eBookList, examid);
                            rcv.setAdapter(freeCourseStudyAdapter);
                            freeCourseStudyAdapter.notifyDataSetChanged();
                            noData.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.VISIBLE);
                            title.setVisibility(View.VISIBLE);
                        }
                        else{
                            // The string is read through the view's resources, which does not need
                            // the fragment's activity.
                            noData.setText(noData.getResources().getString(R.string.no_data_available));
                            noData.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.GONE);
                            title.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // String concatenation appends the toString() result of errorBody() to the
                        // message rather than the parsed body text.
                        noData.setText(noData.getResources().getString(R.string.no_response_from_server)+response.errorBody());
                        noData.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                        title.setVisibility(View.GONE);
                    }
                    // Reached after every branch of a received response, so the spinner stops
                    // whatever the HTTP status.
                    eBookRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<YoutubeClassStudyResponse> call, Throwable t) {
                    // Network and conversion failures land here; the spinner is stopped first.
                    eBookRefresh.setRefreshing(false);
                    noData.setText(noData.getResources().getString(R.string.server_not_responding));
                    // The text above is read through the view, so only the toast needs a context check.
                    if(getContext()!=null) Toast.makeText(getContext(), YoutubeClassStudyFragment2.this.getActivity().getResources().getString(R.string.error)+t, Toast.LENGTH_SHORT).show();
                    noData.setVisibility(View.VISIBLE);
                    noInternet.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                }

            });

        }
        else
        {
            // Offline, no request is made; the spinner is stopped in case a swipe started it, and
            // only the no-internet text stays visible.
            eBookRefresh.setRefreshing(false);
            noInternet.setText(this.getActivity().getResources().getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
    }
}
