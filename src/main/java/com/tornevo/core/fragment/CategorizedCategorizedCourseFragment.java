/*
 * Shows a list of course categories and opens a category's screen when one is tapped.
 * onViewCreated gets the preferences, the list view and a CourseViewModel, then asks the view
 * model to fetch the categorized list, passing this fragment as the listener. setupAdapter, a
 * listener callback, rebuilds the list from the JSON stored under "ALL_CATEGORIZED_COURSE_LIST". A
 * tap arrives through onItemClicked, which swaps in a CategoryCourseFragment2 for that category on
 * the back stack.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.CategorizedCourseAdapter;
import com.tornevo.core.listener.CategorizedCourseListener;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CategorizedCategorizedCourseFragment extends Fragment implements CategorizedCourseAdapter.CategorizedCourseListener, CategorizedCourseListener {

    /**
     * Set in onAttach and cleared in onDetach, so the setup and adapter code that uses it must run
     * while the fragment is attached.
     */
    private Context context;
    /**
     * The same object as this, stored in onViewCreated and handed to the view model as its
     * listener.
     */
    private CategorizedCategorizedCourseFragment fragment;
    private CourseViewModel courseViewModel;
    private RecyclerView categoriesRV;
    private List<String> categories = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Replaced on each setupAdapter call by the list parsed from preferences.
     */
    private List<CourseCategoryItem> namesList = new ArrayList<>();

    public CategorizedCategorizedCourseFragment() {
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onDetach() {
        this.context = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.categorized_course_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.fragment = this;
        this.categoriesRV = view.findViewById(R.id.course_category_rv);
        // Preferences and the list view must be assigned before the fetch below, because
        // setupAdapter reads both when the view model calls back.
        this.sharedPreferences = AppUtil.getAppPreferences(this.context);
        this.editor = this.sharedPreferences.edit();
        this.courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        this.courseViewModel.fetchCategorizedCourseList(this.fragment);
    }

    @Override
    public void setupAdapter() {
        Type listType = new TypeToken<List<CourseCategoryItem>>(){}.getType();
        namesList = new ArrayList<>();
        // A missing key or a value that parses to nothing gives null or an empty list; both become
        // a fresh empty list below, so the adapter never gets null.
        namesList = new Gson().fromJson(this.sharedPreferences.getString("ALL_CATEGORIZED_COURSE_LIST", ""), listType);
        if(AppUtil.isNullOrEmpty(namesList))
            namesList = new ArrayList<>();

        this.categories.clear();

        // Passing this as the listener routes item taps to onItemClicked.
        CategorizedCourseAdapter adapter = new CategorizedCourseAdapter(context, namesList, this);
        categoriesRV.setLayoutManager(new LinearLayoutManager(context));
        categoriesRV.setHasFixedSize(true);
        categoriesRV.setAdapter(adapter);
    }

    @Override
    public void onItemClicked(String categoryName) {
        CategoryCourseFragment2 f = new CategoryCourseFragment2(categoryName);
        FragmentManager fm = getFragmentManager();
        // Throws NullPointerException if the fragment has no fragment manager, for example when it
        // is not attached.
        Objects.requireNonNull(fm);
        FragmentTransaction ft = fm.beginTransaction();
        // The back stack entry lets Back return to this category list.
        ft.addToBackStack("COURSE_CATEGORY2");
        // Swaps the R.id.layout container's content for the category screen and tags it with the
        // same name as the back stack entry.
        ft.replace(R.id.layout, f, "COURSE_CATEGORY2");
        // Commits even after the host's state is saved; such a transaction is lost if the activity
        // is then restored.
        ft.commitAllowingStateLoss();
    }

}
