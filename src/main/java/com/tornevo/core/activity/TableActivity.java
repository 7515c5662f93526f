package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.PdfAdapter;
import com.tornevo.core.listener.StudyMaterialListener;
import com.tornevo.core.model.StudyModel;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;

import java.util.List;

/**
 * The timetable PDFs (home tile 28): the PDF section of the timetable type, each opened in the
 * PDF viewer.
 */
public class TableActivity extends CustomAppCompatActivity implements StudyMaterialListener {

    /** The study-material type of timetable PDFs. */
    private static final String TIMETABLE_PDF = "5";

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
        ((TextView) findViewById(R.id.pdf_list_title)).setText(R.string.timetable_pdf);
        list = findViewById(R.id.pdf_list);
        message = findViewById(R.id.pdf_list_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        ViewModelProviders.of(this).get(StudyMaterialViewModel.class).getPDF(TIMETABLE_PDF, this);
    }

    @Override
    public void setData(List<StudyModel> pdfs) {
        message.setVisibility(View.GONE);
        list.setAdapter(new PdfAdapter(this, pdfs));
    }

    @Override
    public void noData() {
        message.setText(R.string.no_data_available);
        message.setVisibility(View.VISIBLE);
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
