/*
 * Solution review list that shows one card per question. Each card shows the numbered question, an
 * optional question image, the correct option's text and image picked by the answer key "1" to
 * "5", an optional video button, and the solution heading, text and image. Every optional part is
 * set to VISIBLE or GONE on each bind, so a recycled card never keeps content from another
 * question. Tapping the video button starts SimpleExoPlayerActivity with the solution video in a
 * SimpleExoPlayerBundle.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.SimpleExoPlayerActivity;
import com.tornevo.core.databinding.ItemQuizSolutionBinding;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.SimpleExoPlayerBundle;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

import java.util.List;

public class QuizSolutionAdapter extends RecyclerView.Adapter<QuizSolutionAdapter.SolutionVM> {
    Context context;

    List<QuizQuestionsModel> list;

    public QuizSolutionAdapter(Context context, List<QuizQuestionsModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SolutionVM onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SolutionVM(ItemQuizSolutionBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SolutionVM holder, int position) {
        QuizQuestionsModel currentModel = list.get(position);
        // Numbering is 1-based, so position 0 renders as "1) " followed by the question.
        holder.binding.question.setText(String.format("%s) %s", position + 1, currentModel.getQuestion()));

        if(!AppUtil.isNullOrEmpty(currentModel.getQuestionImage())) {
            holder.binding.questionImage.setVisibility(View.VISIBLE);
            Tools.displayImageOriginal(context, holder.binding.questionImage, currentModel.getQuestionImage());
        } else {
            holder.binding.questionImage.setVisibility(View.GONE);
        }

        // Both values start empty, so an answer key outside "1" to "5" gives blank answer text and
        // hides the answer image. As with any switch on a String, a null answer throws
        // NullPointerException.
        String answer="", answerImage="";
        switch (currentModel.getAnswer()){
            case "1":
                answer = currentModel.getOption1();
                answerImage = currentModel.getOptionImage1();
                break;
            case "2":
                answer = currentModel.getOption2();
                answerImage = currentModel.getOptionImage2();
                break;
            case "3":
                answer = currentModel.getOption3();
                answerImage = currentModel.getOptionImage3();
                break;
            case "4":
                answer = currentModel.getOption4();
                answerImage = currentModel.getOptionImage4();
                break;
            case "5":
                answer = currentModel.getOption5();
                answerImage = currentModel.getOptionImage5();
                break;
        }
        // The option is trimmed before HTML parsing, so surrounding whitespace does not reach the
        // TextView.
        holder.binding.answer.setText(Html.fromHtml(answer.trim()));
        if(!AppUtil.isNullOrEmpty(answerImage)) {
            holder.binding.answerImage.setVisibility(View.VISIBLE);
            Tools.displayImageOriginal(context, holder.binding.answerImage, answerImage);
        } else {
            holder.binding.answerImage.setVisibility(View.GONE);
        }

        // validateLink returns true when there is no usable video, so true maps to GONE and false
        // to VISIBLE.
        holder.binding.videoSolution.setVisibility(validateLink(currentModel.getSolutionVideo()) ? View.GONE : View.VISIBLE);

        // The listener is attached on every bind, but a GONE button cannot receive taps.
        holder.binding.videoSolution.setOnClickListener(view -> {
            Intent intent = new Intent(context, SimpleExoPlayerActivity.class);
            // The player reads the bundle from the extra named "model".
            intent.putExtra("model", new SimpleExoPlayerBundle(currentModel.getSolutionVideo()));
            context.startActivity(intent);
        });

        // Heading and text are trimmed before their emptiness checks, so whitespace-only values
        // hide their views.
        String solutionText = currentModel.getSolutionText().trim();
        String solutionHeading = currentModel.getSolutionHeading().trim();

        if(!AppUtil.isNullOrEmpty(solutionHeading)) {
            holder.binding.solutionHeader.setVisibility(View.VISIBLE);
            holder.binding.solutionHeader.setText(Html.fromHtml(solutionHeading));
        } else {
            holder.binding.solutionHeader.setVisibility(View.GONE);
        }

        if(!AppUtil.isNullOrEmpty(solutionText)) {
            holder.binding.solutionText.setVisibility(View.VISIBLE);
            holder.binding.solutionText.setText(Html.fromHtml(solutionText));
        } else {
            holder.binding.solutionText.setVisibility(View.GONE);
        }

        if(!AppUtil.isNullOrEmpty(currentModel.getSolutionImage())) {
            holder.binding.solutionImage.setVisibility(View.VISIBLE);
            Tools.displayImageOriginal(context, holder.binding.solutionImage, currentModel.getSolutionImage());
        } else {
            holder.binding.solutionImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for a null, empty or "0" link. All three mean there is no video to offer.
     */
    private boolean validateLink(String solutionVideo) {
        return AppUtil.isNullOrEmpty(solutionVideo) || solutionVideo.equalsIgnoreCase("0");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SolutionVM extends RecyclerView.ViewHolder {
        ItemQuizSolutionBinding binding;

        public SolutionVM(@NonNull ItemQuizSolutionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
