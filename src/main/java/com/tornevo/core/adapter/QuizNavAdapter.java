/*
 * Question navigator for a running quiz, with one numbered cell per question. For each question,
 * onBindViewHolder scans the response list for a matching qid and picks the attempted or
 * unattempted drawable and text colour. The current question, matched by id against
 * currentQuizQuestionModel, gets its own drawable and bold text. When the current question already
 * has an answer, its chosen option is sent to quizListener.highlight. Clicking a cell calls
 * quizListener.setCurrentQuestion, and updateList redraws every cell.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.databinding.ElementQuizNavBinding;
import com.tornevo.core.listener.QuizListener;
import com.tornevo.core.model.QuizQuestionResponseModel;
import com.tornevo.core.model.QuizQuestionsModel;

import java.util.List;

import timber.log.Timber;

public class QuizNavAdapter extends RecyclerView.Adapter<QuizNavAdapter.SingleItemRowHolder> {
    private List<QuizQuestionsModel> quizQuestionsModelList;
    private Activity activity;
    private QuizListener quizListener;
    private List<QuizQuestionResponseModel> quizQuestionResponseModelList;
    /**
     * Used only for id comparisons during binding, to decide which cell is shown as the current
     * question.
     */
    private QuizQuestionsModel currentQuizQuestionModel;

    public QuizNavAdapter(Activity activity, QuizListener quizListener, List<QuizQuestionsModel> quizQuestionsModelList, List<QuizQuestionResponseModel> quizQuestionResponseModelList, QuizQuestionsModel currentQuizQuestionModel) {
        this.quizQuestionsModelList = quizQuestionsModelList;
        this.activity = activity;
        this.quizListener = quizListener;
        this.quizQuestionResponseModelList = quizQuestionResponseModelList;
        this.currentQuizQuestionModel = currentQuizQuestionModel;
    }

    @NonNull
    @Override
    public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        return new SingleItemRowHolder(ElementQuizNavBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SingleItemRowHolder holder, final int position) {
        QuizQuestionsModel singleItem = quizQuestionsModelList.get(position);
        QuizQuestionResponseModel quizQuestionResponseModel = null;
        // The loop does not break, so if several responses share a qid the last one wins. Each
        // bind costs one pass over the whole response list.
        for (QuizQuestionResponseModel quizQuestionResponseModel1 : quizQuestionResponseModelList) {
            if (singleItem.getId().equals(quizQuestionResponseModel1.getQid())) {
                Timber.e("Attempt : " + quizQuestionResponseModel1.toString());
                quizQuestionResponseModel = quizQuestionResponseModel1;
            }
        }
        // Cell labels are 1-based, so position 0 shows as 1.
        holder.binding.questionNumber.setText(String.valueOf(position + 1));

        // A response whose option is "0" is drawn the same as no response at all.
        if (quizQuestionResponseModel == null || "0".equals(quizQuestionResponseModel.getOption())) {
            holder.binding.questionNumber.setBackgroundResource(currentQuizQuestionModel.getId().equals(singleItem.getId()) ? R.drawable.unattempted_current_drawable : R.drawable.unattempted_drawable);
            holder.binding.questionNumber.setTextColor(Color.parseColor(currentQuizQuestionModel.getId().equals(singleItem.getId()) ? "#000000" : "#818080"));
        } else {
            holder.binding.questionNumber.setBackgroundResource(currentQuizQuestionModel.getId().equals(singleItem.getId()) ? R.drawable.attempted_current_drawable : R.drawable.attempted_drawable);
            holder.binding.questionNumber.setTextColor(Color.WHITE);

            // Only the current question's cell calls highlight. The option string must parse as an
            // int or Integer.parseInt throws.
            if(currentQuizQuestionModel.getId().equals(singleItem.getId())) {
                quizListener.highlight(Integer.parseInt(quizQuestionResponseModel.getOption()));
            }
        }

        if (currentQuizQuestionModel.getId().equals(singleItem.getId())) {
            holder.binding.questionNumber.setTypeface(holder.binding.questionNumber.getTypeface(), Typeface.BOLD);
        } else {
            // The typeface is reset to the default because a recycled cell may have been bold from
            // an earlier current question.
            holder.binding.questionNumber.setTypeface(null);
        }

        // The position passed to setCurrentQuestion is the one captured at bind time.
        holder.binding.layout.setOnClickListener(view -> quizListener.setCurrentQuestion(singleItem, position));
    }

    public void updateList() {
        // Redraws every cell, since a change of current question or answer can restyle more than
        // one cell.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return quizQuestionsModelList.size();
    }

    public static class SingleItemRowHolder extends RecyclerView.ViewHolder {
        private ElementQuizNavBinding binding;

        public SingleItemRowHolder(@NonNull ElementQuizNavBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
