/*
 * Binds each QuizQuestionsModel of a list to a row showing the question text and, under it, the
 * correct answer. The user's chosen option is added unless the adapter's attempt type is
 * unattempted. The list is kept by reference, not copied, so changes the caller makes show up on
 * the next bind after a notify.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.communication.AttemptType;
import com.tornevo.core.model.QuizQuestionsModel;

import java.util.List;

/**
 * The quiz questions of one attempt type (QuizAttemptFragment): the question, the answer and the
 * option the user chose.
 */
public class AttemptListAdapter extends RecyclerView.Adapter<AttemptListAdapter.ViewHolder> {

    private final Context context;
    private final List<QuizQuestionsModel> questions;
    private final AttemptType type;
    private final int fragmentHolder;

    public AttemptListAdapter(Context context, List<QuizQuestionsModel> questions, AttemptType type, int fragmentHolder) {
        this.context = context;
        this.questions = questions;
        this.type = type;
        this.fragmentHolder = fragmentHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.element_quiz_attempt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuizQuestionsModel question = questions.get(position);
        holder.question.setText(question.getQuestion());
        // The answer line comes from the attempt_answer format. For attempted types a second line
        // is appended after a newline, so those rows show two lines and unattempted rows show one.
        String answer = context.getString(R.string.attempt_answer, question.getAnswer());
        // Every type except unattempted gets the choice line, so any list of answered questions
        // shows the option the user picked next to the right answer.
        if (type != AttemptType.unattempted) {
            answer += "\n" + context.getString(R.string.attempt_your_choice, question.getSelectedOption());
        }
        holder.answer.setText(answer);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding only has to set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.quiz_attempt_question);
            answer = itemView.findViewById(R.id.quiz_attempt_answer);
        }
    }
}
