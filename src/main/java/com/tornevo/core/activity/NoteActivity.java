package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;
import com.tornevo.core.adapter.PdfAdapter;
import com.tornevo.core.listener.NoteListListener;
import com.tornevo.core.listener.NoteListener;
import com.tornevo.core.model.NoteCategoryModel;
import com.tornevo.core.model.StudyModel;
import com.tornevo.core.viewmodel.NoteViewModel;

import java.util.List;

/**
 * The class notes (home tile 15): one tab per notes category, and the chosen category's PDFs.
 */
public class NoteActivity extends CustomAppCompatActivity implements NoteListener, NoteListListener {

    private NoteViewModel viewModel;
    private TabLayout tabs;
    private RecyclerView list;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.pdf_list_title)).setText(R.string.class_notes);
        tabs = findViewById(R.id.pdf_list_tabs);
        list = findViewById(R.id.pdf_list);
        message = findViewById(R.id.pdf_list_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        viewModel = ViewModelProviders.of(this).get(NoteViewModel.class);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        if (categoryList == null || categoryList.isEmpty()) {
            message.setText(R.string.no_data_available);
            message.setVisibility(View.VISIBLE);
            return;
        }
        tabs.setVisibility(View.VISIBLE);
        for (NoteCategoryModel category : categoryList) {
            tabs.addTab(tabs.newTab().setText(category.getCategory()));
        }
    }

    @Override
    public void setNotes(List<StudyModel> studyList) {
        message.setVisibility(View.GONE);
        list.setAdapter(new PdfAdapter(this, studyList));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
