/*
 * Builds one row per cached test PDF, each locked unless its free flag is "1" or the series is
 * owned; a tap either shows the locked toast or passes the PDF url to openPdf. Every row carries
 * the same fixed details text.
 */
package com.tornevo.core.fragment;

import com.tornevo.core.R;
import com.tornevo.core.model.TestPdfModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Test PDF" page of NewTestTitleActivity: the PDF papers of the selected series. An open paper is
 * shown in the device's PDF viewer; a locked one asks to buy the series.
 */
public class NewTestPDFFragment extends NewTestItemsFragment {

    public static final String TAG = "NewTestPDFFragment";

    @Override
    protected List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        for (TestPdfModel model : testSeriesViewModel.getTestPDF()) {
            // locked is captured by the tap lambda when the row is built, so the row keeps this
            // state until the next show() rebuilds it.
            boolean locked = !isUnlocked(model.getFreeFlag());
            String action = getString(locked ? R.string.tests_action_locked : R.string.tests_action_open);
            rows.add(new Row(model.getTitle(), getString(R.string.tests_pdf_details), action, locked, () -> {
                if (locked) {
                    toast(R.string.tests_locked);
                } else {
                    openPdf(model.getPdfUrl());
                }
            }));
        }
        return rows;
    }

    @Override
    protected int emptyMessage() {
        return R.string.tests_no_test_pdfs;
    }
}
