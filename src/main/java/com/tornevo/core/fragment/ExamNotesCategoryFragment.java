/*
 * Builds one tab per exam category returned by ExamNotesViewModel. The view model is created in
 * onCreateView. onViewCreated links the tab bar to the pager and starts observing the
 * distinct-exams data. Each non-empty result creates one ExamNotesFragment per category, titled
 * with the category name. Created pages are also kept in fragmentList, so onDestroy can detach
 * them from the child fragment manager, one transaction per page.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.CustomPagerAdapter;
import com.tornevo.core.model.DistinctExamsResponse;
import com.tornevo.core.model.ExamCategory;
import com.tornevo.core.viewmodel.ExamNotesViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ExamNotesCategoryFragment extends Fragment {
    private ViewPager pager;
    private TabLayout tabLayout;
    public static final String TAG = "ExamNotesCategoryFragment";
    ExamNotesViewModel viewModel;
    /**
     * Collects every page made by SetPager. It is never cleared, so a second result adds to it.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    public ExamNotesCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewModel = ViewModelProviders.of(this).get(ExamNotesViewModel.class);
        return inflater.inflate(R.layout.fragment_exam_notes_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.notes_pager);
        tabLayout = view.findViewById(R.id.notes_tabs);

        tabLayout.setupWithViewPager(pager);
        ObserveExamNotesCategory();
    }

    void ObserveExamNotesCategory()
    {
        // Observed with the fragment itself as lifecycle owner, so updates stop once the fragment
        // is destroyed.
        viewModel.getExams().observe(this, new Observer<DistinctExamsResponse>() {
            @Override
            public void onChanged(DistinctExamsResponse distinctExamsResponse) {
                // A null response, null data or empty list leaves the pager as it was.
                if(distinctExamsResponse == null || distinctExamsResponse.getData() == null || distinctExamsResponse.getData().size() <= 0)
                    return;
                SetPager(distinctExamsResponse.getData());
            }
        });
    }

    private void SetPager(List<ExamCategory> examCategories) {
        // Each result builds a fresh adapter on the child fragment manager, replacing the previous
        // set of tabs.
        CustomPagerAdapter adapter = new CustomPagerAdapter(getChildFragmentManager());

        for (ExamCategory category: examCategories) {
            // The category name is both the page's exam filter and its tab title.
            ExamNotesFragment fragment = ExamNotesFragment.newInstance(category.getExamCategory());
            Timber.e(category.getExamCategory());
            adapter.addFragment(fragment, category.getExamCategory());
            fragmentList.add(fragment);
        }


        // Keeps every category page alive. With 5 categories the limit is 5, so no page is
        // destroyed while swiping.
        pager.setOffscreenPageLimit(examCategories.size());
        pager.setAdapter(adapter);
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
        for (Fragment fragment: fragmentList) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.detach(fragment);
            // Allowing state loss lets the detach go through even when state has already been
            // saved, as it can be by onDestroy.
            ft.commitAllowingStateLoss();
        }
    }
}
