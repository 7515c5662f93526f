/*
 * Retrofit declarations for the quiz calls: listing quiz titles and unique exams, fetching a
 * quiz's questions, and posting an attempt. Each method returns an unexecuted Call. Each also
 * takes a header map that Retrofit adds to that request only, so callers must supply the headers
 * on every call. Paths are resolved against the Retrofit base URL.
 */
package com.tornevo.core.network;

import com.tornevo.core.communication.QuizQuestionsResponse;
import com.tornevo.core.model.QuizExamsResponse;
import com.tornevo.core.model.QuizSolutionResponseModel;
import com.tornevo.core.model.QuizTitlesResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuizApiInterface {

    /**
     * The page argument is sent as the "start" query parameter, which pages through titles for one
     * user and exam.
     */
    @GET("get/quiztitles")
    Call<QuizTitlesResponseModel> getQuizTitles(@Query("start") int page,
                                                @Query("userid") String userid,
                                                @Query("uniqueexam") String uniqueexam,
                                                @HeaderMap Map<String, String> headersmap);

    @GET("get/quizuniqueexams")
    Call<QuizExamsResponse> getQuizExams(@HeaderMap Map<String, String> headerMap);

    /**
     * The first int goes out as "start", and quizId selects the quiz through "quizid".
     */
    @GET("get/quizquestion")
    Call<QuizQuestionsResponse> getQuizQuestions(@Query("start") int id,
                                                 @Query("quizid") int quizId,
                                                 @HeaderMap Map<String, String> headerMap);

    /**
     * The userid, quizid and answer values are sent as form fields in the POST body rather than as
     * query parameters.
     */
    @FormUrlEncoded
    @POST("post/quizattempt")
    Call<QuizSolutionResponseModel> postQuizResponses(@Field("userid") String userid,
                                                      @Field("quizid") String quizid,
                                                      @Field("answer") String answer, @HeaderMap Map<String, String> headerMap);
}
