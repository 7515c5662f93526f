/*
 * Lets the user pick app categories from a two-column grid that is filtered live by a search box,
 * and saves the picks. onCreate seeds selectedIDs from the stored category JSON in LoginManager
 * and asks DashboardViewModel for the category list, which comes back through
 * setUserAppCategories. That list is kept in modelList. Every change to the search text rebuilds a
 * MultiSelectionPreferenceCategoryAdapter over the filtered models, handing it selectedIDs, which
 * setSelectedCategories and removeSelectedCategory edit. Save posts selectedIDs as JSON, and the
 * view model reports success through userCategoryUpdated, which clears cached preference keys and
 * leaves through onBackPressed.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tornevo.core.adapter.MultiSelectionPreferenceCategoryAdapter;
import com.tornevo.core.adapter.SingleSelectionPreferenceCategoryAdapter;
import com.tornevo.core.databinding.ActivityPreferenceCategoryBinding;
import com.tornevo.core.listener.PreferenceCategoryListener;
import com.tornevo.core.model.AppCategoryDataModel;
import com.tornevo.core.model.ClearCache;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.SpacingItemDecoration;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.DashboardViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PreferenceCategoryActivity extends CustomAppCompatActivity implements PreferenceCategoryListener {

    private ActivityPreferenceCategoryBinding binding;
    private SingleSelectionPreferenceCategoryAdapter singleSelectionAdapter;
    private MultiSelectionPreferenceCategoryAdapter multiSelectionAdapter;
    /**
     * Position in the filtered single-selection list whose model matches the stored category, or
     * -1 when none matches. postSingleSelectionUserCategory uses it to index secondModelList, so
     * it must be a valid position there before that call.
     */
    private int selectedIndex = -1;
    /**
     * Full category list from the last non-empty setUserAppCategories call; it stays null until
     * then, so both search updaters do nothing before data arrives.
     */
    private List<AppCategoryDataModel> modelList;
    /**
     * List set by setSelectedCategory and read only by postSingleSelectionUserCategory, together
     * with selectedIndex.
     */
    private List<AppCategoryDataModel> secondModelList;
    private DashboardViewModel viewModel;
    /**
     * Category ids the user has ticked; it is passed to each multi-selection adapter on rebuild
     * and serialised as a JSON array on save.
     */
    private List<Integer> selectedIDs;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and out of non-secure displays
        // such as screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        this.binding = ActivityPreferenceCategoryBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        setSupportActionBar(this.binding.toolbar.maintoolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");       //setting Title:
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        this.secondModelList = new ArrayList<>();
        this.selectedIDs = new ArrayList<>();

        // Replaces the empty list above with the ids parsed from the stored category JSON, so
        // earlier picks start out selected.
        this.selectedIDs = AppUtil.formatGsonStringToIntegerList(LoginManager.getInstance().getAppCategory());

        this.viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        // The result arrives asynchronously in setUserAppCategories, with this activity as the
        // listener.
        this.viewModel.getAppCategories(this);

        this.binding.preferenceCategorySave.setOnClickListener(v -> postMultiSelectionUserCategory());

        this.binding.preferenceCategoryClose.setVisibility(View.GONE);

        this.binding.preferenceCategorySearchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        this.binding.preferenceCategorySearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the full modelList again, so deleting characters widens the
                // results rather than narrowing an earlier result.
                updateMultiSelectionAdapterWithSearch(s.toString());
            }
        });

        // Clearing the text triggers afterTextChanged, which rebuilds the grid with every
        // category.
        this.binding.preferenceCategoryClose.setOnClickListener(v -> this.binding.preferenceCategorySearchBox.setText(""));

    }

    /**
     * Single-selection counterpart of the updater below: the adapter receives the stored category
     * as a plain string instead of the id list, and the filter step also refreshes selectedIndex.
     */
    private void updateSingleSelectionAdapterWithSearch(String searchText) {
        if (!AppUtil.isNullOrEmpty(this.modelList)) {
            List<AppCategoryDataModel> filteredList = filterListForSingleSelection(this.modelList, searchText);
            this.singleSelectionAdapter = new SingleSelectionPreferenceCategoryAdapter(filteredList, this, AppUtil.listToString(LoginManager.getInstance().getAppCategory()));
            this.binding.preferenceCategoryRecycler.setAdapter(this.singleSelectionAdapter);
            this.singleSelectionAdapter.notifyDataSetChanged();
        }
    }

    private void updateMultiSelectionAdapterWithSearch(String searchText) {
        if (!AppUtil.isNullOrEmpty(this.modelList)) {
            List<AppCategoryDataModel> filteredList = filterListForMultiSelection(this.modelList, searchText);
            // A new adapter is built on every search rather than updating the old one, and the
            // current selectedIDs goes with it so ticks made under an earlier filter stay marked.
            this.multiSelectionAdapter = new MultiSelectionPreferenceCategoryAdapter(filteredList, this, this.selectedIDs);
            this.binding.preferenceCategoryRecycler.setAdapter(this.multiSelectionAdapter);
            this.multiSelectionAdapter.notifyDataSetChanged();
        }
    }

    private List<AppCategoryDataModel> filterListForSingleSelection(List<AppCategoryDataModel> modelList, String searchText) {
        List<AppCategoryDataModel> filteredList = new ArrayList<>();
        for (AppCategoryDataModel model: modelList) {
            if (!AppUtil.isNullOrEmpty(model.getDescription())) {
                // Matching is a case-insensitive substring test on the name, or on the description
                // when one is present. An empty search text keeps every model because contains("")
                // is true; for example "sci" keeps a model named "Science".
                if (model.getName().toUpperCase().contains(searchText.toUpperCase()) || model.getDescription().toUpperCase().contains(searchText.toUpperCase())) {
                    filteredList.add(model);
                }
            } else {
                // Without a description, only the name is checked.
                if (model.getName().toUpperCase().contains(searchText.toUpperCase())) {
                    filteredList.add(model);
                }
            }
        }

        // Scans for the filtered model whose id equals the stored category string; selectedIndex
        // ends at that position or at -1. If the match is the third filtered item, selectedIndex
        // becomes 2. When the search matched nothing, selectedIndex keeps its previous value.
        if (!filteredList.isEmpty()) {
            for (int i = 0; i < filteredList.size(); i++) {
                if (filteredList.get(i).getId().equals(AppUtil.listToString(LoginManager.getInstance().getAppCategory()))) {
                    this.selectedIndex = i;
                    break;
                } else {
                    this.selectedIndex = -1;
                }
            }
        }

        return filteredList;
    }

    /**
     * Same matching as filterListForSingleSelection, but selectedIndex is left untouched.
     */
    private List<AppCategoryDataModel> filterListForMultiSelection(List<AppCategoryDataModel> modelList, String searchText) {
        List<AppCategoryDataModel> filteredList = new ArrayList<>();
        for (AppCategoryDataModel model: modelList) {
            if (!AppUtil.isNullOrEmpty(model.getDescription())) {
                if (model.getName().toUpperCase().contains(searchText.toUpperCase()) || model.getDescription().toUpperCase().contains(searchText.toUpperCase())) {
                    filteredList.add(model);
                }
            } else {
                if (model.getName().toUpperCase().contains(searchText.toUpperCase())) {
                    filteredList.add(model);
                }
            }
        }

        return filteredList;
    }

    /**
     * The index is stored together with the list it points into; the parameter named id is later
     * used as a position in that list.
     */
    public void setSelectedCategory(int id, List<AppCategoryDataModel> modelList) {
        this.secondModelList = modelList;
        this.selectedIndex = id;
    }

    public int getSelectedCategory() {
        return this.selectedIndex;
    }

    public void postMultiSelectionUserCategory() {
        // Logs at error level. The same JSON array of ids is then sent as the new category value,
        // alongside the category value currently stored.
        Timber.e("Final IDs - %s", AppUtil.listToString(new Gson().toJson(this.selectedIDs)));
        this.viewModel.postUserCategory(this, new Gson().toJson(this.selectedIDs), AppUtil.listToString(LoginManager.getInstance().getAppCategory()));
    }

    public void postSingleSelectionUserCategory() {
        Timber.e(this.secondModelList.get(this.selectedIndex).getName());
        // Requires selectedIndex to be a valid position in secondModelList; the id of the model at
        // that position is sent.
        this.viewModel.postUserCategory(this, this.secondModelList.get(this.selectedIndex).getId(), AppUtil.listToString(LoginManager.getInstance().getAppCategory()));
    }

    public void setSelectedCategories(int id) {
        // Ids already present are ignored, so each id appears at most once.
        if (!this.selectedIDs.contains(id)) {
            this.selectedIDs.add(id);
        }
    }

    public void removeSelectedCategory(int id) {
        // indexOf turns the id into a position so that List.remove(int) removes by index. The id
        // must be present, because indexOf returns -1 otherwise.
        this.selectedIDs.remove(this.selectedIDs.indexOf(id));
    }

    /**
     * Returns the field itself, so changes made by a caller affect what
     * postMultiSelectionUserCategory sends.
     */
    public List<Integer> getSelectedCategories() {
        return this.selectedIDs;
    }

    @Override
    public void setUserAppCategories(List<AppCategoryDataModel> list) {
        // A null or empty list shows the no-data layout instead of the grid and leaves modelList
        // unchanged.
        if (!AppUtil.isNullOrEmpty(list)) {
            this.viewModel.saveAppCategoryModel(list);
            this.binding.preferenceCategoryMainLayout.setVisibility(View.VISIBLE);
            this.binding.preferenceCategoryNoDataLayout.setVisibility(View.GONE);

            // Two columns, matching the span count of 2 given to the 5 dp spacing decoration.
            this.binding.preferenceCategoryRecycler.setLayoutManager(new GridLayoutManager(PreferenceCategoryActivity.this, 2));
            this.binding.preferenceCategoryRecycler.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(PreferenceCategoryActivity.this, 5), true));

            this.modelList = list;
            // Applies any text already typed in the search box, so the first grid honours it too.
            updateMultiSelectionAdapterWithSearch(this.binding.preferenceCategorySearchBox.getText().toString());
        } else {
            this.binding.preferenceCategoryMainLayout.setVisibility(View.GONE);
            this.binding.preferenceCategoryNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void userCategoryUpdated() {
        Toast.makeText(this, "Saved Successfully", Toast.LENGTH_SHORT).show();
        // Removes the ClearCache keys before leaving; onBackPressed then decides whether
        // MainActivity opens next.
        clearSharedPreferences();
        onBackPressed();
    }

    private void clearSharedPreferences() {
        SharedPreferences.Editor editor = AppUtil.getAppPreferences(this).edit();
        for (ClearCache data : ClearCache.values()) {
            // Each apply() writes the edits made so far asynchronously, so the last call covers
            // every removal.
            editor.remove(data.getKey()).apply();
        }
    }

    @Override
    public void onBackPressed() {
        Timber.e("onBackPressed");
        try {
            // MainActivity starts only when validateAppCategory accepts the stored categories
            // against modelList. The activity finishes in every case, including when the check
            // throws.
            if (AppUtil.validateAppCategory(LoginManager.getInstance().getAppCategory(), this.modelList)) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar up arrow goes through the same back handling, and super is still called
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
