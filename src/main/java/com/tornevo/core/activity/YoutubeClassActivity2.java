/*
 * Loads the exam list from the server and shows it as sections grouped by exam category. onCreate
 * secures the window, sets up the toolbar and, when a connection is reported, starts
 * fetchAllCourses. Only after that does it find the RecyclerView and give it a layout manager.
 * This order works because Retrofit's enqueue delivers the response later on the main thread,
 * after onCreate has returned. The callback keeps exams whose video count is not "0", buckets them
 * by category, sorts the buckets largest first and installs a SectionRecyclerViewAdapter. A failed
 * call only shows a toast.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.SectionRecyclerViewAdapter;
import com.tornevo.core.communication.YoutubeClassExamListResponse;
import com.tornevo.core.model.SectionModel;
import com.tornevo.core.model.YoutubeClassExamListModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.NetworkCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class YoutubeClassActivity2 extends CustomAppCompatActivity {

    public static final String TAG = "YoutubeClassActivity";

    /**
     * Holds the exam list from the latest successful response; each such response replaces it.
     */
    private List<YoutubeClassExamListModel> examlist;
    private RecyclerView recyclerView;
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_free_class_2);

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);

        }

        loginManager=new LoginManager(this);
        // Without a connection only a toast is shown and the list stays empty; nothing retries the
        // fetch.
        if (NetworkCheck.isConnect(this)){
            fetchAllCourses();
        }else {
            Toast.makeText(this, this.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

        recyclerView =findViewById(R.id.recycle_examlist);
        // Tells RecyclerView that adapter changes won't alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

    }

    public void fetchAllCourses() {
        LoginManager loginManager = new LoginManager(this);

        // Maps category to exams. It is created for each call and filled inside the callback.
        // HashMap iteration order is not fixed, so sections with equal counts can appear in any
        // order.
        Map<String, ArrayList<YoutubeClassExamListModel>> examTopics = new HashMap<>();

        // A second connectivity check; if it fails the method returns without any message.
        if (AppUtil.isNetworkAvailable(getApplication())) {
            RetrofitClient.getInstance().getApi().getExamList2().enqueue(new Callback<YoutubeClassExamListResponse>() {
                @Override
                public void onResponse(Call<YoutubeClassExamListResponse> call, Response<YoutubeClassExamListResponse> response) {
                    // Needs a 2xx status and a non-null body; any other response leaves the screen
                    // unchanged with no message.
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                       Timber.e("Number of Course :"+response.body().getData().size());
                        examlist = response.body().getData();
                        List<String> examTitle=new ArrayList<>();
                        for (int i=0;i<examlist.size();i++){

                            // Video counts are strings, so only a count of exactly "0" drops an
                            // exam; a count written as "00" would still pass.
                            if (!examlist.get(i).getTotalvideos().equalsIgnoreCase("0")){
                                // The first exam of a category creates its list and later ones
                                // append, so each section keeps the server's order.
                                if (!examTopics.containsKey(examlist.get(i).getExam_category())){
                                    examTopics.put(examlist.get(i).getExam_category(),new ArrayList<>());
                                }
                                examTopics.get(examlist.get(i).getExam_category()).add(examlist.get(i));
                            }

                            // Distinct names of exams that have videos, used only for the size
                            // logged below.
                            if (!examlist.get(i).getTotalvideos().equalsIgnoreCase("0")) {
                                if (!examTitle.contains(examlist.get(i).getExam_name())) {
                                    examTitle.add(examlist.get(i).getExam_name());
                                }
                            }

                        }

                        Timber.e("Exam Title Size : " + examTitle.size());
                        // One section per category. For example, a category with 5 exams is listed
                        // before one with 3.
                        List<SectionModel> sections = new ArrayList<>();
                        for (Map.Entry<String, ArrayList<YoutubeClassExamListModel>> entry : examTopics.entrySet()) {
                            sections.add(new SectionModel(entry.getKey(), entry.getValue()));
                        }

                        //Sort by number of items in section, largest first
                        Collections.sort(sections, (o1, o2) -> Integer.compare(o2.getItemArrayList().size(), o1.getItemArrayList().size()));
                        SectionRecyclerViewAdapter adapter = new SectionRecyclerViewAdapter(YoutubeClassActivity2.this, sections);
                        recyclerView.setAdapter(adapter);

                    }
                }

                @Override
                public void onFailure(Call<YoutubeClassExamListResponse> call, Throwable t) {
                    // The message is the server_error string followed by the Throwable's toString.
                    Toast.makeText(getApplication(), YoutubeClassActivity2.this.getResources().getString(R.string.server_error) + t, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns the exams whose name matches examname ignoring case, in input order, or an empty
     * list when none match; examname must be non-null because equalsIgnoreCase is called on it.
     */
    private ArrayList<YoutubeClassExamListModel> getSectionData(String examname,List<YoutubeClassExamListModel> examlist1){
        ArrayList<YoutubeClassExamListModel> list=new ArrayList<>();
        for (int i=0;i<examlist1.size();i++){
            if (examname.equalsIgnoreCase(examlist1.get(i).getExam_name())){
                list.add(examlist1.get(i));
            }
        }
        return list;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen; the item is
        // still handed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
