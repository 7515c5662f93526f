/*
 * Shows a paged list of quizzes for one exam, or the latest quizzes when the exam is "latest", in
 * a RecyclerView backed by QuizListAdapter. onViewCreated wires the adapter, starts the first
 * fetch at offset 0 and attaches a scroll listener that asks for further pages. Each page comes
 * back through a LiveData observer that appends it to the adapter. The view model either arrives
 * through the constructor or is built here after Dagger fills in the repository. The fragment is
 * also handed to the adapter, and its listener methods record an attempted-quiz lead and save the
 * chosen quiz as JSON in the app preferences.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.QuizListAdapter;
import com.tornevo.core.listener.QuizListListener;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.QuizTitlesResponseModel;
import com.tornevo.core.repository.QuizRepository;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.LeadsViewModel;
import com.tornevo.core.viewmodel.QuizCategoryViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuizListFragment extends Fragment implements QuizListListener {

    private Activity activity;
    /**
     * Either passed in through the three-argument constructor or, when that is null, created in
     * onViewCreated from the injected repository.
     */
    private QuizCategoryViewModel viewModel;
    private String exam;
    private QuizListAdapter adapter;
    /**
     * newInstance sets this to an empty list, and onViewCreated hands it to the adapter.
     */
    private List<QuizTitleModel> quizList;
    private RecyclerView quizRecycler;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LeadsViewModel leadsViewModel;
    private QuizListFragment quizListFragment;
    private final String TAG = "QuizListFragment";
    /**
     * Offset of the next page to request. It grows by 10 for each page asked for on scroll and is
     * sent with every fetch.
     */
    private int startIndex = 0;
    /**
     * isLoading blocks a second page request until an observer handles the pending one. isLast
     * stops paging for good once a later page comes back empty.
     */
    boolean isLoading = false, isLast = false;
    /**
     * Stays -1 when the no-argument constructor or newInstance is used.
     */
    int containerId = -1;

    /**
     * Package-visible so QuizListFragment_MembersInjector can assign it. It is only read when the
     * fragment has to build its own view model.
     */
    @Inject
    QuizRepository repository;

    public QuizListFragment() {
    }
    public QuizListFragment(String exam, QuizCategoryViewModel viewModel, int containerId) {
        this.exam = exam;
        this.viewModel = viewModel;
        this.containerId = containerId;
    }
    public static QuizListFragment newInstance(String exam, QuizTitlesResponseModel quizTitleModels) {
        QuizListFragment fragment = new QuizListFragment();
        Bundle args = new Bundle();
        args.putString("exam",exam);
        args.putSerializable("serialize",quizTitleModels);
        fragment.setArguments(args);
        fragment.exam = exam;
        fragment.quizList = new ArrayList<>();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_list, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.activity = getActivity();
        sharedpreferences = AppUtil.getAppPreferences(activity);
        this.editor = sharedpreferences.edit();
        leadsViewModel = ViewModelProviders.of( this).get(LeadsViewModel.class);
        quizListFragment = this;
        // Injection must run before Init, because Init is given the repository field that the
        // component fills in.
        if(viewModel == null)
        {
            ((Appx)getContext().getApplicationContext()).getQuizComponent().inject(this);
            this.viewModel = ViewModelProviders.of(this).get(QuizCategoryViewModel.class);
            this.viewModel.Init(repository);
        }
        quizRecycler = view.findViewById(R.id.quiz_list_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        // A containerId of -1 falls back to R.id.dq_fragment_container as the container id the
        // adapter is given.
        adapter = new QuizListAdapter(this.activity, quizListFragment, quizList,containerId==-1?R.id.dq_fragment_container:containerId);
        quizRecycler.setLayoutManager(manager);
        quizRecycler.setAdapter(adapter);
        // With exam null nothing is fetched, and the scroll listener below does not page either.
        if(exam != null && viewModel != null) {
            // "latest" is matched case-insensitively by lower-casing, so "Latest" also goes to
            // getLatestQuiz, which takes no exam.
            if(exam.toLowerCase().equals("latest")) ObserveLatestListFetch();
            else ObserveViewModelListFetch();
        }
        initScrollingListener();
    }

    // Loads the next page of 10 quizzes once the last item is fully visible
    void initScrollingListener()
    {
        quizRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires only when the last adapter position is completely visible. With an empty
                // adapter, count - 1 is -1, which is also what LinearLayoutManager returns when no
                // item is fully shown, so that case matches too.
                if (!isLoading && !isLast && exam != null && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                    startIndex+=10;
                    // AddList(null) goes in before the fetch, and each observer calls RemoveItem
                    // when isLoading is set, which pairs the two calls.
                    adapter.AddList(null);
                    if(exam.toLowerCase().equals("latest")) ObserveLatestListFetch();
                    else ObserveViewModelListFetch();
                    // Set after the request is issued. Until an observer clears it, further scroll
                    // events request no page.
                    isLoading = true;
                }
            }
        });
    }

    void ObserveViewModelListFetch()
    {
        // Each call registers a new observer with this fragment as lifecycle owner, so observation
        // ends when the fragment is destroyed.
        viewModel.getQuizTitles(startIndex, exam).observe(this, quizTitleResponseModel -> {
            if(isLoading) {adapter.RemoveItem(); isLoading=false;}
            // A null or empty page only marks the end past the second page. An empty answer at
            // startIndex 0 or 10 leaves isLast false, while one at 20 sets it and stops the scroll
            // listener from paging.
            if(quizTitleResponseModel != null && quizTitleResponseModel.getData() != null && quizTitleResponseModel.getData().size() > 0) this.adapter.AddList(quizTitleResponseModel.getData());
            else if(startIndex > 10) isLast = true;
        });
    }

    void ObserveLatestListFetch()
    {
        // Same handling as ObserveViewModelListFetch, but the request carries only the offset.
        viewModel.getLatestQuiz(startIndex).observe(this, quizTitleResponseModel -> {
            if(isLoading) {adapter.RemoveItem(); isLoading=false;}
            if(quizTitleResponseModel != null && quizTitleResponseModel.getData() != null && quizTitleResponseModel.getData().size() > 0) this.adapter.AddList(quizTitleResponseModel.getData());
            else if(startIndex > 10) isLast = true;
        });
    }

    // Skips quizzes that start in the future, unless their start and end times are equal
    private List<QuizTitleModel> filterList(List<QuizTitleModel> data) {
        // Builds a new list and leaves the input untouched.
        List<QuizTitleModel> quizTitleModels = new ArrayList<>();
        for (QuizTitleModel quizTitleModel : data) {
            if (!AppUtil.isFuture(quizTitleModel.getDateTimeStart()) || quizTitleModel.getDateTimeEnd().equals(quizTitleModel.getDateTimeStart())) {
                quizTitleModels.add(quizTitleModel);
            }
        }
        return quizTitleModels;
    }

    @Override
    public void insertLead(QuizTitleModel quizTitleModel) {
        // The quiz id must parse as an int, or parseInt throws NumberFormatException.
        leadsViewModel.insertLead(Integer.parseInt(quizTitleModel.getId()),5,"Attempted");
    }


    @Override
    public void setCurrentQuizModel(QuizTitleModel quizTitleModel) {
        // QuizOverviewFragment.getQuiz reads this JSON back under the same key. commit writes
        // synchronously, so the value is stored before this method returns.
        editor.putString("CURRENT_QUIZ_MODEL",new Gson().toJson(quizTitleModel));
        editor.commit();
    }
}
