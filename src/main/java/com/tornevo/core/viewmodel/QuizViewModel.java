/*
 * Drives a quiz attempt. Questions come from QuizRepository as LiveData, the current question and
 * a completion flag are pushed to observers, and each answer is kept in answerResponse until
 * saveResponse posts them all as JSON with the user id. Afterwards, processSolutionResponse sorts
 * the returned questions into correct, wrong and unattempted lists, and getQuizRank asks the
 * server for the user's rank. init must run first, because it sets the repository and creates the
 * three attempt lists. getQuizQuestions must have produced data before loadNextQuestion reads from
 * it.
 */
package com.tornevo.core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornevo.core.communication.AttemptType;
import com.tornevo.core.communication.QuizQuestionsResponse;
import com.tornevo.core.listener.QuizSolutionListener;
import com.tornevo.core.model.QuizQuestionResponseModel;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizSolutionModel;
import com.tornevo.core.model.QuizSolutionResponseModel;
import com.tornevo.core.model.RankResponse;
import com.tornevo.core.repository.QuizRepository;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class QuizViewModel extends ViewModel {
    public int startIndex = -1;

    private QuizRepository repository;

    /**
     * currentQuestion is an index into the question list and totalQuestion is a count the caller
     * sets; loadNextQuestion stops advancing at totalQuestion - 1.
     */
    public int currentQuestion;
    public int totalQuestion;

    private MutableLiveData<QuizQuestionsResponse> quizQuestions;

    private MutableLiveData<QuizSolutionResponseModel> saveResponse;

    /**
     * Holds at most one entry per question id, because submitResponse replaces an earlier answer
     * and removeAttempt deletes one.
     */
    private List<QuizQuestionResponseModel> answerResponse = new ArrayList<>();

    public HashMap<AttemptType, List<QuizQuestionsModel>> attemptResponses = new HashMap<>();

    private MutableLiveData<Boolean> progress = new MutableLiveData<>();
    private MutableLiveData<Boolean> quizComplete = new MutableLiveData<>();

    private MutableLiveData<QuizQuestionsModel> question = new MutableLiveData<>();

    public void init(QuizRepository repository) {
        this.repository = repository;

        attemptResponses.put(AttemptType.wrong, new ArrayList<>());
        attemptResponses.put(AttemptType.correct, new ArrayList<>());
        attemptResponses.put(AttemptType.unattempted, new ArrayList<>());
    }

    public LiveData<QuizQuestionsResponse> getQuizQuestions(int start, int quizId) {
        quizQuestions = repository.getQuizQuestions(start, quizId);
        return quizQuestions;
    }

    public LiveData<Boolean> isLoadingProgressBar() {
        return progress;
    }

    public LiveData<Boolean> isQuizComplete() {
        return quizComplete;
    }

    public LiveData<QuizQuestionsModel> getCurrentQuestion() {
        return question;
    }

    public LiveData<QuizSolutionResponseModel> saveResponse(int quizId) {
        // The user id comes from the LoginManager singleton, and the answers go as the JSON from
        // getResponseJson.
        saveResponse = repository.postQuizAttemptResponse(LoginManager.getInstance().getUserId(), quizId, getResponseJson());
        return saveResponse;
    }

    public void setCurrentQuestion(QuizQuestionsModel quizQuestionsModel, int position) {
        question.setValue(quizQuestionsModel);
        this.currentQuestion = position;
    }

    public void loadNextQuestion() {
        // With totalQuestion 10, position 8 moves to 9 and shows that question; at 9 the quiz is
        // marked complete instead.
        if (currentQuestion < totalQuestion - 1) {
            quizComplete.setValue(false);
            currentQuestion += 1;
            // This throws if getQuizQuestions was never called or its LiveData has no value yet.
            QuizQuestionsModel quizQuestionsModel = quizQuestions.getValue().getData().get(currentQuestion);
            question.setValue(quizQuestionsModel);
        } else {
            submitQuiz();
        }
    }

    public void submitQuiz() {
        quizComplete.setValue(true);
    }

    public void submitResponse(int response) {
        try {
            // The selected option is stored as a string beside the question's correct answer. A
            // null current question throws here and is caught below, so nothing is recorded and
            // the quiz does not advance.
            QuizQuestionResponseModel quizQuestionResponseModel = new QuizQuestionResponseModel(question.getValue().getId(), String.valueOf(response), question.getValue().getAnswer());
            Timber.e("QuizQuestionResponseModel : %s", quizQuestionResponseModel.toString());
            QuizQuestionResponseModel remove = null;
            for (QuizQuestionResponseModel responseModel : answerResponse) {
                if (quizQuestionResponseModel.getQid().equals(responseModel.getQid())) {
                    remove = responseModel;
                }
            }

            for (QuizQuestionResponseModel responseModel : answerResponse) {
                Timber.e(responseModel.toString());
            }
            // Replacing rather than appending keeps a changed answer from being sent twice.
            if (remove != null) answerResponse.remove(remove);
            answerResponse.add(quizQuestionResponseModel);
            // Answering always moves on, which may complete the quiz.
            loadNextQuestion();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void removeAttempt(QuizQuestionsModel quizQuestionsModel) {
        QuizQuestionResponseModel remove = null;
        for (QuizQuestionResponseModel responseModel : answerResponse) {
            if (quizQuestionsModel.getId().equals(responseModel.getQid())) {
                remove = responseModel;
            }
        }
        // A cleared question is left out of the JSON that saveResponse sends.
        if (remove != null) answerResponse.remove(remove);
    }

    public String getResponseJson() {
        return new Gson().toJson(answerResponse);
    }

    public List<QuizQuestionResponseModel> getAnswers() {
        // Returns the live list, not a copy, so the caller's changes affect what is saved.
        return answerResponse;
    }

    public void processSolutionResponse(QuizSolutionModel solutionResponseModel) {

        for (QuizQuestionsModel questionResponse : solutionResponseModel.getQuestions()) {
            // A selected option of "0" counts as unattempted, and a non-numeric value makes
            // parseInt throw. With answer "2", a selection of "2" is correct and "3" is wrong.
            // Calling this twice adds each question again.
            if (Integer.parseInt(questionResponse.getSelectedOption()) == 0) {
                attemptResponses.get(AttemptType.unattempted).add(questionResponse);
            } else if (questionResponse.getAnswer().equals(questionResponse.getSelectedOption())) {
                attemptResponses.get(AttemptType.correct).add(questionResponse);
            } else {
                attemptResponses.get(AttemptType.wrong).add(questionResponse);
            }
        }
    }

    public void getQuizRank(int quizId, String userId, int score, int totalMarks, QuizSolutionListener quizSolutionListener) {
        quizSolutionListener.loading(true);
        RetrofitClient.getInstance().getApi().getQuizRank(quizId, userId, score, totalMarks).enqueue(new Callback<RankResponse>() {
            @Override
            public void onResponse(Call<RankResponse> call, Response<RankResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Timber.e(response.body().toString());
                    // Loading stays on after an unsuccessful response or one with no body, because
                    // it is cleared only here and in onFailure.
                    quizSolutionListener.setRank(response.body().getData().getRank(), response.body().getData().getTotal());
                    quizSolutionListener.loading(false);
                }
            }

            @Override
            public void onFailure(Call<RankResponse> call, Throwable t) {
                quizSolutionListener.loading(false);
            }
        });
    }
}
