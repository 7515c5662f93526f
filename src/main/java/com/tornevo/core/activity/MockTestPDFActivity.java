/*
 * Shows the mock-test PDFs: PdfListActivity lays out the titled list, then StudyMaterialViewModel
 * is asked for material of type MOCK_TEST_PDF, with this activity as the listener for the reply.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.listener.StudyMaterialListener;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;

/**
 * The mock-test PDFs (home tile 22): the study material of the mock-test type, each opened in the
 * PDF viewer.
 */
public class MockTestPDFActivity extends PdfListActivity implements StudyMaterialListener {

    /** The study-material type of mock-test PDFs. */
    private static final String MOCK_TEST_PDF = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.mock_test_pdf);
        // The request is made only after showList, because setData and noData in PdfListActivity
        // use the views that showList looks up.
        ViewModelProviders.of(this).get(StudyMaterialViewModel.class).getMockTestPdf(MOCK_TEST_PDF, this);
    }
}
