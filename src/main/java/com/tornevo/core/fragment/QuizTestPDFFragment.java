/*
 * Same as NewTestPDFFragment, but loads the quiz test series selected in the shared view model.
 */
package com.tornevo.core.fragment;

/**
 * The "Test PDF" page of QuizTestTitleActivity: NewTestPDFFragment's list for the selected quiz test series.
 */
public class QuizTestPDFFragment extends NewTestPDFFragment {

    @Override
    protected void loadSelectedSeries() {
        testSeriesViewModel.getSelectedQuizTestSeries(this);
    }
}
