/*
 * Builds a tabbed study screen: a ViewPager of child fragments linked to a TabLayout, with tab
 * titles held in the fragments list. onViewCreated gets the two view models first, then fills the
 * title list, dropping a "Books" tab for each store its view model reports empty, and only then
 * builds the pager adapter, whose count, titles and pages all read that list. getFragment turns
 * each title into a new fragment instance. fetchProducts writes a product list from the API into
 * the app preferences under the STORE_LIST_DATA key, and getProducts reads it back.
 */
package com.tornevo.core.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.model.ProductDataItem;
import com.tornevo.core.model.ProductResponse;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.StoreViewModel;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CombinedStudyFragment extends CustomFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private StoreViewModel storeViewModel;
    private StudyMaterialViewModel studyMaterialViewModel;

    /**
     * Tab titles in display order; PagerAdapter reads it for count, titles and pages, so it must
     * be filled before the adapter is set.
     */
    public ArrayList<String> fragments;
    private PagerAdapter mAdapter;

    private Api api;

    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    /**
     * Set in getProducts to the runtime type of a list of ProductDataItem.
     */
    private Type type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.study_tabs);
        viewPager = view.findViewById(R.id.study_tabs_viewPager);
        sharedpreferences = AppUtil.getAppPreferences(getLifecycleActivity());
        editor = sharedpreferences.edit();

        api = RetrofitClient.getInstance().getApi();

        fragments = new ArrayList<>();

        // Both view models must exist before populateFragmentList, whose emptiness checks call
        // into them.
        studyMaterialViewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);
        storeViewModel = ViewModelProviders.of(this).get(StoreViewModel.class);

        // Must run before the adapter is created, since getCount reads the list size.
        populateFragmentList();

        mAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With five tabs the limit is 4, so every page stays alive; with three tabs it is 2; with
        // a single tab the limit is 1.
        int limit = (mAdapter.getCount() > 1? mAdapter.getCount() - 1 : 1);
        viewPager.setOffscreenPageLimit(limit);
        tabLayout.setupWithViewPager(viewPager);
        // These two listeners keep page swipes and tab taps in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }

    /**
     * Starts from five titles in this order; if both store checks are true the list ends as Notes,
     * E-Books, Syllabus.
     */
    private void populateFragmentList() {
        fragments.add("Books");
        fragments.add("Books");
        fragments.add("Notes");
        fragments.add("E-Books");
        fragments.add("Syllabus");
        // Each check takes out one of the two "Books" tabs: the web store's and the store's.
        if (isWebStoreEmpty())
            fragments.remove("Books");
        if (isStoreEmpty())
            fragments.remove("Books");
    }

    public void getProducts() {
        // A TypeToken keeps the generic list type that a plain class literal would lose to
        // erasure, so Gson can build ProductDataItem elements.
        type = new TypeToken<List<ProductDataItem>>() {
        }.getType();

        // When the key is absent the stored value is null, Gson returns null for it, and nothing
        // is logged.
        List<ProductDataItem> list = new Gson().fromJson(sharedpreferences.getString("STORE_LIST_DATA", null), type);

        if (list != null) {
            Timber.e("%s", "true");
        }
    }

    public void fetchProducts() {
        // Offline, a toast is shown and no request is sent.
        if (AppUtil.isNetworkAvailable(getLifecycleActivity())) {
            api.getProducts().enqueue(new Callback<ProductResponse>() {
                @Override
                public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                    // Only a successful response with a body is cached; commit writes the
                    // preferences synchronously.
                    if (response.isSuccessful() && response.body() != null) {
                        editor.putString("STORE_LIST_DATA", new Gson().toJson(response.body().getData())).commit();
                    }
                }

                @Override
                public void onFailure(Call<ProductResponse> call, Throwable t) {

                }
            });
        } else
            Toast.makeText(getLifecycleActivity(), getLifecycleActivity().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each of these helpers logs the view model's flag and then returns it, calling the view model
     * twice.
     */
    private boolean isStudyMaterialEmpty() {
        Timber.e("%s",String.valueOf(studyMaterialViewModel.isStudyMaterialEmpty()));
        return studyMaterialViewModel.isStudyMaterialEmpty();
    }

    private boolean isEBooksEmpty() {
        Timber.e("%s",String.valueOf(studyMaterialViewModel.isEBooksEmpty()));
        return studyMaterialViewModel.isEBooksEmpty();
    }

    private boolean isNotesEmpty() {
        Timber.e("%s",String.valueOf(studyMaterialViewModel.isNotesEmpty()));
        return studyMaterialViewModel.isNotesEmpty();
    }

    private boolean isStoreEmpty() {
        Timber.e("%s",String.valueOf(storeViewModel.isStoreEmpty()));
        return storeViewModel.isStoreEmpty();
    }

    private boolean isWebStoreEmpty() {
        Timber.e("%s",String.valueOf(studyMaterialViewModel.isWebStoreEmpty()));
        return studyMaterialViewModel.isWebStoreEmpty();
    }

    /**
     * "Notes", "Syllabus" and "Books" map to their fragments with a case-insensitive match; any
     * other title, such as "E-Books", gets an EBookFragment. Both "Books" tabs therefore show a
     * StoreFragment.
     */
    private Fragment getFragment(int position) {
        String title = fragments.get(position);

        if (title.equalsIgnoreCase("Notes"))
            return new ClassNotesFragment();
        else if (title.equalsIgnoreCase("Syllabus"))
            return new SyllabusFragment();
        else if(title.equalsIgnoreCase("Books"))
            return new StoreFragment();
        else if(title.equalsIgnoreCase("Books"))
            return new StoreFragment();
        else
            return new EBookFragment();
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state;
     * the other kept pages stop at started.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Called by the pager only when it has no stored fragment for the position, so each
            // call builds a new instance.
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position);
        }
    }
}
