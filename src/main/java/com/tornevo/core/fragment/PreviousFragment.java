package com.tornevo.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.tornevo.core.R;
import com.tornevo.core.activity.EPSpecialWatchActivity;
import com.tornevo.core.adapter.EPSpecialPreviousAdapter;
import com.tornevo.core.communication.EPSpecialResponse;
import com.tornevo.core.databinding.FragmentPreviousBinding;
import com.tornevo.core.model.ExamSpecialModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Shows items from the exam-special feed whose live status is "2", with a timed loading row before
 * each further page request and a tap that opens EPSpecialWatchActivity.
 */
public class PreviousFragment extends Fragment implements EPSpecialPreviousAdapter.OnWatchClickListener {

    private static final String TAG = "PreviousFragment";
    private FragmentPreviousBinding binding;
    private boolean isLoading = false;
    /** The rows shown (the adapter holds this list), page after page. */
    private List<ExamSpecialModel> specials = new ArrayList<>();

    /** How many feed items the pages so far held, shown or not: the next page's offset. */
    private int count = 0;
    private EPSpecialPreviousAdapter recyclerViewAdapter;

    private LoginManager loginManager;
    private RelativeLayout noDataLayout;
    private TextView noDataText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_previous, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataText = view.findViewById(R.id.no_data_text);
        recyclerViewAdapter = new EPSpecialPreviousAdapter(binding.rvPrevious);
        loginManager = new LoginManager(requireContext());
        // The first page is requested with offset 0; later pages from the feed items already had.
        populateData(count);

        binding.rvPrevious.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnLoadMoreListener(() -> {
            // Placeholder item shows the loading row until the next page is requested
            specials.add(null);
            recyclerViewAdapter.notifyItemInserted(specials.size() - 1);
            // After a fixed 2000 ms delay the placeholder is dropped, the next page is requested
            // and the adapter is told loading has ended.
            new Handler().postDelayed(() -> {
                specials.remove(specials.size() - 1);
                // After removal the list size equals the index the placeholder had, so size() is
                // the removed position.
                recyclerViewAdapter.notifyItemRemoved(specials.size());
                // With 10 feed items loaded this requests offset 10.
                populateData(count);
                recyclerViewAdapter.setLoaded();
            }, 2000);
        });
        recyclerViewAdapter.setOnWatchClickListener(this);
    }

    private void populateData(int i) {
        binding.progressBar.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().getEPSpecialLive(String.valueOf(i)).enqueue(new Callback<EPSpecialResponse>() {
            @Override
            public void onResponse(@NonNull Call<EPSpecialResponse> call, @NonNull Response<EPSpecialResponse> response) {
                binding.progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        // Each page's shown entries go under the earlier ones, in the list the
                        // adapter holds, where the load-more placeholder is added too.
                        final List<ExamSpecialModel> examSpecialModels = response.body().getData();
                        count += examSpecialModels.size();
                        for (final ExamSpecialModel x : examSpecialModels) {
                            // Only entries whose trimmed live status is exactly "2" are shown; a
                            // null status would throw here.
                            if (x.getLiveStatus().trim().equals("2")) specials.add(x);
                        }
                        // With no entry shown yet, including pages whose items all have another
                        // status, the no-data layout shows.
                        showNoDataLayout(specials.size() <= 0);
                        recyclerViewAdapter.setEpSpecials(specials);
                        recyclerViewAdapter.notifyDataSetChanged();
                    } else if (getActivity() != null) {
                        Toast.makeText(requireContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(requireContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<EPSpecialResponse> call, @NonNull Throwable t) {
                // Checks the activity first, because requireContext throws once the fragment is
                // detached.
                if (getActivity() != null)
                    Toast.makeText(requireContext(), getActivity().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                Timber.e("onFailure: %s", t);
            }
        });
    }

    @Override
    public void onWatchClick(ExamSpecialModel model) {
        binding.progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(requireActivity(), EPSpecialWatchActivity.class);
        intent.putExtra("data", model);
        startActivity(intent);
    }

    /**
     * Toggles only the no-data container; noDataText is never changed here.
     */
    void showNoDataLayout(boolean show) {
        if (show) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
