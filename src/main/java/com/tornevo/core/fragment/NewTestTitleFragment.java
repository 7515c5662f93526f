package com.tornevo.core.fragment;

import com.tornevo.core.R;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Test Title" page of NewTestTitleActivity: the tests of the selected series, with an offer to
 * buy the series while the user doesn't own it. An open test is checked with the server (attempts
 * left), then selected in play mode for the test player; a locked one asks to buy the series.
 */
public class NewTestTitleFragment extends NewTestItemsFragment {

    public static final String TAG = "NewTestTitleFragment";

    /**
     * The test mode the view model keeps for a test played from the start (2 is mock, 3 solutions).
     */
    static final int MODE_PLAY = 1;

    @Override
    protected boolean showsBuyButton() {
        return true;
    }

    @Override
    protected List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        for (TestTitleModel model : testSeriesViewModel.getTestTitles()) {
            boolean locked = !isUnlocked(model.getFreeFlag());
            String details = getString(R.string.tests_title_details, orDash(model.getQuestions()),
                    orDash(model.getMarks()), orDash(model.getTime()));
            String action = getString(locked ? R.string.tests_action_locked
                    : model.isAttempted() ? R.string.tests_action_attempted : R.string.tests_action_start);
            rows.add(new Row(model.getTitle(), details, action, locked, () -> onTestTapped(model, locked)));
        }
        return rows;
    }

    @Override
    protected int emptyMessage() {
        return R.string.tests_no_test_titles;
    }

    private void onTestTapped(TestTitleModel model, boolean locked) {
        if (locked) {
            toast(R.string.tests_locked);
        } else if (!AppUtil.isNetworkAvailable(requireContext())) {
            toast(R.string.no_connection);
        } else {
            getTestAttemptsCount(model, false);
        }
    }

    @Override
    public void testAttemptCountSuccess(TestTitleModel testTitleModel, boolean isReattempt) {
        setTestMode(MODE_PLAY);
        selectTestTitle(testTitleModel);
    }

    @Override
    public void testAttemptCountFailure(TestTitleModel testTitleModel) {
        toast(R.string.test_series_count_limit);
    }

    /**
     * Keeps the test as the selected one, which the test player reads. The player (TestSectionActivity
     * and TestActivity) is not part of this build yet, so the user is told so.
     */
    @Override
    public void selectTestTitle(TestTitleModel testTitleModel) {
        testSeriesViewModel.setSelectedTestTitle(testTitleModel);
        if (isAdded()) {
            toast(R.string.tests_player_unavailable);
        }
    }
}
