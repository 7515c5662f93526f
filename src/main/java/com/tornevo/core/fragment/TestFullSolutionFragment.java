/*
 * Shows one question's full solution and pages through the question list it came from. The
 * constructor gives the starting question and its solution, the full list, the starting position
 * and all the solutions. move shifts the position within bounds and finds the matching solution by
 * id. show redraws every text view from the current questionModel and solutionModel. HTML in the
 * question, the options and the solution is reduced to plain text before display.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.common.collect.Iterables;
import com.tornevo.core.R;
import com.tornevo.core.model.TestOptionModel;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.model.TestQuestionSolutionModel;

import java.util.List;

/**
 * The full solution of one question of a result list: its question, its options (the right ones and the user's
 * choice marked), the solution heading and text; previous and next page through the list.
 */
public class TestFullSolutionFragment extends Fragment {

    /**
     * Replaced by move on every page turn, and show always reads this field together with
     * solutionModel.
     */
    private TestQuestionModel questionModel;
    private TestQuestionSolutionModel solutionModel;
    private final List<TestQuestionModel> questions;
    /**
     * An index into questions, kept between 0 and size - 1 by move.
     */
    private int position;
    private final List<TestQuestionSolutionModel> solutions;
    private TextView number, question, options, heading, text;

    public TestFullSolutionFragment(TestQuestionModel questionModel, TestQuestionSolutionModel solutionModel,
                                    List<TestQuestionModel> questions, int position, List<TestQuestionSolutionModel> solutions) {
        this.questionModel = questionModel;
        this.solutionModel = solutionModel;
        this.questions = questions;
        this.position = position;
        this.solutions = solutions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_full_solution, container, false);
        number = view.findViewById(R.id.solution_question_number);
        question = view.findViewById(R.id.question);
        options = view.findViewById(R.id.solution_options);
        heading = view.findViewById(R.id.solution_heading);
        text = view.findViewById(R.id.solution_text);
        Button previous = view.findViewById(R.id.solution_previous);
        Button next = view.findViewById(R.id.solution_next);
        previous.setOnClickListener(v -> move(-1));
        next.setOnClickListener(v -> move(1));
        show();
        return view;
    }

    private void move(int step) {
        // A step that would leave the list is ignored. At position 0, previous does nothing; on
        // the last question, next does nothing.
        if (position + step < 0 || position + step >= questions.size()) {
            return;
        }
        position += step;
        questionModel = questions.get(position);
        // The solution is matched on solution id equal to the question's questionId. With no match
        // it is null, which show displays as the no-solution heading.
        solutionModel = Iterables.tryFind(solutions, solution -> solution.getId().equals(questionModel.getQuestionId())).orNull();
        show();
    }

    private void show() {
        number.setText(getString(R.string.test_question_label, questionModel.getQuestionNumber()));
        // Html.fromHtml(...).toString() drops the markup, and trim removes surrounding whitespace.
        // A null question shows as empty text.
        question.setText(questionModel.getQuestion() == null ? "" : Html.fromHtml(questionModel.getQuestion()).toString().trim());
        // The answer is read as comma-separated, 1-based option numbers. For example, "1,3" marks
        // the first and third options.
        List<String> answers = java.util.Arrays.asList(questionModel.getAnswer().split(","));
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < questionModel.getTestOptionModelArrayList().size(); i++) {
            TestOptionModel option = questionModel.getTestOptionModelArrayList().get(i);
            list.append(i + 1).append(". ").append(Html.fromHtml(option.getOption()).toString().trim());
            // The number is compared as the string i + 1, so the option at index 0 matches "1".
            if (answers.contains(String.valueOf(i + 1))) {
                list.append("  \u2713");
            }
            // The user's own choice is flagged separately, so one option can carry both the tick
            // and the your-answer mark.
            if (option.isSelected()) {
                list.append("  (").append(getString(R.string.test_your_answer)).append(')');
            }
            list.append('\n');
        }
        // trim removes the newline left after the last option.
        options.setText(list.toString().trim());
        if (solutionModel == null) {
            heading.setText(R.string.test_no_solution);
            text.setText("");
        } else {
            // A missing heading falls back to the generic solution label, and missing text shows
            // as empty.
            heading.setText(solutionModel.getSolutionHeading() == null ? getString(R.string.test_solution)
                    : Html.fromHtml(solutionModel.getSolutionHeading()).toString().trim());
            text.setText(solutionModel.getSolutionText() == null ? "" : Html.fromHtml(solutionModel.getSolutionText()).toString().trim());
        }
    }
}
