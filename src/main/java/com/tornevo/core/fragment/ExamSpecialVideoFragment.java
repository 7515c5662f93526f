/*
 * Lists live exam specials fetched in pages through Retrofit, with load-more driven by
 * ExamSpecialVideoAdapter. onViewCreated builds the adapter and requests the first page at offset
 * 0. It also registers a load-more callback. That callback appends a null loading row and asks for
 * the next page at the current item count, or stops once total is reached. Each response removes
 * the loading row and stores the server total. It then replaces or extends the static filteredList
 * before passing it to the adapter. Tapping watch records a lead and opens the video player.
 */
package com.tornevo.core.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.adapter.EPSpecialPreviousAdapter;
import com.tornevo.core.adapter.ExamSpecialVideoAdapter;
import com.tornevo.core.communication.EPSpecialResponse;
import com.tornevo.core.databinding.FragmentLiveBinding;
import com.tornevo.core.model.ExamSpecialModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.LeadsViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ExamSpecialVideoFragment extends Fragment implements EPSpecialPreviousAdapter.OnWatchClickListener {

    private FragmentLiveBinding binding;
    /**
     * Holds only the last page received, not the whole list.
     */
    private List<ExamSpecialModel> specials = new ArrayList<>();
    private LoginManager loginManager;
    private RelativeLayout noDataLayout;
    private TextView noDataText;
    private ExamSpecialVideoAdapter recyclerViewAdapter;
    private LeadsViewModel leadsViewModel;
    /**
     * Only ever 0 here, so the first request asks for offset 0.
     */
    private int count = 0;
    private static final String TAG = "ExamSpecialVideoFrag";
    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them.
     * Only a first-page response clears it.
     */
    public static List<ExamSpecialModel> filteredList = new ArrayList<>();
    private List<ExamSpecialModel> updatedList = new ArrayList<>();

    public ExamSpecialVideoFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup root, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live, root, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leadsViewModel = ViewModelProviders.of(this).get(LeadsViewModel.class);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataText = view.findViewById(R.id.no_data_text);
        recyclerViewAdapter = new ExamSpecialVideoAdapter(binding.rvLive);
        binding.rvLive.setAdapter(recyclerViewAdapter);
        loginManager = new LoginManager(requireContext());
        populateData(count);
        recyclerViewAdapter.setOnLoadMoreListener(() -> {
            // The null entry is the loading row; removeLoadingRow looks for it at the end of the
            // list.
            filteredList.add(null);
            recyclerViewAdapter.notifyItemInserted(filteredList.size() - 1);
            // Excludes the loading row just added. With 10 loaded items the list holds 11 and the
            // count is 10, which becomes the next offset.
            int currentItemCount = filteredList.size() - 1;
            // Once the count reaches the server total no request is sent; the loading row added
            // above is removed.
            if (currentItemCount >= total) {
                removeLoadingRow();
                recyclerViewAdapter.setLoaded();
            } else {
                populateData(currentItemCount);
            }
        });
        recyclerViewAdapter.setOnWatchClickListener(this);
    }

    /**
     * Server-reported total, updated by each status-200 response. While it is still 0, a load-more
     * call stops at once, because any count is at least 0.
     */
    int total = 0;

    private void populateData(final int startingPageIndex) {
        binding.progressBar.setVisibility(View.VISIBLE);

        // The offset is sent as a string of the item count, not a page number.
        Call<EPSpecialResponse> call = RetrofitClient.getInstance().getApi().getEPSpecialLive(String.valueOf(startingPageIndex));
        call.enqueue(new Callback<EPSpecialResponse>() {
            @Override
            public void onResponse(@NonNull Call<EPSpecialResponse> call, @NonNull Response<EPSpecialResponse> response) {
                binding.progressBar.setVisibility(View.GONE);
                // The loading row is removed before any change to the list, so new items are never
                // placed after a null entry.
                removeLoadingRow();
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        // Integer.parseInt throws NumberFormatException if the total is not a
                        // plain integer string.
                        total = Integer.parseInt(response.body().getTotal());
                        specials = response.body().getData();
                        // An empty page leaves filteredList and the adapter unchanged.
                        if (specials.size() > 0) {
                            // The first page replaces the shared list; later pages are appended.
                            if (startingPageIndex == 0)
                                filteredList.clear();
                            filteredList.addAll(specials);
                            // specials is non-empty at this point, so this call always hides the
                            // empty layout.
                            showNoDataLayout(filteredList.size() <= 0);
                            // Clearing the pool drops recycled row views before the whole list is
                            // rebound.
                            binding.rvLive.getRecycledViewPool().clear();
                            recyclerViewAdapter.setEpSpecials(filteredList);

                            recyclerViewAdapter.notifyDataSetChanged();

                        }
                        // Runs for every status-200 body, including an empty page.
                        recyclerViewAdapter.setLoaded();
                    } else if (getActivity() != null) {
                        Toast.makeText(requireContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else if (getActivity() != null) {
                    Toast.makeText(requireContext(), response.message(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(@NonNull Call<EPSpecialResponse> call, @NonNull Throwable t) {
                binding.progressBar.setVisibility(View.GONE);
                // A failed request also removes the loading row, so the list does not keep a null
                // entry.
                removeLoadingRow();
                if (getActivity() != null)
                    Toast.makeText(requireContext(), getActivity().getResources().getString(R.string.something_went_wrong_), Toast.LENGTH_SHORT).show();
                Timber.e(t, "onFailure: ");
            }
        });
    }

    @Override
    public void onWatchClick(ExamSpecialModel special) {
        // lead type 6 marks an exam special video
        leadsViewModel.insertLead(Integer.parseInt(special.getId()), 6, "Viewed");
        // The player receives the video link and title plus two flags: not from a notification,
        // and marked as a current affair.
        Intent intent = new Intent(requireActivity(), YoutubePlayerActivity.class);
        intent.putExtra("url", special.getLink());
        intent.putExtra("title", special.getTitle());
        intent.putExtra("is_notification", false);
        intent.putExtra("is_current_affair", true);
        startActivity(intent);
    }

    void showNoDataLayout(boolean shouldShow) {
        if (shouldShow) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    private void removeLoadingRow() {
        int last = filteredList.size() - 1;
        // Removes only a trailing null. On an empty list last is -1, and a list without a loading
        // row is left untouched.
        if (last >= 0 && filteredList.get(last) == null) {
            filteredList.remove(last);
            recyclerViewAdapter.notifyItemRemoved(last);
        }
    }
}
