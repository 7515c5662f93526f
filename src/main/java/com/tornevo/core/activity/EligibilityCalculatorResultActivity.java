/*
 * Shows the outcome of an eligibility calculation as one scrolling list. onCreate reads the
 * EligibilityCalculatorModel passed under "calculator_model" and hands it, together with this
 * activity, to EligibilityCalculatorViewModel.fetch. The activity implements
 * NewEligibilityListener, and its two callbacks decide what the screen shows.
 * setEligibilityListView merges the matching courses and test series into one list of
 * EligibilityListModel rows for the adapter. setNoResultLayout hides the list and shows the
 * empty-state layout instead.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevo.core.R;
import com.tornevo.core.adapter.EligibilityResultAdapter;
import com.tornevo.core.listener.NewEligibilityListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.EligibilityCalculatorModel;
import com.tornevo.core.model.EligibilityListModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.viewmodel.EligibilityCalculatorViewModel;

import java.util.ArrayList;
import java.util.List;

public class EligibilityCalculatorResultActivity extends CustomAppCompatActivity implements NewEligibilityListener {

    @BindView(R.id.eligibilityListRecycler)
    RecyclerView eligibilityListRecycler;

    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    private EligibilityCalculatorResultActivity eligibilityCalculatorResultActivity;
    private ProgressDialog pDialog;
    private boolean loading = true;
    private int previousTotal = 0;

    EligibilityCalculatorViewModel eligibilityCalculatorViewModel;

    private static String TAG = "EligibilityCalculatorResultActivity";
    EligibilityCalculatorModel calculatorModel ;
    List<EligibilityListModel> eligibilityListModel;
    EligibilityResultAdapter eligibilityResultAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots, screen recordings and the recent-apps
        // preview.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_eligibility_calculator_result);

        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(mActionBarToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        // Binding has to follow setContentView, because the @BindView fields stay null until the
        // inflated views exist, and both callbacks use them.
        ButterKnife.bind(this);
        eligibilityCalculatorResultActivity = EligibilityCalculatorResultActivity.this;
        pDialog = new ProgressDialog(this);

        // The list is created once and only appended to, so each call to setEligibilityListView
        // adds its rows after any rows already there.
        eligibilityListModel = new ArrayList<>();

        eligibilityCalculatorViewModel = ViewModelProviders.of(this).get(EligibilityCalculatorViewModel.class);

        eligibilityListRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // getExtras() is dereferenced directly and the extra is cast, so the caller must supply an
        // EligibilityCalculatorModel under "calculator_model".
        calculatorModel = ( EligibilityCalculatorModel ) this.getIntent().getExtras().get("calculator_model");

        // This runs last, after the recycler has its layout manager and the model is read, because
        // the results feed straight into those views.
        fetchEligibilityResults();
    }

    private void fetchEligibilityResults(){
        previousTotal = 0;
        eligibilityCalculatorViewModel.fetch(eligibilityCalculatorResultActivity,calculatorModel);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The toolbar's up arrow closes the screen, and the superclass still handles the item and
     * gives the return value.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setEligibilityListView(List<CourseModel> courseList, List<TestSeriesModel> testseriesList) {

        // Courses come first and are tagged with type 1, carrying their demo video and course
        // name, so 2 courses and 1 test series give 3 rows with the courses at the top.
        for (CourseModel list_data : courseList) {
            eligibilityListModel.add(new EligibilityListModel(list_data.getId(),1,list_data.getEligibility_name(),list_data.getCourseDemoVideo(),list_data.getCourseName()));
        }

        // Test series are tagged with type 2, have no video (null), and use their title as the
        // displayed name.
        for (TestSeriesModel test_data : testseriesList) {
            eligibilityListModel.add(new EligibilityListModel(test_data.getId(),2,test_data.getEligibility_name(),null,test_data.getTitle()));
        }

        // A new adapter is built on each call, wrapping the same growing list.
        eligibilityResultAdapter = new EligibilityResultAdapter(getApplicationContext(),eligibilityListModel);
        eligibilityListRecycler.setAdapter(eligibilityResultAdapter);

    }

    @Override
    public void setNoResultLayout(String gone) {
        // The list and the empty-state layout are switched together, so only one of them is ever
        // visible.
        eligibilityListRecycler.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }
}
