/*
 * Shows book categories from the fragment-scoped StoreViewModel and opens a subcategory screen
 * when one is tapped. onCreateView requests the categories with this fragment as BookListener, and
 * setCategories renders them. onCategoryClick swaps in a SubCategoryBookFragment that carries the
 * chosen category.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.CategorizedBookAdapter;
import com.tornevo.core.databinding.CategorizedBookFragmentLayoutBinding;
import com.tornevo.core.listener.BookListener;
import com.tornevo.core.model.CategorizedBookDataModel;
import com.tornevo.core.model.SubCategoryDataModel;
import com.tornevo.core.viewmodel.StoreViewModel;

import java.util.List;

public class CategorizedBookFragment extends CustomFragment implements BookListener {

    private CategorizedBookFragmentLayoutBinding binding;
    /**
     * Kept between onAttach and onDetach; setCategories uses it for the layout manager.
     */
    private Context context;
    private StoreViewModel viewModel;
    private CategorizedBookAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = CategorizedBookFragmentLayoutBinding.inflate(inflater, container, false);
        viewModel = ViewModelProviders.of(this).get(StoreViewModel.class);
        // Requested on every view creation, so a view rebuilt when returning from the back stack
        // fetches again.
        viewModel.getCategorizedBooks(this);

        return binding.getRoot();
    }

    @Override
    public void setCategories(List<CategorizedBookDataModel> result) {
        // Only null counts as no data; an empty list shows the recycler with no rows.
        if (result != null) {
            binding.noItemLayout.setVisibility(View.GONE);
            binding.categorizedBookRecycler.setVisibility(View.VISIBLE);
            adapter = new CategorizedBookAdapter(result, this);
            binding.categorizedBookRecycler.setLayoutManager(new LinearLayoutManager(context));
            binding.categorizedBookRecycler.setHasFixedSize(true);
            binding.categorizedBookRecycler.setAdapter(adapter);
        } else {
            binding.noItemLayout.setVisibility(View.VISIBLE);
            binding.categorizedBookRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubCategories(List<SubCategoryDataModel> result) {

    }

    @Override
    public void onCategoryClick(String category) {
        SubCategoryBookFragment categoryBookFragment = new SubCategoryBookFragment();
        Bundle bundle = new Bundle();
        // The chosen category travels to the new fragment under the "category" argument key.
        bundle.putString("category", category);
        categoryBookFragment.setArguments(bundle);

        // Replaces the current content and records the change on the back stack as "SubCategory",
        // so Back returns here. commitAllowingStateLoss lets the commit run even after state has
        // been saved, but the change may then be lost on restore.
        getFragmentManager()
                .beginTransaction()
                .addToBackStack("SubCategory")
                .replace(R.id.fragment_container, categoryBookFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onSubCategoryClick(String subCategory) {

    }
}
