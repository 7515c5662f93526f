/*
 * Lists the external-book study material. PdfListActivity builds the list screen and showList
 * titles it. StudyMaterialViewModel fetches the items of this type and reports back to this
 * activity, which is passed as the StudyMaterialListener.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.listener.StudyMaterialListener;
import com.tornevo.core.model.StudyMaterialType;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;

/**
 * The external books (home tile 39): the study material of type EXTERNAL_BOOK, each opened in
 * the PDF viewer.
 */
public class ExternalBookActivity extends PdfListActivity implements StudyMaterialListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.external_books);
        ViewModelProviders.of(this).get(StudyMaterialViewModel.class).getStudyMaterialsByType(String.valueOf(StudyMaterialType.EXTERNAL_BOOK), this);
    }
}
