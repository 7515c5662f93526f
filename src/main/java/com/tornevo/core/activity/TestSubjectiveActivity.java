/*
 * Shows one subjective test's details and a vertical tab strip bound to a view pager, with tabs to
 * download and upload the assignment and, when the result is published, a result tab. onCreate
 * sets the view model's result to null and then calls refresh, which asks TestSubjectiveViewModel
 * to fetch the attempt. The view model answers through setView, which fills the header text and
 * builds the pager adapter and tabs. showResult reads the view model's result each time it is
 * called, so the tab count follows the value current at that moment.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.adapter.TestSubjectiveViewPagerAdapter;
import com.tornevo.core.databinding.ActivityTestSubjectiveBinding;
import com.tornevo.core.listener.TestSubjectiveListener;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.TestSubjectiveViewModel;

import io.github.kamaravichow.shelftabs.TabAdapter;
import io.github.kamaravichow.shelftabs.TabView;
import io.github.kamaravichow.shelftabs.VerticalTabLayout;

public class TestSubjectiveActivity extends CustomAppCompatActivity implements TestSubjectiveListener {

    private TestSubjectiveModel testSubjectiveModel;
    private TestSubjectiveViewModel testSubjectiveViewModel;
    private TestSubjectiveViewPagerAdapter testSubjectiveViewPagerAdapter;
    private ActivityTestSubjectiveBinding binding;
    private TestSubjectiveActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTestSubjectiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        testSubjectiveViewModel = ViewModelProviders.of(this).get(TestSubjectiveViewModel.class);
        // Clearing the result before the fetch keeps showResult from using a result retained by
        // the view model from an earlier load.
        testSubjectiveViewModel.setTestSubjectiveModelResult(null);

        // This must be set before refresh, which passes it to the view model as listener.
        activity = this;
        refresh();

        setSupportActionBar(binding.toolbar.maintoolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Returns true only when a result exists and its status is exactly "1"; a null result, "0" or
     * any other status gives false.
     */
    public boolean showResult(){
        if(!AppUtil.isNull(testSubjectiveViewModel.getTestSubjectiveResult())){
            if("1".equals(testSubjectiveViewModel.getTestSubjectiveResult().getResultStatus())){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public void setView(TestSubjectiveModel testSubjectiveModel) {
        dismissPleaseWaitDialog();
        this.testSubjectiveModel = testSubjectiveModel;

        binding.name.setText(testSubjectiveModel.getTitle());
        binding.questions.setText(testSubjectiveModel.getQuestions() + " Questions");
        binding.marks.setText(testSubjectiveModel.getMarks() + " Marks");
        binding.minutes.setText(testSubjectiveModel.getTime() + " Minutes");

        // The adapter receives the showResult value at construction time, while the tab adapter
        // below calls showResult again each time it is asked for the count.
        testSubjectiveViewPagerAdapter = new TestSubjectiveViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), activity, showResult());
        binding.viewPager.setAdapter(testSubjectiveViewPagerAdapter);


        binding.tabLayout.setTabAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                // e.g. with a result status of "1" there are three tabs; otherwise the result tab
                // is left out.
                return showResult() ? 3 : 2;
            }

            @Override
            public TabView.TabBadge getBadge(int position) {
                return null;
            }

            @Override
            public TabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public TabView.TabTitle getTitle(int position) {
                String title = "";
                // Tab positions match pager pages: 0 is download, 1 is upload, 2 is result. Any
                // other position gets an empty title.
                if (position == 0) {
                    title = activity.getResources().getString(R.string.download_assignment);
                } else if (position == 1) {
                    title = activity.getResources().getString(R.string.upload_assignment);
                } else if (position == 2) {
                    title = activity.getResources().getString(R.string.result_score);
                }
                return new TabView.TabTitle.Builder().setContent(title).setTextSize(40).build();
            }

            @Override
            public int getBackground(int position) {
                return activity.getResources().getColor(R.color.white);
            }
        });


        binding.tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tabView, int i) {
                // The tab index is used directly as the pager page index.
                binding.viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselected(TabView tabView, int i) {
            }
        });
    }

    @Override
    public void setTabPosition(int position) {
        // Lets callers outside this class switch the selected tab by position.
        binding.tabLayout.setTabSelected(position);
    }

    @Override
    public void refresh() {
        // The fetch result arrives later through setView, which also closes the wait dialog.
        testSubjectiveViewModel.getTestSubjectiveAttempt(activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called even if the default back handling did not close the activity.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Home acts as back and then still passes the item to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
