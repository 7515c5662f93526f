/*
 * Runs a text search over courses, test series and paid or free recorded classes, and shows
 * whichever results SearchViewModel reports back. The query comes from the search box through the
 * keyboard search action or the search button, scoped by the ScreenName, ExamId and CourseId
 * extras. performSearch() starts a fresh search at offset 0, while the record lists load more
 * pages by calling performSearch(start) from a scroll listener. Results arrive through the
 * SearchListener setters, which close the progress dialog and choose which list or the no-data
 * layout is visible. previousTotal and loading are shared by these parts and track how many
 * records are loaded and whether a page is pending.
 */
package com.tornevo.core.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornevo.core.R;
import com.tornevo.core.adapter.FreeCourseRecordAdapter;
import com.tornevo.core.adapter.PaidCourseRecordAdapter;
import com.tornevo.core.adapter.SearchCourseSectionAdapter;
import com.tornevo.core.adapter.TestSeriesAdapter;
import com.tornevo.core.listener.SearchListener;
import com.tornevo.core.listener.VideoRecordListener;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllRecordYoutubeClassModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.MyCourseModel;
import com.tornevo.core.model.SearchRequestModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.SearchViewModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Item taps in the adapters come back through SearchListener and VideoRecordListener, which store
 * a selection in a view model or open the matching activity.
 */
public class SearchActivity extends CustomAppCompatActivity implements SearchListener, VideoRecordListener {

    private static final String TAG = "SearchActivity";
    private SearchViewModel searchViewModel;
    private CourseViewModel courseViewModel;
    private TestSeriesViewModel testSeriesViewModel;
    private VideoRecordViewModel videoRecordViewModel;
    @BindView(R.id.search)
    FrameLayout search;
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.paid_record_list)
    RecyclerView paidRecordList;
    @BindView(R.id.free_record_list)
    RecyclerView freeRecordList;
    @BindView(R.id.course_layout)
    LinearLayout courseLayout;
    @BindView(R.id.course_list)
    RecyclerView courseList;
    @BindView(R.id.test_series_layout)
    LinearLayout testSeriesLayout;
    @BindView(R.id.test_series_list)
    RecyclerView testSeriesList;

    private List<CourseModel> courseModelList;
    private List<TestSeriesModel> testSeriesModelList;
    private List<AllRecordModel> allRecordModels;
    private List<AllRecordYoutubeClassModel> allRecordYoutubeClassModels;
    private ProgressDialog pDialog;
    private Dialog dialog;
    private SearchActivity searchActivity;
    private TestSeriesAdapter testSeriesAdapter;
    private SearchCourseSectionAdapter courseAdapter;
    private PaidCourseRecordAdapter paidCourseRecordAdapter;
    private FreeCourseRecordAdapter freeCourseRecordAdapter;
    private String screenName, examId, courseId;
    private Bundle bundle;
    /**
     * True while a page request is outstanding. It starts true, so the first scroll only records
     * the loaded count.
     */
    private boolean loading = true;
    /**
     * Scroll metrics rewritten by the scroll listener on every scroll event.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private int visibleThreshold = 4; // The minimum amount of items to have below your current scroll position before loading more.
    /**
     * Layout manager of whichever record list was set up last; both scroll listeners read their
     * counts from it.
     */
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this);

        // Kept so the anonymous listeners and the adapters can refer to the activity.
        searchActivity = this;
        allRecordModels = new ArrayList<>();
        allRecordYoutubeClassModels = new ArrayList<>();
        pDialog = new ProgressDialog(this);
        dialog = new Dialog(this);
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);

        // The activity must be started with extras, because getExtras() is dereferenced straight
        // away.
        bundle = getIntent().getExtras();
        screenName = bundle.getString("ScreenName");
        // ExamId and CourseId may be absent; performSearch sends empty strings in their place.
        examId = bundle.getString("ExamId");
        courseId = bundle.getString("CourseId");

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a search. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void setCourseList(List<CourseModel> courseModelList) {
        dismissDialog();
        noDataLayout.setVisibility(View.GONE);
        courseLayout.setVisibility(View.VISIBLE);
        Timber.e(courseModelList.toString());
        // Courses are grouped into sections by exam category before they reach the adapter.
        courseAdapter = new SearchCourseSectionAdapter(searchActivity, getCollectionFromList(courseModelList));
        courseList.setLayoutManager(new LinearLayoutManager(searchActivity, LinearLayoutManager.VERTICAL, false));
        courseList.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();
        // An empty result still builds the adapter, then hides the course section.
        if (courseModelList.size() == 0)
            courseLayout.setVisibility(View.GONE);
    }

    /**
     * Groups courses by getExamCategory into one MyCourseModel per category, keeping the input
     * order within each section. Example: categories A, B, A give two sections, with A holding the
     * first and third course. Section order follows HashMap iteration, not the input order. A null
     * category forms its own section, and an empty list gives no sections.
     */
    public List<MyCourseModel> getCollectionFromList(List<CourseModel> list) {
        HashMap<String, ArrayList<CourseModel>> map = new HashMap<String, ArrayList<CourseModel>>();
        List<MyCourseModel> sectionList = new ArrayList<MyCourseModel>();
        for (int i = 0; i < list.size(); i++) {
            if (!map.containsKey(list.get(i).getExamCategory())) {
                ArrayList<CourseModel> list1 = new ArrayList<>();
                map.put(list.get(i).getExamCategory(), list1);
            }
            map.get(list.get(i).getExamCategory()).add(list.get(i));
        }
        // Set the hash map into section
        for (Map.Entry<String, ArrayList<CourseModel>> entry : map.entrySet()) {
            sectionList.add(new MyCourseModel(entry.getKey(), entry.getValue()));
        }
        return sectionList;
    }

    @Override
    public void setTestSeriesList(List<TestSeriesModel> testSeriesModelList) {
        dismissDialog();
        Timber.e("setTestSeriesList");
        Timber.e(testSeriesModelList.toString());
        noDataLayout.setVisibility(View.GONE);
        testSeriesLayout.setVisibility(View.VISIBLE);
        testSeriesAdapter = new TestSeriesAdapter(this, "SEARCH", testSeriesModelList);
        testSeriesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        testSeriesList.setAdapter(testSeriesAdapter);
        testSeriesAdapter.notifyDataSetChanged();
        // Empty results hide the section after the adapter has been set.
        if (testSeriesModelList.size() == 0)
            testSeriesLayout.setVisibility(View.GONE);
    }

    @Override
    public void setPaidRecords(List<AllRecordModel> allRecordModelList) {
        dismissDialog();
        Timber.e("setPaidRecords size : " + allRecordModelList.size());
        // Each page is appended to the one backing list the adapter holds, so later pages only
        // need notifyDataSetChanged.
        allRecordModels.addAll(allRecordModelList);
        // previousTotal is 0 only until the scroll listener records a loaded count, and
        // performSearch() resets it. The list view, adapter and scroll listener are therefore set
        // up only when a first page arrives.
        if (previousTotal == 0) {
            paidRecordList.setVisibility(View.VISIBLE);
            freeRecordList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

            // Tells the RecyclerView that its own size doesn't depend on its content, so item
            // changes don't force a relayout of the view itself.
            paidRecordList.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            paidCourseRecordAdapter = new PaidCourseRecordAdapter(this, allRecordModels, dialog);
            paidRecordList.setLayoutManager(mLayoutManager);
            paidRecordList.setAdapter(paidCourseRecordAdapter);
            paidCourseRecordAdapter.notifyDataSetChanged();

            paidRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    // Once the item count grows past previousTotal, the pending page has arrived:
                    // the new total is recorded and another request is allowed.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Requests the next page when no more than visibleThreshold items remain below
                    // the visible ones. Example: 20 items, 6 on screen, first visible at 10: 20 -
                    // 6 = 14 <= 10 + 4, so performSearch(20) asks for records from offset 20.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        performSearch(previousTotal);
                        // Set right after the request so later scroll events don't fire it again
                        // until the count grows.
                        loading = true;
                    }
                }
            });
        } else {
            paidCourseRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFreeRecords(List<AllRecordYoutubeClassModel> allRecordYoutubeClassModelList) {
        dismissDialog();
        allRecordYoutubeClassModels.addAll(allRecordYoutubeClassModelList);
        // Same first-page setup as setPaidRecords, but for the free list, which replaces the paid
        // list on screen.
        if (previousTotal == 0) {
            paidRecordList.setVisibility(View.GONE);
            freeRecordList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            freeRecordList.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            freeCourseRecordAdapter = new FreeCourseRecordAdapter(this, allRecordYoutubeClassModels);
            freeRecordList.setLayoutManager(mLayoutManager);
            freeRecordList.setAdapter(freeCourseRecordAdapter);

        }
        freeCourseRecordAdapter.notifyDataSetChanged();

        freeRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Same threshold rule as the paid list; the offset passed is previousTotal, the
                // count loaded so far.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                    performSearch(previousTotal);
                    loading = true;
                }
            }
        });
    }

    @Override
    public void setNoResultLayout(String noData) {
        dismissDialog();
        // Hides every result area so only the no-data message shows.
        paidRecordList.setVisibility(View.GONE);
        freeRecordList.setVisibility(View.GONE);
        courseLayout.setVisibility(View.GONE);
        testSeriesLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataText.setText(noData);
    }

    public void performSearch() {
        // An empty box gives a toast instead of a request.
        if (!searchText.getText().toString().isEmpty()) {
            SearchRequestModel model = new SearchRequestModel(searchText.getText().toString(), screenName, "",
                    examId == null ? "" : examId,
                    courseId == null ? "" : courseId, 0);
            Timber.e(model.toString());
            // A new query restarts paging: offset 0, previousTotal reset and both record lists
            // emptied before the request, so the first result page is handled as a fresh list.
            previousTotal = 0;
            allRecordModels.clear();
            allRecordYoutubeClassModels.clear();
            searchViewModel.search(searchActivity, model);
        } else
            Toast.makeText(searchActivity, getResources().getString(R.string.please_enter_text_to_search_), Toast.LENGTH_SHORT).show();
    }

    /**
     * Paging variant: it sends the same request with a start offset and doesn't reset
     * previousTotal or the lists, so the results are appended.
     */
    public void performSearch(int start) {
        Timber.e("Start : " + start);
        if (!searchText.getText().toString().isEmpty()) {
            SearchRequestModel model = new SearchRequestModel(searchText.getText().toString(), screenName, "",
                    examId == null ? "" : examId,
                    courseId == null ? "" : courseId, start);
            Timber.e(model.toString());
            // Hides the soft keyboard before the request goes out.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            searchViewModel.search(searchActivity, model);
        } else
            Toast.makeText(searchActivity, getResources().getString(R.string.please_enter_text_to_search_), Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.back, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                performSearch();
                break;
        }
    }

    @Override
    public void showDialog() {
        // The dialog is shown before its message and cancelability are set. The user can't dismiss
        // it, so dismissDialog, the result setters or the lifecycle callbacks close it.
        pDialog.show();
        pDialog.setMessage(getResources().getString(R.string.searching));
        pDialog.setCancelable(false);
    }

    @Override
    public void dismissDialog() {
        // The null and isShowing checks let this run from every setter and lifecycle callback,
        // even when no dialog is up.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }


    @Override
    public void setMyTest(boolean isMyTest) {
        testSeriesViewModel.setMyTestSeries(isMyTest);
    }

    @Override
    public void setSelectedCourse(CourseModel courseModel) {
        courseViewModel.setSelectedCourse(courseModel);
    }

    @Override
    public void moveToCourseDetailFragment() {
        Intent intent = new Intent(this, CourseActivity.class);
        intent.putExtra("screenName", "SEARCH");
        startActivity(intent);
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        testSeriesViewModel.setSelectedTestSeries(testSeriesModel);
    }

    @Override
    public void moveToTestTitleFragment() {
        Intent intent = new Intent(this, TestSeriesActivity.class);
        intent.putExtra("screenName", "SEARCH");
        startActivity(intent);
    }

    @Override
    public void paidCourseActivity(String id, String testid, String isPurchased) {
        // Extra keys are lower-case courseid and testid plus isPurchased; the receiving activity
        // must read the same keys.
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid",id);
        intent.putExtra("testid",testid);
        intent.putExtra("isPurchased",isPurchased);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is closed on pause, stop and destroy so it doesn't stay on screen
        // after the activity goes.
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissDialog();
    }

    @Override
    public void updateVideoView(String id, int type) {
        videoRecordViewModel.updateVideoViews(id, type);
    }
}
