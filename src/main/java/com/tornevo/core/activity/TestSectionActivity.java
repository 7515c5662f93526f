/*
 * Lets the user pick sections of the selected test before starting it. The view model loads the
 * section list and calls back setView or setLayoutForNoResult. Taps in the adapter go through
 * isSectionSelected and swapSelectedTestSectionModel to the view model, which decides when enough
 * sections are chosen and calls activateNextButton. Next opens TestActivity only while that flag
 * is on, and this screen finishes so back does not return to it.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.TestSectionAdapter;
import com.tornevo.core.databinding.ActivityTestSectionBinding;
import com.tornevo.core.listener.TestSectionListener;
import com.tornevo.core.model.TestSectionServerModel;
import com.tornevo.core.viewmodel.TestSectionViewModel;

import java.util.List;

public class TestSectionActivity extends CustomAppCompatActivity implements TestSectionListener {
    private TestSectionActivity activity;
    private TestSectionAdapter testSectionAdapter;
    /**
     * Changed only by activateNextButton; while it is false, taps on Next do nothing.
     */
    private boolean nextButtonActive = false;
    private ActivityTestSectionBinding binding;
    private TestSectionViewModel testSectionViewModel;
    private List<TestSectionServerModel> testSectionServerModelList;
    private boolean isFromQuiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestSectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        testSectionViewModel = ViewModelProviders.of(this).get(TestSectionViewModel.class);
        // Clears any sections chosen on an earlier visit before the new list loads.
        testSectionViewModel.resetSelectedTestSection();

        activity = this;
        // When the extra is missing it defaults to false, and the flag is only forwarded to
        // TestActivity when it is true.
        isFromQuiz=getIntent().getBooleanExtra("isQuizTestSeries", false);
        // The fetch starts before the toolbar is set up; its result is applied later through
        // setView or setLayoutForNoResult.
        refresh();
        setSupportActionBar(binding.toolbar.maintoolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        binding.testSectionRefresh.setOnRefreshListener(this::refresh);

        binding.next.setOnClickListener(view -> {
            if (nextButtonActive) {
                Intent intent = new Intent(activity, TestActivity.class);
                if(isFromQuiz)
                    intent.putExtra("isQuizTestSeries", true);
                startActivity(intent);
                // Finishing removes this screen, so back from the test does not reopen section
                // selection.
                finish();
            }
        });
    }

    @Override
    public void setView(List<TestSectionServerModel> testSectionServerModelList) {
        binding.layout.setVisibility(View.VISIBLE);
        binding.noInternet.noNetworkLayout.setVisibility(View.GONE);

        // The title and minimum count come from the test already selected in the view model, so
        // that selection must exist before this screen opens.
        binding.title.setText(testSectionViewModel.getSelectedTestTitle().getTitle());
        binding.minimumSection.setText(getResources().getString(R.string.please_select_minimum) + " " + testSectionViewModel.getSelectedTestTitle().getMinimumSection() + " " + getResources().getString(R.string.section_to_continue));

        binding.testSectionRefresh.setRefreshing(false);
        this.testSectionServerModelList = testSectionServerModelList;
        // A new adapter is built on every refresh, so activateNextButton can only run after the
        // first setView has created one.
        testSectionAdapter = new TestSectionAdapter(testSectionServerModelList, this);
        binding.testSectionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.testSectionList.setAdapter(testSectionAdapter);
        testSectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        testSectionViewModel.fetchTestSectionList(activity);
    }

    @Override
    public boolean isSectionSelected(TestSectionServerModel testSectionServerModel) {
        return testSectionViewModel.isSectionSelected(testSectionServerModel);
    }

    @Override
    public void swapSelectedTestSectionModel(TestSectionServerModel testSectionServerModel) {
        // The view model adds or removes the section and calls back activateNextButton once the
        // choice changes.
        testSectionViewModel.swapTestSectionServerModelList(activity, testSectionServerModel);
    }

    @Override
    public void activateNextButton(boolean activateButton) {
        nextButtonActive = activateButton;
        binding.next.setBackground(getResources().getDrawable(activateButton ? R.drawable.round_button_blue : R.drawable.round_button_dark_grey));
        // The adapter is redrawn so each row reflects the updated selection.
        testSectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutForNoResult(String message) {
        // Stops the pull-to-refresh spinner and swaps the content for the no-network layout
        // showing the given message.
        binding.testSectionRefresh.setRefreshing(false);
        binding.noInternet.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.noInternet.txtNoInternet.setText(message);
        binding.layout.setVisibility(View.GONE);
    }
}
