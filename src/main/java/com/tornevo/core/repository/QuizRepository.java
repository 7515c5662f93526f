/*
 * Wraps the quiz endpoints of QuizApiInterface so that screens can observe the results as
 * LiveData. Each public method creates a new MutableLiveData, passes it to a package-private
 * helper that enqueues an asynchronous Retrofit call, and returns it before any data arrives. When
 * the call completes, the helper sets the response body on that LiveData, or null if the network
 * call fails. The only state kept is the injected API interface, and no result is cached, so every
 * call sends a fresh request.
 */
package com.tornevo.core.repository;

import androidx.lifecycle.MutableLiveData;

import com.tornevo.core.communication.QuizQuestionsResponse;
import com.tornevo.core.model.QuizExamsResponse;
import com.tornevo.core.model.QuizSolutionResponseModel;
import com.tornevo.core.model.QuizTitlesResponseModel;
import com.tornevo.core.network.QuizApiInterface;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizRepository {

    /**
     * Injected by the constructor, and all four helpers send their requests through it.
     */
    private QuizApiInterface quizApiInterface;

    public QuizRepository(QuizApiInterface quizApiInterface) {
        this.quizApiInterface = quizApiInterface;
    }

    /**
     * This overload is for titles not tied to an exam, so it passes null as the exam id to the
     * shared helper.
     */
    public MutableLiveData<QuizTitlesResponseModel> getQuizTitles(int index){
        final MutableLiveData<QuizTitlesResponseModel> list = new MutableLiveData<>();
        GetQuizTitles(list,index,null);
        return list;
    }

    public MutableLiveData<QuizTitlesResponseModel> getQuizTitles(int index,String examId){
        final MutableLiveData<QuizTitlesResponseModel> list = new MutableLiveData<>();
        GetQuizTitles(list,index,examId);
        return list;
    }

    public MutableLiveData<QuizExamsResponse> getQuizExams(){
        final MutableLiveData<QuizExamsResponse> exams = new MutableLiveData<>();
        getQuizExams(exams);
        return exams;
    }

    public MutableLiveData<QuizQuestionsResponse> getQuizQuestions(int index,int quizId){
        final MutableLiveData<QuizQuestionsResponse> quiz = new MutableLiveData<>();
        GetQuizQuestions(quiz,index,quizId);
        return quiz;
    }

    /**
     * The caller supplies userId here, unlike the titles request, which reads it from
     * LoginManager. The answers are forwarded unchanged as one string.
     */
    public MutableLiveData<QuizSolutionResponseModel> postQuizAttemptResponse(String userId,int quizId,String quizAnswers){
        final MutableLiveData<QuizSolutionResponseModel> quizSolution = new MutableLiveData<>();
        PostQuizResponse(quizSolution,userId,quizId,quizAnswers);
        return quizSolution;

    }


    /**
     * Sends the page index, the user id currently held by LoginManager and the optional exam id,
     * together with the auth headers from AppUtil.
     */
    void GetQuizTitles(MutableLiveData<QuizTitlesResponseModel> quizTitles,int index,String examId){
        quizApiInterface
                .getQuizTitles(index, LoginManager.getInstance().getUserId(),examId,
                        AppUtil.getHeadersWithAuth())
                .enqueue(new Callback<QuizTitlesResponseModel>() {
                    @Override
                    public void onResponse(Call<QuizTitlesResponseModel> call, Response<QuizTitlesResponseModel> response) {
                        // Retrofit gives a null body for a non-2xx reply, so observers receive
                        // null for both HTTP errors and network failures and cannot tell them
                        // apart from this value alone. Calling setValue here works because
                        // Retrofit on Android runs enqueue callbacks on the main thread.
                        quizTitles.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<QuizTitlesResponseModel> call, Throwable t) {
                        // This is the only failure path in the class that logs the throwable; the
                        // other failure paths only publish null.
                        t.printStackTrace();
                        quizTitles.setValue(null);
                    }
                });
    }

    void GetQuizQuestions(MutableLiveData<QuizQuestionsResponse> quizQuestions, int index, int quizId){
        quizApiInterface.getQuizQuestions(index,quizId,AppUtil.getHeadersWithAuth())
                .enqueue(new Callback<QuizQuestionsResponse>() {
                    @Override
                    public void onResponse(Call<QuizQuestionsResponse> call, Response<QuizQuestionsResponse> response) {
                        quizQuestions.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<QuizQuestionsResponse> call, Throwable t) {
                        quizQuestions.setValue(null);
                    }
                });
    }

    void PostQuizResponse(MutableLiveData<QuizSolutionResponseModel> quizAttempt, String userId, int quizId, String quizAnswers){
        // The numeric quiz id is sent as its decimal string, so 42 goes out as "42".
        quizApiInterface
                .postQuizResponses(userId,String.valueOf(quizId),quizAnswers,AppUtil.getHeadersWithAuth())
                .enqueue(new Callback<QuizSolutionResponseModel>() {
                    @Override
                    public void onResponse(Call<QuizSolutionResponseModel> call, Response<QuizSolutionResponseModel> response) {
                        quizAttempt.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<QuizSolutionResponseModel> call, Throwable t) {
                        quizAttempt.setValue(null);
                    }
                });
    }

    /**
     * The public no-argument getQuizExams calls this one-argument overload, which fills the
     * LiveData it is given instead of creating one.
     */
    void getQuizExams(MutableLiveData<QuizExamsResponse> exams){
        quizApiInterface.getQuizExams(AppUtil.getHeadersWithAuth())
                .enqueue(new Callback<QuizExamsResponse>() {
                    @Override
                    public void onResponse(Call<QuizExamsResponse> call, Response<QuizExamsResponse> response) {
                        exams.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<QuizExamsResponse> call, Throwable t) {
                        exams.setValue(null);
                    }
                });
    }
}
