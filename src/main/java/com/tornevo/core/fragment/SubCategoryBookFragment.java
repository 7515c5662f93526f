/*
 * Lists the sub-categories of the category given in the arguments, loaded once through
 * StoreViewModel at view creation. The answer arrives in setSubCategories, which builds the rows,
 * or in setLayoutForNoResult, which shows the empty layout. A tapped row calls onSubCategoryClick,
 * which replaces this screen in the parent's container with a StoreFragment for that category and
 * sub-category, on the back stack. The category callbacks of BookListener do nothing here.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.databinding.CategorizedBookFragmentLayoutBinding;
import com.tornevo.core.listener.BookListener;
import com.tornevo.core.model.CategorizedBookDataModel;
import com.tornevo.core.model.SubCategoryDataModel;
import com.tornevo.core.viewmodel.StoreViewModel;

import java.util.List;

/**
 * The sub-categories of the book category in the argument "category"; a tapped one shows its books
 * (StoreFragment with "category" and "subCategory").
 */
public class SubCategoryBookFragment extends CustomFragment implements BookListener {

    private CategorizedBookFragmentLayoutBinding binding;
    private String category;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CategorizedBookFragmentLayoutBinding.inflate(inflater, container, false);
        // requireArguments throws when the fragment was added without arguments, so callers must
        // always pass "category".
        category = requireArguments().getString("category");
        // Fragment-scoped view model; the result comes back through setSubCategories or
        // setLayoutForNoResult.
        ViewModelProviders.of(this).get(StoreViewModel.class).getSubCategoryBooks(this, category);
        return binding.getRoot();
    }

    @Override
    public void setCategories(List<CategorizedBookDataModel> categories) {
    }

    @Override
    public void setSubCategories(List<SubCategoryDataModel> result) {
        // An empty result shows the no-item layout and still installs an adapter with no rows.
        binding.noItemLayout.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        binding.categorizedBookRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.categorizedBookRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_category_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String subCategory = result.get(position).getSubCategory();
                ((TextView) holder.itemView.findViewById(R.id.book_category_name)).setText(subCategory);
                // Each row captures its own sub-category name, so a tap opens the row it was bound
                // to.
                holder.itemView.setOnClickListener(v -> onSubCategoryClick(subCategory));
            }

            @Override
            public int getItemCount() {
                return result.size();
            }
        });
    }

    @Override
    public void setLayoutForNoResult(String message) {
        super.setLayoutForNoResult(message);
        // Any failure shows the no-item layout, over whatever list is already there.
        binding.noItemLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCategoryClick(String category) {
    }

    @Override
    public void onSubCategoryClick(String subCategory) {
        StoreFragment books = new StoreFragment();
        Bundle bundle = new Bundle();
        // Passing "category" sends StoreFragment down its sub-category branch instead of loading
        // the whole store.
        bundle.putString("category", category);
        bundle.putString("subCategory", subCategory);
        books.setArguments(bundle);
        // Uses the parent's manager and its fragment_container; the "Books" back-stack entry
        // brings back this list.
        getParentFragmentManager()
                .beginTransaction()
                .addToBackStack("Books")
                .replace(R.id.fragment_container, books)
                .commitAllowingStateLoss();
    }
}
