/*
 * Shows one result category's questions grouped by section. The constructor receives maps from
 * section name to questions, one map for each of two languages, plus each section's total question
 * count. setAdapter turns these into parallel header and total lists and builds a
 * ResultAttemptsAdapter, handing it this fragment as well. The parent can call setAdapter again
 * after the solution language changes. isLanguageSwitched reads that choice from the app
 * preferences.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.ResultAttemptsAdapter;
import com.tornevo.core.communication.AttemptType;
import com.tornevo.core.listener.ResultListener;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.utils.AppUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One result tab of ResultFragment (correct, incorrect or unattempted): a row per section with its
 * questions of that kind, shown in the solution language the user picked (setAdapter again after a
 * switch).
 */
public class TestAttemptListFragment extends Fragment {

    /**
     * Being a LinkedHashMap, its insertion order fixes the order of the section rows.
     */
    private final LinkedHashMap<String, List<TestQuestionModel>> answers;
    private final LinkedHashMap<String, List<TestQuestionModel>> answersSecondary;
    private final AttemptType type;
    private final ResultListener listener;
    /**
     * Looked up by section name. A section that has no entry here gets a null total in the list.
     */
    private final LinkedHashMap<String, Integer> totalQuestion;
    private RecyclerView attemptList;

    public TestAttemptListFragment(LinkedHashMap<String, List<TestQuestionModel>> answers,
                                   LinkedHashMap<String, List<TestQuestionModel>> answersSecondary, AttemptType type,
                                   ResultListener listener, LinkedHashMap<String, Integer> totalQuestion) {
        this.answers = answers;
        this.answersSecondary = answersSecondary;
        this.type = type;
        this.listener = listener;
        this.totalQuestion = totalQuestion;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_attempt_list, container, false);
        attemptList = view.findViewById(R.id.attempt_list);
        attemptList.setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter();
        return view;
    }

    public void setAdapter() {
        // Before onCreateView has run, the call does nothing; onCreateView builds the adapter
        // itself once the list exists.
        if (attemptList == null) {
            return;
        }
        // The headers come from answers, so only sections with an entry there get a row. totals
        // stays index-aligned with them: headers ["A", "B"] give totals [totalQuestion of A,
        // totalQuestion of B].
        List<String> headers = new ArrayList<>(answers.keySet());
        List<Integer> totals = new ArrayList<>();
        for (String header : headers) {
            totals.add(totalQuestion.get(header));
        }
        attemptList.setAdapter(new ResultAttemptsAdapter(getContext(), this, headers, answers, answersSecondary, type, listener, totals));
    }

    /** Whether the user switched the solutions to the second language. */
    public boolean isLanguageSwitched() {
        // Returns false when the key was never stored. requireContext throws if the fragment is
        // not attached.
        return AppUtil.getAppPreferences(requireContext()).getBoolean("CHANGE_SOLUTION_LANGUAGE", false);
    }
}
