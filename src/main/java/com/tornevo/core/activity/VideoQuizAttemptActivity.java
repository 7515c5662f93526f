/*
 * Reads a QuizTitleModel from the starting intent and shows it read-only. The title and exam
 * appear as given, while the question count, time and marks are each formatted into their own
 * string resource. The missing-quiz check runs before any layout is set, so a start without a quiz
 * never inflates the views. The toolbar's back icon only finishes the screen.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tornevo.core.R;
import com.tornevo.core.model.QuizTitleModel;

/**
 * The quiz attached to a video, opened by the players with "quizTitleModel" (the QuizTitleModel
 * that get/quiztitlebyid returned): its title, exam, number of questions, time and marks. Without
 * a quiz the screen closes.
 */
public class VideoQuizAttemptActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra yields null when the intent carries no "quizTitleModel" extra,
        // which leads to the toast-and-close path below.
        QuizTitleModel quiz = (QuizTitleModel) getIntent().getSerializableExtra("quizTitleModel");
        if (quiz == null) {
            Toast.makeText(this, getResources().getString(R.string.player_video_quiz_not_found), Toast.LENGTH_SHORT).show();
            finish();
            // The return is needed because finish() only schedules the close. Without it, the code
            // below would still run and dereference the null quiz.
            return;
        }
        setContentView(R.layout.activity_video_quiz_attempt);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        toolbar.setTitle(R.string.player_video_quiz);
        toolbar.setNavigationIcon(R.drawable.ic_icons8_go_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        TextView title = findViewById(R.id.quiz_title);
        TextView exam = findViewById(R.id.quiz_exam);
        TextView questions = findViewById(R.id.quiz_questions);
        TextView time = findViewById(R.id.quiz_time);
        TextView marks = findViewById(R.id.quiz_marks);
        title.setText(quiz.getTitle());
        exam.setText(quiz.getExam());
        questions.setText(getResources().getString(R.string.player_video_quiz_questions, orDash(quiz.getTotalquestion())));
        time.setText(getResources().getString(R.string.player_video_quiz_time, orDash(quiz.getTime())));
        marks.setText(getResources().getString(R.string.player_video_quiz_marks, orDash(quiz.getMarks())));
    }

    /**
     * Blank-or-null guard for the three numeric fields. null, "" and "   " all become "-", while
     * any other text, such as " 20 ", is passed on untrimmed.
     */
    private static String orDash(String value) {
        return value == null || value.trim().isEmpty() ? "-" : value;
    }
}
