/*
 * Reuses NewTestTitleFragment and only changes which selected series, the quiz one, gets loaded.
 */
package com.tornevo.core.fragment;

/**
 * The "Test Title" page of QuizTestTitleActivity: NewTestTitleFragment's list for the selected quiz test series.
 */
public class QuizTestTitleFragment extends NewTestTitleFragment {

    @Override
    protected void loadSelectedSeries() {
        testSeriesViewModel.getSelectedQuizTestSeries(this);
    }
}
