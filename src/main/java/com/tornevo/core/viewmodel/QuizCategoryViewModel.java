/*
 * Serves quiz titles and exams from QuizRepository as LiveData. Init must be called with the
 * repository before any getter, or the getters hit a null repository.
 */
package com.tornevo.core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornevo.core.model.QuizExamsResponse;
import com.tornevo.core.model.QuizTitlesResponseModel;
import com.tornevo.core.repository.QuizRepository;

public class QuizCategoryViewModel extends ViewModel {

    public int startIndex = -1;

    private QuizRepository repository;

    private MutableLiveData<QuizTitlesResponseModel> quizTitles;

    public void Init(QuizRepository repository) {
        this.repository = repository;
    }

    public LiveData<QuizTitlesResponseModel> getLatestQuiz(int start) {
        // The latest-quiz LiveData is kept in quizTitles and replaced on each call; the category
        // variant returns its LiveData without storing it.
        quizTitles = repository.getQuizTitles(start);
        return quizTitles;
    }

    public LiveData<QuizTitlesResponseModel> getQuizTitles(int start, String categoryId) {
        return repository.getQuizTitles(start, categoryId);
    }

    public LiveData<QuizExamsResponse> getQuizExams() {
        return repository.getQuizExams();
    }
}
