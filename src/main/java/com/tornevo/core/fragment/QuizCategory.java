/*
 * Shows a tabbed pager of quiz lists. onCreateView injects the repository through the
 * application's quiz component, gets the view model and hands it the repository. onViewCreated
 * then binds the pager, tabs and heading and starts observing the exam list. Each non-null
 * response builds a new adapter with a fixed "Latest" page first, then one page per exam. Every
 * child fragment created is recorded in fragmentList, which onDestroy walks to detach each one.
 */
package com.tornevo.core.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.CustomPagerAdapter;
import com.tornevo.core.model.QuizExam;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.repository.QuizRepository;
import com.tornevo.core.viewmodel.QuizCategoryViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

public class QuizCategory extends Fragment {

    public static String TAG = "QuizCategory";
    /**
     * Only its size is read, for the log line and the offscreen page limit in SetPager.
     */
    HashMap<String, List<QuizTitleModel>> quizDictionary = new HashMap<>();
    List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager pager;
    private TabLayout tabLayout;
    private TextView heading;
    QuizCategoryViewModel viewModel;

    @Inject
    QuizRepository repository;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Appx) Objects.requireNonNull(getActivity()).getApplication()).getQuizComponent().inject(this);
        // Injection on the previous line must run first so that repository is set when it is
        // passed to Init.
        viewModel = ViewModelProviders.of(this).get(QuizCategoryViewModel.class);
        viewModel.Init(repository);
        return inflater.inflate(R.layout.fragment_quiz_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = view.findViewById(R.id.quiz_pager);
        tabLayout = view.findViewById(R.id.quiz_tabs);
        heading = view.findViewById(R.id.quiz_heading);
        heading.setText("Daily Quiz");
        // The tabs take their titles from whatever adapter the pager later gets, so no tabs appear
        // until SetPager runs.
        tabLayout.setupWithViewPager(pager);
        ObserveQuizCategories();
    }

    void ObserveQuizCategories(){
        // Tied to this fragment's lifecycle; a null response or null data is ignored and the pager
        // keeps its current adapter.
        viewModel.getQuizExams().observe(this,listApiResponse -> {
            if(listApiResponse!= null && listApiResponse.getData()!=null) {
                SetPager(listApiResponse.getData());
            }
        });
    }

    private void SetTabs() {
    }

    private void SetPager(List<QuizExam> quizExamList) {
        Timber.e("%s", quizDictionary.size());
        CustomPagerAdapter adapter = new CustomPagerAdapter(getChildFragmentManager());
        QuizListFragment fragment = QuizListFragment.newInstance("Latest", null);
        adapter.addFragment(fragment, "Latest");
        // Recorded so that onDestroy can detach it.
        fragmentList.add(fragment);

        // Example: exams "Current Affairs", "Banking", "SSC" give the pages Latest, Banking, SSC,
        // because "current affairs" contains "current".
        for (QuizExam exam : quizExamList) {

            if (exam.getExam().toLowerCase().contains("current"))
                continue;
            QuizListFragment baseFragment = QuizListFragment.newInstance(exam.getExam(), null);
            Timber.e(exam.getExam());
            adapter.addFragment(baseFragment, exam.getExam());
            fragmentList.add(baseFragment);
        }
        pager.setOffscreenPageLimit(quizDictionary.size());
        pager.setAdapter(adapter);

        SetTabs();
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
        // Each fragment gets its own transaction, committed allowing state loss because onDestroy
        // can run after the state has been saved.
        for (Fragment fragment : fragmentList) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.detach(fragment);
            ft.commitAllowingStateLoss();
        }
    }
}
