/*
 * Hosts QuizCategory in the daily-quiz container, added under QuizCategory.TAG so it can be found
 * later by tag.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import com.tornevo.core.databinding.ActivityDailyQuizBinding;
import com.tornevo.core.fragment.QuizCategory;

/**
 * The daily quiz (home tile 7): shows QuizCategory, whose quiz lists open each quiz, its overview
 * and solutions in the same container.
 */
public class DailyQuizActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDailyQuizBinding binding = ActivityDailyQuizBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only on first creation. A restored activity keeps the fragment the manager brought back
        // instead of stacking a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.dqFragmentContainer.getId(), new QuizCategory(), QuizCategory.TAG)
                    .commit();
        }
    }
}
