/*
 * Binds the item_quiz_solution layout, a LinearLayout showing a question, its answer and a worked
 * solution, each with an image, plus a video solution button. Callers inflate through either
 * inflate overload or pass an existing view to bind. bind resolves the eight children in a fixed
 * order, stops at the first one it cannot find and throws with that view's resource name. Only
 * when all eight exist does it build the binding, so every field is non-null for the binding's
 * whole life.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the item_quiz_solution layout: a question with its picture, the right answer with its picture, the video solution button, and the solution's heading, text and picture.
 */
public final class ItemQuizSolutionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The answer text and answerImage are separate views; the binding keeps both regardless of
     * which one a given item fills.
     */
    @NonNull
    public final TextView answer;

    @NonNull
    public final ImageView answerImage;

    @NonNull
    public final TextView question;

    @NonNull
    public final ImageView questionImage;

    /**
     * The solution header, text and image are bound independently, so hiding the solution section
     * means changing each of the three views.
     */
    @NonNull
    public final TextView solutionHeader;

    @NonNull
    public final ImageView solutionImage;

    @NonNull
    public final TextView solutionText;

    /**
     * Declared as Button, so the layout's video_solution element must be a Button or a subclass.
     */
    @NonNull
    public final Button videoSolution;

    private ItemQuizSolutionBinding(@NonNull LinearLayout rootView, @NonNull TextView answer, @NonNull ImageView answerImage, @NonNull TextView question, @NonNull ImageView questionImage, @NonNull TextView solutionHeader, @NonNull ImageView solutionImage, @NonNull TextView solutionText, @NonNull Button videoSolution) {
        this.rootView = rootView;
        this.answer = answer;
        this.answerImage = answerImage;
        this.question = question;
        this.questionImage = questionImage;
        this.solutionHeader = solutionHeader;
        this.solutionImage = solutionImage;
        this.solutionText = solutionText;
        this.videoSolution = videoSolution;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuizSolutionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQuizSolutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned root as the item's own LinearLayout; the attach
        // step below does the adding separately when asked.
        View root = inflater.inflate(R.layout.item_quiz_solution, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; otherwise this line throws
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQuizSolutionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // The lookup order sets which id is reported when several are missing: with
            // question_image and solution_text both absent, the exception names question_image,
            // because answer and answer_image succeed and question_image fails first.
            id = R.id.answer;
            TextView answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.answer_image;
            ImageView answerImage = ViewBindings.findChildViewById(rootView, id);
            if (answerImage == null) {
                break missingId;
            }

            id = R.id.question;
            TextView question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = R.id.question_image;
            ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
            if (questionImage == null) {
                break missingId;
            }

            id = R.id.solution_header;
            TextView solutionHeader = ViewBindings.findChildViewById(rootView, id);
            if (solutionHeader == null) {
                break missingId;
            }

            id = R.id.solution_image;
            ImageView solutionImage = ViewBindings.findChildViewById(rootView, id);
            if (solutionImage == null) {
                break missingId;
            }

            id = R.id.solution_text;
            TextView solutionText = ViewBindings.findChildViewById(rootView, id);
            if (solutionText == null) {
                break missingId;
            }

            id = R.id.video_solution;
            Button videoSolution = ViewBindings.findChildViewById(rootView, id);
            if (videoSolution == null) {
                break missingId;
            }

            // The constructor argument order must match its parameter list, since several
            // parameters share a type and a swap would still compile.
            return new ItemQuizSolutionBinding((LinearLayout) rootView, answer, answerImage, question, questionImage, solutionHeader, solutionImage, solutionText, videoSolution);
        }
        // getResourceName turns the failed id into its package:type/entry form, e.g.
        // package:id/video_solution.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
