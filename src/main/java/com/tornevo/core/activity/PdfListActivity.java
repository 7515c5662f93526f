/*
 * Base for the screens that list PDFs. A subclass calls showList from onCreate to set the layout,
 * toolbar and title, then calls setData with the PDFs, or noData when there are none. setData and
 * noData use the views that showList looks up, so calling them before showList would fail.
 */
package com.tornevo.core.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.PdfAdapter;
import com.tornevo.core.model.StudyModel;

import java.util.List;

/**
 * The tile screens that list PDFs (activity_pdf_list): a title under the toolbar, whose back
 * closes the screen, and the PDFs, each opened in the PDF viewer, or a message when there are none.
 */
public abstract class PdfListActivity extends CustomAppCompatActivity {

    private RecyclerView list;
    private TextView message;

    /** Lays out the screen under its title; called from onCreate. */
    protected void showList(int title) {
        setContentView(R.layout.activity_pdf_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            // The toolbar's own title is blanked; the heading shows in pdf_list_title instead.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.pdf_list_title)).setText(title);
        list = findViewById(R.id.pdf_list);
        message = findViewById(R.id.pdf_list_message);
        list.setLayoutManager(new LinearLayoutManager(this));
    }

    public void setData(List<StudyModel> pdfs) {
        message.setVisibility(View.GONE);
        // A new PdfAdapter is set on every call, so each call replaces the PDFs shown.
        list.setAdapter(new PdfAdapter(this, pdfs));
    }

    public void noData() {
        // Any adapter already set is left in place; only the message changes.
        message.setText(R.string.no_data_available);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back, so any back handling in a subclass also applies.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
