/*
 * Shows a course's upcoming items in a list that is fetched from the server by course id and can
 * be refreshed by swiping. The course id is read from the fragment arguments when the view is
 * created. The child views are looked up next, and then loadLayout runs once and again on every
 * pull-to-refresh. loadLayout chooses one of three screens from the network check and the server
 * reply: the list when the server returns items, the no-data layout for an empty or unsuccessful
 * reply, and the no-network layout when the device is offline or the call fails.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.adapter.MyCourseUpcomingAdapter;
import com.tornevo.core.communication.LiveMyCourseResponse;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.NetworkCheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingSectionOnlineCourseFragment extends Fragment {

    private String courseid;
    private RecyclerView rcv;
    private MyCourseUpcomingAdapter youtubeLiveAdapter;
    private List<LiveVideoModel> eBookList;
    private SwipeRefreshLayout eBookRefresh;
    private LinearLayout noInternet;
    private RelativeLayout noDataLayout;

    public UpcomingSectionOnlineCourseFragment() {
        //Required empty constructor
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle=this.getArguments();
        // The fragment must be created with arguments that hold "courseid". Without any arguments,
        // getArguments returns null and this line throws a NullPointerException.
        courseid=bundle.getString("courseid");
        View view = inflater.inflate(R.layout.upcomingmycoursefragment, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noDataLayout = view.findViewById(R.id.no_data_layout);
        rcv = view.findViewById(R.id.eBook_rcv);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // parent relayout when items change.
        rcv.setHasFixedSize(true);

        noInternet = view.findViewById(R.id.no_network_layout);
        noDataLayout=view.findViewById(R.id.no_data);

        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));

        eBookRefresh = view.findViewById(R.id.ebookRefresh);
        // loadLayout touches eBookRefresh, rcv, noInternet and noDataLayout, so it can run only
        // after all of them have been looked up above.
        loadLayout();
        eBookRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLayout();
            }
        });
    }

    private void loadLayout(){
        new LoginManager(getContext());
        if (NetworkCheck.isConnect(getContext())) {
            // The spinner started here is stopped on every path: at the end of onResponse, in
            // onFailure, and in the offline branch below.
            eBookRefresh.setRefreshing(true);
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            Map<String,String> map = new HashMap<>();
            // These entries become the request parameters of getUpcomingMyCourse, and "-1" is sent
            // exactly as written.
            map.put("start","-1");
            map.put("courseid",courseid);

            // enqueue runs the request in the background, and Retrofit on Android delivers the
            // callback on the main thread, so the callback can change views directly.
            Call<LiveMyCourseResponse> myCall = RetrofitClient.getInstance().getApi().getUpcomingMyCourse(map);
            myCall.enqueue(new Callback<LiveMyCourseResponse>() {
                @Override
                public void onResponse(@NonNull Call<LiveMyCourseResponse> call, @NonNull Response<LiveMyCourseResponse> response) {
                    if (response.isSuccessful()) {
                        Log.e("TAG", "Size : " + response.body().getData().size());
                        if (response.body().getData().size() > 0) {
                            // Each non-empty reply builds a new adapter over the returned list and
                            // replaces the old one, so after a refresh the list shows only the
                            // latest data.
                            eBookList = response.body().getData();
                            youtubeLiveAdapter = new MyCourseUpcomingAdapter(getActivity(), eBookList);
                            rcv.setAdapter(youtubeLiveAdapter);
                            youtubeLiveAdapter.notifyDataSetChanged();
                            noInternet.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                            rcv.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.GONE);
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                    }
                    eBookRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(@NonNull Call<LiveMyCourseResponse> call, @NonNull Throwable t) {
                    // Runs when the request could not complete or its reply could not be read, and
                    // the screen treats this the same as having no connection.
                    eBookRefresh.setRefreshing(false);
                    noInternet.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                }
            });
        }else {
            // The offline branch sends no request and shows the no-network layout at once.
            eBookRefresh.setRefreshing(false);
            noDataLayout.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        }
    }

}
