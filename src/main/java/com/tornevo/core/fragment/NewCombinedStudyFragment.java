/*
 * Builds a tabbed study-material screen from a list of tab titles shown in a ViewPager with a
 * linked TabLayout. onViewCreated fills the list by adding every title and then removing those
 * whose content the two view models report as empty. The inner adapter then turns each remaining
 * title into a page fragment by name. fetchProducts and getProducts share one preference key: the
 * first stores the product list as JSON after a successful network call, and the second parses it
 * back into ProductDataItem objects.
 */
package com.tornevo.core.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.databinding.NewCombinedFragmentLayoutBinding;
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

public class NewCombinedStudyFragment extends CustomFragment {
    /**
     * Tab titles in display order. populateFragmentList must fill this before the adapter is
     * attached, because getCount and getPageTitle read it directly.
     */
    public ArrayList<String> fragments;
    private NewCombinedFragmentLayoutBinding binding;
    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private Type type;
    private PagerAdapter mAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private StudyMaterialViewModel studyMaterialViewModel;
    private StoreViewModel storeViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewCombinedFragmentLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.study_tabs);
        viewPager = view.findViewById(R.id.study_tabs_viewPager);
        // The preferences and editor are kept for fetchProducts and getProducts, which write and
        // read STORE_LIST_DATA through them.
        sharedpreferences = AppUtil.getAppPreferences(getLifecycleActivity());
        editor = sharedpreferences.edit();
        api = RetrofitClient.getInstance().getApi();
        fragments=new ArrayList<>();
        // Both view models are scoped to this fragment and must exist before populateFragmentList,
        // whose emptiness checks query them.
        studyMaterialViewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);
        storeViewModel = ViewModelProviders.of(this).get(StoreViewModel.class);
        populateFragmentList();
        binding.title.setText("Study Material");

        mAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // For five tabs the limit is 4, so every page stays alive around the current one. With
        // zero or one tab the limit falls back to 1, the smallest value ViewPager uses.
        int limit = (mAdapter.getCount() > 1 ? mAdapter.getCount() - 1 : 1);
        viewPager.setOffscreenPageLimit(limit);
        tabLayout.setupWithViewPager(viewPager);
        // Pairs a page-change listener with a tab-selected listener so that swiping moves the tab
        // and tapping a tab moves the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    public void getProducts(){
        // The TypeToken keeps the generic List<ProductDataItem> type, which Gson needs in order to
        // build typed items rather than plain maps.
        type = new TypeToken<List<ProductDataItem>>() {}.getType();
        // Reads the JSON saved by fetchProducts. When the key is absent, the null string makes
        // Gson return null, so productList stays null until a successful fetch has run.
        List<ProductDataItem> productList = new Gson().fromJson(sharedpreferences.getString("STORE_LIST_DATA", null), type);
        if (productList!=null){
            Timber.e("true");
        }
    }
    private class PagerAdapter extends FragmentPagerAdapter{

        PagerAdapter(FragmentManager fm) {
            // With this behaviour only the page on screen reaches RESUMED; neighbours kept by the
            // offscreen limit stop at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Pages are created by title through getFragment, so the position here indexes
            // fragments.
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
    public void fetchProducts() {
        // When offline, no request is made and only a toast is shown.
        if (AppUtil.isNetworkAvailable(getLifecycleActivity())) {
            api.getProducts().enqueue(new Callback<ProductResponse>() {
                @Override
                public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Only a successful response with a body overwrites the cached list.
                        // commit writes before returning, unlike apply.
                        editor.putString("STORE_LIST_DATA", new Gson().toJson(response.body().getData()));
                        editor.commit();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {

                }
            });
        } else {
            Toast.makeText(getLifecycleActivity(), getLifecycleActivity().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
    private void populateFragmentList(){
        // Any exception while building or pruning the list empties it, so the pager then shows no
        // tabs rather than a partial set.
        try{
            addAllFragments();
            eliminateRemaining();
        }catch (Exception e){
            e.printStackTrace();
            fragments.clear();
        }
    }

    private int emptyCount(){
        return 0;
    }

    /**
     * Each of these checks logs the view model's flag and then returns the result of a second call
     * to the same method.
     */
    private boolean isStudyMaterialEmpty(){
        Timber.e(String.valueOf(studyMaterialViewModel.isStudyMaterialEmpty()));
        return studyMaterialViewModel.isStudyMaterialEmpty();
    }

    private boolean isEBooksEmpty(){
        Timber.e(String.valueOf(studyMaterialViewModel.isEBooksEmpty()));
        return studyMaterialViewModel.isEBooksEmpty();
    }
    private boolean isNotesEmpty(){
        Timber.e(String.valueOf(studyMaterialViewModel.isNotesEmpty()));
        return studyMaterialViewModel.isNotesEmpty();
    }

    private boolean isStoreEmpty(){
        Timber.e(String.valueOf(storeViewModel.isStoreEmpty()));
        return storeViewModel.isStoreEmpty();
    }

    private boolean isWebStoreEmpty(){
        Timber.e(String.valueOf(studyMaterialViewModel.isWebStoreEmpty()));
        return studyMaterialViewModel.isWebStoreEmpty();
    }
    /**
     * remove(Object) drops only the first matching title, so the web-store and store checks each
     * remove one of the two "Books" entries. If both are empty, both go and Notes, E-Books and
     * Syllabus remain; if only one is empty, one Books tab stays.
     */
    private void eliminateRemaining(){
        if(isWebStoreEmpty()){
            fragments.remove("Books");
        }
        if(isStoreEmpty()){
            fragments.remove("Books");
        }
        if(isNotesEmpty()){
            fragments.remove("Notes");
        }
        if(isEBooksEmpty()){
            fragments.remove("E-Books");
        }
        if(isStudyMaterialEmpty()){
            fragments.remove("Syllabus");
        }
        // Caps the list at 5 - emptyCount() titles by repeatedly removing index 5; with
        // emptyCount() returning 0 the cap is five.
        while(fragments.size()>5-emptyCount()){
            fragments.remove(5);
        }
    }

    /**
     * The order here is the tab order, and eliminateRemaining prunes from this full set.
     */
    private void addAllFragments(){
        fragments.add("Books");
        fragments.add("Books");
        fragments.add("Notes");
        fragments.add("E-Books");
        fragments.add("Syllabus");

    }


    private void checkSingleFragment(){
    }

    private Fragment getFragment(int pos){
        // Matching ignores case. Any title not matched earlier, such as "E-Books", falls to the
        // final branch and yields an EBookFragment. FragmentPagerAdapter calls getItem only when
        // it holds no fragment for that position.
        String tab=fragments.get(pos);
        if(tab.equalsIgnoreCase("Notes")){
            return new ClassNotesFragment();
        }else if(tab.equalsIgnoreCase("Syllabus")){
            return new SyllabusFragment();
        }else if(tab.equalsIgnoreCase("Books")){
            return new StoreFragment();
        }else if(tab.equalsIgnoreCase("Books")){
            return new StoreFragment();
        }else {
            return new EBookFragment();
        }
    }
}
