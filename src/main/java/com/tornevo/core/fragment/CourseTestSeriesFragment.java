/*
 * Lists a course's test series. onCreateView shows a waiting message and asks the view model for
 * the series; the view model answers through setData or setNoDataLayout, which switch between the
 * message and the list. Tapping a row stores that series in the view model before opening
 * NewTestTitleActivity, passing testid -1 and the purchase flag as received.
 */
package com.tornevo.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tornevo.core.R;
import com.tornevo.core.activity.NewTestTitleActivity;
import com.tornevo.core.listener.CourseTestSeriesListener;
import com.tornevo.core.model.CourseTestSeriesDataModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;

import java.util.List;

/**
 * The course hub's "Tests" tab: the course's test series (TestSeriesViewModel,
 * {@code get/test_seriesbycourseid}); a series opens its tests (NewTestTitleActivity on the
 * selected series). Arguments {@code courseid} and {@code isPurchased}.
 */
public class CourseTestSeriesFragment extends CustomFragment implements CourseTestSeriesListener {

    private TestSeriesViewModel viewModel;
    private RecyclerView list;
    private TextView message;
    private String courseId, isPurchased;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_test_series, container, false);
        // Without arguments, courseId and isPurchased stay null, and the fetch is made with a null
        // id.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseid");
            isPurchased = getArguments().getString("isPurchased");
        }
        viewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        list = view.findViewById(R.id.course_test_series_list);
        message = view.findViewById(R.id.course_test_series_message);
        // The layout manager is set once here; setData only swaps in a new adapter.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The same TextView serves as both the loading message and the empty message.
        message.setText(R.string.please_wait_);
        message.setVisibility(View.VISIBLE);
        viewModel.fetchTestSeriesByCourseID(this, courseId);
        return view;
    }

    @Override
    public void setData(List<CourseTestSeriesDataModel> data) {
        // A null list and an empty list are handled the same way.
        if (data == null || data.isEmpty()) {
            setNoDataLayout();
            return;
        }
        message.setVisibility(View.GONE);
        // The list is made visible again because setNoDataLayout may have hidden it.
        list.setVisibility(View.VISIBLE);
        list.setAdapter(new SeriesAdapter(data));
    }

    @Override
    public void setNoDataLayout() {
        list.setVisibility(View.GONE);
        message.setText(R.string.no_data_available);
        message.setVisibility(View.VISIBLE);
    }

    private void openSeries(CourseTestSeriesDataModel series) {
        // The series is stored before the activity starts, so it is already in place when
        // NewTestTitleActivity opens.
        viewModel.setSelectedCourseTestSeries(series);
        Intent intent = new Intent(getContext(), NewTestTitleActivity.class);
        intent.putExtra("testid", -1);
        // The purchase flag is forwarded as a string and may be null.
        intent.putExtra("isPurchased", isPurchased);
        startActivity(intent);
    }

    /** The test series, one row each: logo, title and how many tests. */
    private class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.Holder> {
        /**
         * This holds the caller's list, not a copy.
         */
        private final List<CourseTestSeriesDataModel> series;

        SeriesAdapter(List<CourseTestSeriesDataModel> series) {
            this.series = series;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_test_series, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CourseTestSeriesDataModel model = series.get(position);
            holder.title.setText(model.getTitle());
            holder.count.setText(getString(R.string.course_test_series_count, model.getTotaltesttitle()));
            // Glide is tied to the fragment's lifecycle. The placeholder shows while loading and
            // also when loading fails.
            Glide.with(CourseTestSeriesFragment.this)
                    .load(model.getLogo())
                    .placeholder(R.drawable.sample_image_placeholder)
                    .error(R.drawable.sample_image_placeholder)
                    .into(holder.logo);
            // Each bind captures the model for its position, so a recycled row opens the series it
            // currently shows.
            holder.itemView.setOnClickListener(v -> openSeries(model));
        }

        @Override
        public int getItemCount() {
            return series.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView logo;
            final TextView title, count;

            Holder(View itemView) {
                super(itemView);
                logo = itemView.findViewById(R.id.course_test_series_logo);
                title = itemView.findViewById(R.id.course_test_series_title);
                count = itemView.findViewById(R.id.course_test_series_tests);
            }
        }
    }
}
