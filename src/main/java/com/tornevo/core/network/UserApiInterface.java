/*
 * Retrofit declarations for job notifications, exam notes and the distinct exam list. Each method
 * returns an unexecuted Call and takes its request headers as a map.
 */
package com.tornevo.core.network;

import com.tornevo.core.model.DistinctExamsResponse;
import com.tornevo.core.model.ExamNotesResponse;
import com.tornevo.core.model.JobNotificationResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface UserApiInterface {

    /**
     * offset is sent as "start", and category goes out as an int query parameter.
     */
    @GET("get/job_notifications")
    Call<JobNotificationResponse> getJobNotification(@HeaderMap Map<String, String> headerMap,
                                                     @Query("start") int offset,
                                                     @Query("category") int category);
    /**
     * Uses the same "start" paging, filtered by the examcat string.
     */
    @GET("get/exam_notes")
    Call<ExamNotesResponse> getExamNotes(@HeaderMap Map<String, String> headerMap,
                                         @Query("start") int page,
                                         @Query("examcat")String examcat);

    @GET("get/distinctexamnotes")
     Call<DistinctExamsResponse> getDistinctExams(@HeaderMap Map<String,String> headersmap);
}
