/*
 * Leaves the list and the viewer to PdfListActivity. It only sets the heading and asks
 * StudyMaterialViewModel for PDFs of type "5", with this activity as the StudyMaterialListener
 * that receives them.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.listener.StudyMaterialListener;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;

/**
 * The timetable PDFs (home tile 28): the PDF section of the timetable type, each opened in the
 * PDF viewer.
 */
public class TableActivity extends PdfListActivity implements StudyMaterialListener {

    /** The study-material type of timetable PDFs. */
    private static final String TIMETABLE_PDF = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.timetable_pdf);
        ViewModelProviders.of(this).get(StudyMaterialViewModel.class).getPDF(TIMETABLE_PDF, this);
    }
}
