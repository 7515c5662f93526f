/*
 * Binds one row per question: the number, coloured by attempt type, and two lines naming the
 * options chosen and the right answer. Chosen options always come from the original question.
 * Right-answer text comes from the translated question at the same index when the fragment reports
 * a language switch and that translation exists. A tap hands the original question, the whole list
 * and the current position to the ResultListener.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.communication.AttemptType;
import com.tornevo.core.fragment.TestAttemptListFragment;
import com.tornevo.core.listener.ResultListener;
import com.tornevo.core.model.TestOptionModel;
import com.tornevo.core.model.TestQuestionModel;

import java.util.List;

/**
 * The questions of one section in one result list (correct, wrong or unattempted): the number, the
 * options the user chose and the right answer, in the solution language the user picked when a
 * translation is there. A tap opens the question's full solution.
 */
public class QuestionsRecyclerAdapter extends RecyclerView.Adapter<QuestionsRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final TestAttemptListFragment testAttemptListFragment;
    private final AttemptType type;
    private final ResultListener listener;
    private final List<TestQuestionModel> questions;
    /**
     * Matched to questions by index; may be null, shorter, or hold null entries, and each case
     * falls back to the original.
     */
    private final List<TestQuestionModel> translatedQuestions;

    public QuestionsRecyclerAdapter(Context context, TestAttemptListFragment testAttemptListFragment, AttemptType type,
                                    ResultListener listener, List<TestQuestionModel> questions, List<TestQuestionModel> translatedQuestions) {
        this.context = context;
        this.testAttemptListFragment = testAttemptListFragment;
        this.type = type;
        this.listener = listener;
        this.questions = questions;
        this.translatedQuestions = translatedQuestions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.element_result_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TestQuestionModel question = questions.get(position);
        TestQuestionModel shown = question;
        // All three checks must pass; otherwise shown stays the original question.
        if (testAttemptListFragment.isLanguageSwitched() && translatedQuestions != null
                && translatedQuestions.size() > position && translatedQuestions.get(position) != null) {
            shown = translatedQuestions.get(position);
        }
        // The number always comes from the original question.
        holder.number.setText(context.getString(R.string.test_question_label, question.getQuestionNumber()));
        StringBuilder chosen = new StringBuilder();
        // Selection flags are read from the original question's options. Each chosen option's HTML
        // is reduced to plain text and trimmed, and the texts are joined with ", ". Example:
        // chosen "<p>A</p>" and "B" give "A, B".
        for (TestOptionModel option : question.getTestOptionModelArrayList()) {
            if (option.isSelected()) {
                chosen.append(chosen.length() > 0 ? ", " : "").append(Html.fromHtml(option.getOption()).toString().trim());
            }
        }
        StringBuilder right = new StringBuilder();
        // Answers are comma-separated and 1-based. Example: "1, 3" gives indices 0 and 2, the
        // first and third option texts of shown. An index out of range is skipped; a non-numeric
        // part makes parseInt throw NumberFormatException.
        for (String answer : question.getAnswer().split(",")) {
            int index = Integer.parseInt(answer.trim()) - 1;
            if (index >= 0 && index < shown.getTestOptionModelArrayList().size()) {
                right.append(right.length() > 0 ? ", " : "").append(Html.fromHtml(shown.getTestOptionModelArrayList().get(index).getOption()).toString().trim());
            }
        }
        // "-" stands in when nothing was chosen; the right-answer part may come out empty if every
        // index was skipped.
        holder.answer.setText(context.getString(R.string.attempt_your_choice, chosen.length() > 0 ? chosen : "-")
                + "\n" + context.getString(R.string.test_right_answer, right));
        // Correct is green, wrong is red, and any other type, such as unattempted, is grey.
        holder.number.setTextColor(ContextCompat.getColor(context,
                type == AttemptType.correct ? R.color.green_500 : type == AttemptType.wrong ? R.color.red_500 : R.color.grey_40));
        // The position is read at tap time, not bind time, so it follows later moves; it is -1 if
        // the row is no longer in the adapter.
        holder.itemView.setOnClickListener(view -> listener.OnFullSolutionClick(question, questions, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView answer;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.result_question_number);
            answer = itemView.findViewById(R.id.result_question_answer);
        }
    }
}
