/*
 * Builds one row per cached subjective test, showing questions, marks and time with a dash for any
 * missing value, and locks each row unless the test is free or the series is owned. A tap on an
 * open row stores the test as the selected one in the shared view model and then starts
 * TestSubjectiveActivity.
 */
package com.tornevo.core.fragment;

import android.content.Intent;

import com.tornevo.core.R;
import com.tornevo.core.activity.TestSubjectiveActivity;
import com.tornevo.core.model.TestSubjectiveModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Test Subjective" page of NewTestTitleActivity: the subjective tests of the selected series. An
 * open test is kept as the selected one and opened in TestSubjectiveActivity (download the paper,
 * upload the answer, see the result); a locked one asks to buy the series.
 */
public class NewTestSubjectiveFragment extends NewTestItemsFragment {

    public static final String TAG = "NewTestSubjectiveFragment";

    @Override
    protected List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        for (TestSubjectiveModel model : testSeriesViewModel.getTestSubjective()) {
            boolean locked = !isUnlocked(model.getFreeFlag());
            String details = getString(R.string.tests_title_details, orDash(model.getQuestions()),
                    orDash(model.getMarks()), orDash(model.getTime()));
            String action = getString(locked ? R.string.tests_action_locked : R.string.tests_action_open);
            // The tap lambda captures model and locked, so each row acts on its own test and on
            // the lock state computed when it was built.
            rows.add(new Row(model.getTitle(), details, action, locked, () -> {
                if (locked) {
                    toast(R.string.tests_locked);
                } else {
                    moveToTestSubjective(model);
                }
            }));
        }
        return rows;
    }

    @Override
    protected int emptyMessage() {
        return R.string.tests_no_subjective_tests;
    }

    @Override
    public void moveToTestSubjective(TestSubjectiveModel testSubjectiveModel) {
        // Stored before the activity starts because the intent carries no extras; the selection in
        // the view model is the only thing linking the new screen to this test.
        testSeriesViewModel.setSelectedTestSubjective(testSubjectiveModel);
        startActivity(new Intent(requireContext(), TestSubjectiveActivity.class));
    }
}
