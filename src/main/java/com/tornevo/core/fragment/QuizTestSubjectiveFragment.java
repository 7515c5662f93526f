/*
 * Reuses NewTestSubjectiveFragment and only changes the source to the selected quiz test series.
 */
package com.tornevo.core.fragment;

/**
 * The "Test Subjective" page of QuizTestTitleActivity: NewTestSubjectiveFragment's list for the selected quiz test series.
 */
public class QuizTestSubjectiveFragment extends NewTestSubjectiveFragment {

    @Override
    protected void loadSelectedSeries() {
        testSeriesViewModel.getSelectedQuizTestSeries(this);
    }
}
