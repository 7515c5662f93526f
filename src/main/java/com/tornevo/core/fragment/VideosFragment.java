/*
 * Lists the class videos of a course, fetched from the server by course id, with pull-to-refresh.
 * The course id and the purchase flag come from the arguments in onCreateView. onViewCreated looks
 * up the views, builds one Dialog from the attached context, and runs loadLayout, and every
 * pull-to-refresh runs loadLayout again. loadLayout shows the list when the server returns items,
 * the no-data layout for an empty or unsuccessful reply, and the no-network layout when the device
 * is offline or the call fails. Every adapter built for a reply shares the same dialog.
 */
package com.tornevo.core.fragment;

import android.app.Dialog;
import android.content.Context;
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
import com.tornevo.core.adapter.FitAppPaidCourseRecordAdapter;
import com.tornevo.core.communication.AllRecordResponse;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.NetworkCheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosFragment extends Fragment {

    private static final String TAG = "VideosFragment";
    private String courseid,isPurchased;
    private RecyclerView rcv;
    private Dialog dialog;
    private FitAppPaidCourseRecordAdapter youtubeLiveAdapter;
    private List<AllRecordModel> eBookList;
    private SwipeRefreshLayout eBookRefresh;
    private LinearLayout noInternet;
    private RelativeLayout noDataLayout;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached. Both the Dialog and each adapter are built from it.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    public VideosFragment() {
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle=this.getArguments();
        // The arguments must exist and hold "courseid", otherwise this throws a
        // NullPointerException.
        courseid=bundle.getString("courseid");
        // If the arguments have no "isPurchased" entry, getString returns null.
        isPurchased=bundle.getString("isPurchased");
        return inflater.inflate(R.layout.videos_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noDataLayout = view.findViewById(R.id.no_data_layout);
        rcv = view.findViewById(R.id.eBook_rcv);
        rcv.setHasFixedSize(true);

        // The dialog is created once per view, and that single instance goes to every adapter made
        // on later refreshes.
        dialog = new Dialog(context);

        noInternet = view.findViewById(R.id.no_network_layout);

        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));

        eBookRefresh = view.findViewById(R.id.ebookRefresh);
        loadLayout();
        eBookRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLayout();
            }
        });
    }

    private void loadLayout(){
        LoginManager.getInstance();
        if (NetworkCheck.isConnect(getContext())) {
            // The spinner started here is cleared in onResponse, in onFailure and in the offline
            // branch.
            eBookRefresh.setRefreshing(true);
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            Map<String,String> map = new HashMap<>();
            // These entries become the parameters of getClassVideos, and "-1" is sent exactly as
            // written.
            map.put("start","-1");
            map.put("courseid",courseid);

            Call<AllRecordResponse> myCall = RetrofitClient.getInstance().getApi().getClassVideos(map);
            myCall.enqueue(new Callback<AllRecordResponse>() {
                @Override
                public void onResponse(@NonNull Call<AllRecordResponse> call, @NonNull Response<AllRecordResponse> response) {
                    if (response.isSuccessful()) {
                        // If the fragment has left its activity, the callback returns before it
                        // touches any view or stops the spinner.
                        if (getActivity() == null) return;
                        Log.e(TAG, "Size : " + response.body().getData().size());
                        if (response.body().getData().size() > 0) {
                            // A non-empty reply gets a fresh adapter over the new list instead of
                            // an in-place update, so a refresh fully replaces what was shown.
                            eBookList = response.body().getData();
                            // The adapter takes the context field, which the activity check above
                            // shows is still attached at this point.
                            youtubeLiveAdapter = new FitAppPaidCourseRecordAdapter(context, eBookList, dialog);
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
                public void onFailure(@NonNull Call<AllRecordResponse> call, @NonNull Throwable t) {
                    // Logs the request URL together with the error message so a failed call can be
                    // traced.
                    Log.e(TAG, "onFailure: " + call.request().url() + "\n" + t.getMessage());
                    eBookRefresh.setRefreshing(false);
                    noInternet.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                }
            });
        }else {
            // No request is sent while offline. The spinner is stopped and the no-network layout
            // is shown instead.
            eBookRefresh.setRefreshing(false);
            noDataLayout.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        }
    }

}
