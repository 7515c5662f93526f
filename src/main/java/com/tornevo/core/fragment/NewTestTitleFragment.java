/*
 * Builds one row per cached test, labelled locked, attempted or start, and routes every tap
 * through onTestTapped. An open test that was never attempted asks the view model for the attempt
 * count; on success play mode is set and selectTestTitle stores the test and starts the player, on
 * failure a limit toast is shown. An attempted test offers its result, which sets solutions mode
 * and selects it without any check, or a re-attempt, which goes through the same count check and
 * then reattemptTest.
 */
package com.tornevo.core.fragment;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.tornevo.core.R;
import com.tornevo.core.activity.TestActivity;
import com.tornevo.core.activity.TestSectionActivity;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Test Title" page of NewTestTitleActivity: the tests of the selected series, with an offer to
 * buy the series while the user doesn't own it. An open test is checked with the server (attempts
 * left), then selected in play mode for the test player; an attempted one offers its result or,
 * with attempts left, a re-attempt; a locked one asks to buy the series.
 */
public class NewTestTitleFragment extends NewTestItemsFragment {

    public static final String TAG = "NewTestTitleFragment";

    /**
     * The test mode the view model keeps for a test played from the start (2 is mock, 3 solutions).
     */
    static final int MODE_PLAY = 1;
    /**
     * Set for the see-result choice, which skips the attempt check and opens the test straight
     * away.
     */
    static final int MODE_SOLUTIONS = 3;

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
        // Checked in order: lock first, then connectivity, then attempted state, so a locked test
        // never reaches the network check and no server call is made offline.
        if (locked) {
            toast(R.string.tests_locked);
        } else if (!AppUtil.isNetworkAvailable(requireContext())) {
            toast(R.string.no_connection);
        } else if (model.isAttempted()) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(model.getTitle())
                    .setItems(new CharSequence[]{getString(R.string.tests_see_result), getString(R.string.tests_reattempt)}, (dialog, which) -> {
                        // which is the index into the two items: 0 is see result, 1 is re-attempt.
                        if (which == 0) {
                            setTestMode(MODE_SOLUTIONS);
                            selectTestTitle(model);
                        } else {
                            getTestAttemptsCount(model, true);
                        }
                    })
                    .show();
        } else {
            getTestAttemptsCount(model, false);
        }
    }

    @Override
    public void testAttemptCountSuccess(TestTitleModel testTitleModel, boolean isReattempt) {
        // The same success callback serves both start and re-attempt; the flag passed to
        // getTestAttemptsCount decides which path runs.
        if (isReattempt) {
            reattemptTest(testTitleModel);
            return;
        }
        setTestMode(MODE_PLAY);
        selectTestTitle(testTitleModel);
    }

    @Override
    public void testAttemptCountFailure(TestTitleModel testTitleModel) {
        toast(R.string.test_series_count_limit);
    }

    /**
     * Keeps the test as the selected one, which the test player reads, and opens the player: first the
     * section choice when the test lets the user choose sections and is played.
     */
    @Override
    public void selectTestTitle(TestTitleModel testTitleModel) {
        testSeriesViewModel.setSelectedTestTitle(testTitleModel);
        if (isAdded()) {
            // Example: a test with show_section_selector "1" opens TestSectionActivity in play
            // mode, but in solutions mode the same test goes straight to TestActivity.
            boolean chooseSections = "1".equals(testTitleModel.getShowSectionSelector()) && testSeriesViewModel.getTestMode() == MODE_PLAY;
            startActivity(new Intent(requireContext(), chooseSections ? TestSectionActivity.class : TestActivity.class));
        }
    }
}
