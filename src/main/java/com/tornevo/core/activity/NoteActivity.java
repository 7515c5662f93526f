/*
 * Shows class notes by category. NoteViewModel first delivers the categories to setCategory, which
 * adds one tab for each. Selecting a tab asks for that category's notes, which arrive in setNotes
 * and fill the shared PDF list. The tab listener is attached before the categories are requested,
 * so TabLayout's automatic selection of the first added tab already triggers its notes request.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;
import com.tornevo.core.listener.NoteListListener;
import com.tornevo.core.listener.NoteListener;
import com.tornevo.core.model.NoteCategoryModel;
import com.tornevo.core.model.StudyModel;
import com.tornevo.core.viewmodel.NoteViewModel;

import java.util.List;

/**
 * The class notes (home tile 15): one tab per notes category, and the chosen category's PDFs.
 */
public class NoteActivity extends PdfListActivity implements NoteListener, NoteListListener {

    private NoteViewModel viewModel;
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.class_notes);
        tabs = findViewById(R.id.pdf_list_tabs);
        viewModel = ViewModelProviders.of(this).get(NoteViewModel.class);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's text is the category name, passed as the category to fetch.
                viewModel.getNotes(NoteActivity.this, String.valueOf(tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewModel.getNoteUniqueCategory(this);
    }

    @Override
    public void setCategory(List<NoteCategoryModel> categoryList) {
        // With no categories the tabs are never made visible and only the no-data message shows.
        if (categoryList == null || categoryList.isEmpty()) {
            noData();
            return;
        }
        tabs.setVisibility(View.VISIBLE);
        for (NoteCategoryModel category : categoryList) {
            // Tabs are appended on every call, so a second delivery would add its categories after
            // the existing ones.
            tabs.addTab(tabs.newTab().setText(category.getCategory()));
        }
    }

    @Override
    public void setNotes(List<StudyModel> studyList) {
        setData(studyList);
    }
}
