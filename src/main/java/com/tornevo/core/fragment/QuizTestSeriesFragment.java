/*
 * Shows a list of quiz test series in a vertical recycler with pull-to-refresh, and handles
 * selecting and sharing them. TestSeriesViewModel fetches the series and calls back into this
 * fragment through setQuizTestSeries on success or setLayoutForNoConnection when offline. The
 * adapter gets this fragment as its selection and link listener, and gets the hosting activity as
 * its TestSeriesListener. Sharing first checks the write-storage permission. Without it, the
 * pending link arguments or share title are kept in fields and permission is requested with code
 * 9, and onRequestPermissionsResult finishes the action once the permission is granted.
 */
package com.tornevo.core.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.QuizTestSeriesAdapter;
import com.tornevo.core.databinding.FragmentQuizTestSeriesLayoutBinding;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.listener.TestSeriesFragmentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.DynamicLinksViewModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.List;

public class QuizTestSeriesFragment extends CustomFragment implements TestSeriesFragmentListener, DynamicLinkListener {

    public static String TAG = "QuizTestSeriesFragment";

    private FragmentQuizTestSeriesLayoutBinding binding;

    private QuizTestSeriesAdapter testSeriesAdapter;

    private TestSeriesViewModel testSeriesViewModel;
    private DynamicLinksViewModel dynamicLinksViewModel;

    private String id;
    private String name;
    private String linkType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentQuizTestSeriesLayoutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.title.setText("Free Weekly Tests");

        // ViewModelProviders.of(this) scopes both view models to this fragment, so they outlive
        // configuration changes but are not shared with the activity.
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        dynamicLinksViewModel = ViewModelProviders.of(this).get(DynamicLinksViewModel.class);

        // The cast needs the host activity to implement TestSeriesListener; any other host fails
        // here with a ClassCastException.
        testSeriesAdapter = new QuizTestSeriesAdapter(getLifecycleActivity(), this, (TestSeriesListener) getLifecycleActivity(), this);
        binding.quizTestSeriesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.quizTestSeriesRecycler.setAdapter(testSeriesAdapter);

        testSeriesViewModel.fetchQuizTestSeries(this);

        // A refresh repeats the first fetch, and the spinner is stopped by whichever callback the
        // view model makes, setQuizTestSeries or setLayoutForNoConnection.
        binding.quizTestSeriesRefresher.setOnRefreshListener(() -> testSeriesViewModel.fetchQuizTestSeries(QuizTestSeriesFragment.this));
    }

    @Override
    public void setSelectedTestSeries(QuizTestSeriesDataModel testSeriesModel) {
        // Every quiz selection sets the hide-solution flag to false before the chosen series is
        // stored in the view model.
        testSeriesViewModel.setHideSolution(false);
        testSeriesViewModel.setSelectedQuizTestSeries(testSeriesModel);
    }

    @Override
    public void setQuizTestSeries(List<QuizTestSeriesDataModel> quizTestSeriesDataModels) {
        binding.quizTestSeriesRecycler.setVisibility(View.VISIBLE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.quizTestSeriesRefresher.setRefreshing(false);

        // The filtered items go into a new list, so the list passed in by the view model is left
        // as it is.
        List<QuizTestSeriesDataModel> arrayList = new ArrayList<>();

        for (QuizTestSeriesDataModel model : quizTestSeriesDataModels) {
            // The total is parsed from a string, and the item is kept when it is zero or more; for
            // example "0" and "12" are kept, while "-1" is dropped.
            if (Integer.parseInt(model.getTotaltesttitle()) >= 0) {
                arrayList.add(model);
            }
        }
        testSeriesAdapter.updateData(arrayList);
    }


    @Override
    public void setLayoutForNoConnection() {
        binding.quizTestSeriesRefresher.setRefreshing(false);
        binding.quizTestSeriesRecycler.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setMyTest() {
        // The "my tests" callback always sets the view model's my-test-series flag to false.
        testSeriesViewModel.setMyTestSeries(false);
    }

    /**
     * The TestSeriesModel callbacks do nothing here; this fragment handles only
     * QuizTestSeriesDataModel items.
     */
    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {}

    @Override
    public void setTestSeries(List<TestSeriesModel> testSeriesModelList) {}


    @Override
    public void generateDynamicLink(String id, String name, String type) {
        // With the permission already granted, the link is generated at once and nothing is saved.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            dynamicLinksViewModel.generateDynamicLink(id, name, type);
        } else {
            this.id = id;
            this.name = name;
            this.linkType = type;
            // A null title marks the pending request as a link request, which is what the
            // permission result checks.
            this.title = null;
            // Request code 9 is also used by shareWithoutLink, and the result handler tells the
            // two apart by whether title is null.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }

    /**
     * Holds the share title saved while permission is pending; it stays null for a pending link
     * request.
     */
    private String title;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode ==9) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The link path runs only when title is null and all three saved link values are
                // set; every other case takes the plain-text share path.
                if (title==null && id != null && name!=null && linkType!=null)
                    dynamicLinksViewModel.generateDynamicLink(id, name, linkType);
                else {
                    // The text is built as course_get, then the title in quotes, then
                    // course_get_from, a newline and download_app, matching the text in
                    // shareWithoutLink.
                    String shareBody = getLifecycleActivity().getResources().getString(R.string.course_get) + " \"" + title + "\" " + getLifecycleActivity().getResources().getString(R.string.course_get_from) + "\n" + getLifecycleActivity().getResources().getString(R.string.download_app);
                    AppUtil.share(getLifecycleActivity(), shareBody);
                }
            } else {
                Toast.makeText(getContext(), getLifecycleActivity().getResources().getString(R.string.storage_premisison_req), Toast.LENGTH_SHORT).show();
            }
        }
        // super is called for every request code, including 9 after it has been handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void shareWithoutLink(String title) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            String shareBody = getLifecycleActivity().getResources().getString(R.string.course_get) + " \"" + title + "\" " + getLifecycleActivity().getResources().getString(R.string.course_get_from) + "\n" + getLifecycleActivity().getResources().getString(R.string.download_app);
            AppUtil.share(getLifecycleActivity(), shareBody);
        } else {
            // Only the title is saved, and id, name and linkType keep any earlier values; the
            // non-null title still sends the result handler to the share path.
            this.title = title;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }
}
