/*
 * Builds the result overview from the OverviewEntity given to the constructor. It shows the score,
 * accuracy, counts and times, a pie chart of answers, a bar chart of time, and a per-section list.
 * It then asks TestViewModel for the rank, only when the title's showRank is "1", and for the top
 * scorers. Those replies arrive later through setRank, setList or setEmptyList and may come after
 * the view is destroyed. onDestroyView therefore nulls binding, and each callback checks it before
 * touching any view.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.tornevo.core.R;
import com.tornevo.core.adapter.SectionResultAdapter;
import com.tornevo.core.communication.OverviewEntity;
import com.tornevo.core.databinding.FragmentTestOverViewBinding;
import com.tornevo.core.listener.TestOverviewListener;
import com.tornevo.core.listener.TopScorerListener;
import com.tornevo.core.model.RankModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.model.TopScorerItem;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.TestViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The overview tab of ResultFragment: the score out of the total, the accuracy, the rank among all
 * who took the test (when the test shows ranks), the answers and the time spent on them as charts,
 * each section's result, and the top scorers.
 */
public class TestOverViewFragment extends Fragment implements TestOverviewListener, TopScorerListener {

    /**
     * Fixed at construction; every figure on screen is read from it.
     */
    private final OverviewEntity entity;
    /**
     * Set in onCreateView and nulled in onDestroyView, which is how late callbacks can tell that
     * the view is gone.
     */
    private FragmentTestOverViewBinding binding;
    private TextView topScorers;

    public TestOverViewFragment(OverviewEntity entity) {
        this.entity = entity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTestOverViewBinding.inflate(inflater, container, false);
        topScorers = binding.getRoot().findViewById(R.id.top_scorers);
        // Scoped to this fragment. The selected title is read once here and used for the share
        // text, the rank check and the top-scorer request.
        TestViewModel testViewModel = ViewModelProviders.of(this).get(TestViewModel.class);
        TestTitleModel title = testViewModel.getSelectedTestTitle();
        // The adapter has two jobs: it fills the section list and formats every time value through
        // getTimeString.
        SectionResultAdapter times = new SectionResultAdapter(requireActivity(), entity.sectionOverviewEntityArrayList);

        String score = AppUtil.truncate(entity.score) + "";
        binding.yourScore.setText(getString(R.string.test_score, score, entity.total));
        int attempted = entity.correct + entity.incorrect;
        // Integer arithmetic: 7 correct and 3 incorrect give 700 / 10 = 70, and 2 and 1 give 200 /
        // 3 = 66, rounded down. With nothing attempted the accuracy is 0, which avoids dividing by
        // zero.
        binding.accuracy.setText(getString(R.string.test_accuracy, attempted == 0 ? 0 : entity.correct * 100 / attempted));
        binding.correctCount.setText(String.valueOf(entity.correct));
        binding.incorrectCount.setText(String.valueOf(entity.incorrect));
        binding.unAttemptCount.setText(String.valueOf(entity.unattempted));
        binding.totalTime.setText(times.getTimeString(entity.totalTimeConsumed));
        binding.correctTime.setText(times.getTimeString(entity.correctAnswerTimeConsumed));
        binding.incorrectTime.setText(times.getTimeString(entity.wrongAnswerTimeConsumed));
        binding.unattemptTime.setText(times.getTimeString(entity.unAttemptedAnswerTimeConsumed));

        // The slices are in the fixed order correct, incorrect, unattempted, each labelled with
        // its string.
        List<PieEntry> answers = new ArrayList<>();
        answers.add(new PieEntry(entity.correct, getString(R.string.correct_)));
        answers.add(new PieEntry(entity.incorrect, getString(R.string.incorrect_)));
        answers.add(new PieEntry(entity.unattempted, getString(R.string.unattempted_)));
        binding.chart1.setData(new PieData(new PieDataSet(answers, getString(R.string.test_answers_chart))));
        List<BarEntry> time = new ArrayList<>();
        // The x positions 0, 1 and 2 give one bar per category, in the same order as the pie.
        time.add(new BarEntry(0, entity.correctAnswerTimeConsumed, getString(R.string.correct_)));
        time.add(new BarEntry(1, entity.wrongAnswerTimeConsumed, getString(R.string.incorrect_)));
        time.add(new BarEntry(2, entity.unAttemptedAnswerTimeConsumed, getString(R.string.unattempted_)));
        binding.barChart.setData(new BarData(new BarDataSet(time, getString(R.string.test_time_chart))));

        binding.sectionTitle.setText(R.string.test_sections);
        binding.sectionResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.sectionResultList.setAdapter(times);
        // The score is read from the text view when the user taps, not when the listener is set.
        binding.shareLayout.setOnClickListener(v -> AppUtil.share(getContext(),
                getString(R.string.results_) + " : " + title.getTitle() + "\n" + binding.yourScore.getText()));

        // The rank stays hidden unless setRank later gets a rank, so it is never shown when
        // showRank is not "1".
        binding.rankLayout.setVisibility(View.GONE);
        if ("1".equals(title.getShowRank())) {
            // The rank is asked for using this attempt's score.
            testViewModel.getTestRank(this, entity.score);
        }
        testViewModel.fetchTopScorers(title.getId(), this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling topScorers along with binding means neither view reference outlives the view.
        binding = null;
        topScorers = null;
    }

    @Override
    public void setRank(RankModel myRank) {
        // A null rank leaves the rank layout hidden.
        if (binding == null || myRank == null) {
            return;
        }
        binding.rankLayout.setVisibility(View.VISIBLE);
        binding.rank.setText(getString(R.string.test_rank, myRank.getRank(), myRank.getTotal()));
    }

    @Override
    public void setList(List<TopScorerItem> scorerList) {
        if (binding == null) {
            return;
        }
        // The text is the header followed by one line per scorer, so an empty list shows only the
        // header.
        StringBuilder text = new StringBuilder(getString(R.string.test_top_scorers));
        for (TopScorerItem item : scorerList) {
            text.append('\n').append(getString(R.string.test_top_scorer_row, item.getRank(), item.getName(), item.getMarks()));
        }
        topScorers.setText(text);
    }

    @Override
    public void setEmptyList() {
        if (binding != null) {
            // Clears the text left by any earlier list.
            topScorers.setText("");
        }
    }
}
