/*
 * Loads the recorded-study content of a course and delivers each result to a RecordedListener:
 * course study data, subjects, recorded items for a topic, free content and concepts. Each request
 * is a map of query parameters passed to the API. Most methods share one shape. Online, they
 * switch loading on; on reply they switch it off and pass the data, or pass null and report the
 * HTTP code. A transport failure reports 500, and an offline device gets 1001 without a request.
 * getAllConcepts differs as noted there.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.communication.AllConceptsResponse;
import com.tornevo.core.communication.AllRecordResponse;
import com.tornevo.core.communication.AllTopicResponse;
import com.tornevo.core.communication.MyCourseStudyResponse;
import com.tornevo.core.listener.RecordedListener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class RecordedViewModel extends CustomViewModel {

    public RecordedViewModel(@NonNull Application application) {
        super(application);
    }

    public void getMyCourse(String courseID, RecordedListener listener) {
        Map<String, String> params = new HashMap<>();
        // A new map is built per call, so parameters from one request never carry into another.
        params.put("courseid", courseID);

        // Offline, the listener gets only code 1001; loading is never switched on, so it needs no
        // reset.
        if(isOnline()) {
            listener.loading(true);
            getApi().getMyCourseStudy(params).enqueue(new Callback<MyCourseStudyResponse>() {
                @Override
                public void onResponse(Call<MyCourseStudyResponse> call, Response<MyCourseStudyResponse> response) {
                    Timber.e("getMyCourseStudy Code :%s", response.code());
                    listener.loading(false);
                    // Only this method also requires a non-null body before passing data;
                    // otherwise the listener gets null and then the error code.
                    if(response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        listener.setMyCourseStudy(response.body().getData());
                    } else {
                        // A 2xx reply with no body also lands here, so handleError may receive a
                        // success code such as 200.
                        listener.setMyCourseStudy(null);
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<MyCourseStudyResponse> call, Throwable t) {
                    listener.loading(false);
                    listener.setMyCourseStudy(null);
                    // Transport failures map to code 500, the same code every method here uses.
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }

    public void getAllSubject(String courseID, String subjectID, RecordedListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("courseid", courseID);
        params.put("subjectid", subjectID);

        if(isOnline()) {
            listener.loading(true);
            getApi().getAllSubject(params).enqueue(new Callback<AllTopicResponse>() {
                @Override
                public void onResponse(Call<AllTopicResponse> call, Response<AllTopicResponse> response) {
                    Timber.e("getAllSubject Code :%s", response.code());
                    listener.loading(false);
                    if(response.isSuccessful() && response.code() < 300) {
                        listener.setAllSubjects(response.body().getData());
                    } else {
                        listener.setAllSubjects(null);
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<AllTopicResponse> call, Throwable t) {
                    listener.loading(false);
                    listener.setAllSubjects(null);
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }

    /**
     * Fetches the recorded items for a course, subject and topic, optionally narrowed to one
     * concept.
     */
    public void getAllRecorded(String courseID, String subjectID, String topicID, String conceptID, RecordedListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("courseid", courseID);
        params.put("subjectid", subjectID);
        params.put("topicid", topicID);
        // start is fixed at "-1" here and in getFreeContent.
        params.put("start", "-1");
        // A null conceptID leaves the conceptid key out of the request entirely.
        if (conceptID != null) {
            params.put("conceptid", conceptID);
        }

        if(isOnline()) {
            listener.loading(true);
            getApi().getAllRecord(params).enqueue(new Callback<AllRecordResponse>() {
                @Override
                public void onResponse(Call<AllRecordResponse> call, Response<AllRecordResponse> response) {
                    Timber.e("getAllRecord Code :%s", response.code());
                    listener.loading(false);
                    if(response.isSuccessful() && response.code() < 300) {
                        // Callers must handle a null list on every error path; on success the list
                        // comes straight from the body.
                        listener.setAllRecorded(response.body().getData());
                    } else {
                        listener.setAllRecorded(null);
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<AllRecordResponse> call, Throwable t) {
                    listener.loading(false);
                    listener.setAllRecorded(null);
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }

    public void getFreeContent(String courseID, RecordedListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("courseid", courseID);
        // Free content needs only the course id and the fixed start.
        params.put("start", "-1");

        if(isOnline()) {
            listener.loading(true);
            getApi().getFreeContent(params).enqueue(new Callback<AllRecordResponse>() {
                @Override
                public void onResponse(Call<AllRecordResponse> call, Response<AllRecordResponse> response) {
                    Timber.e("getFreeContent Code :%s", response.code());
                    listener.loading(false);
                    if(response.isSuccessful() && response.code() < 300) {
                        listener.setFreeContent(response.body().getData());
                    } else {
                        listener.setFreeContent(null);
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<AllRecordResponse> call, Throwable t) {
                    listener.loading(false);
                    listener.setFreeContent(null);
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }
    
    public void getAllConcepts(String courseId, String subjectId,String topicId,RecordedListener recordedListener) {
        if (isOnline()) {
            // params is not declared in this class; it is cleared first so that keys left from an
            // earlier use are not sent with this request.
            params.clear();
            params.put("courseid", courseId);
            params.put("subjectid", subjectId);
            params.put("topicid", topicId);
            // Unlike the other methods, loading is not switched on here, though both callbacks
            // switch it off.
            getApi().getAllConcepts(params).enqueue(new Callback<AllConceptsResponse>() {
                @Override
                public void onResponse(Call<AllConceptsResponse> call, Response<AllConceptsResponse> response) {
                    Timber.e("getAllConcepts Code :%s", response.code());
                    recordedListener.loading(false);
                    if (response.isSuccessful() && response.code() < 300) {
                        recordedListener.setAllConcept(response.body().getData());
                    } else {
                        // An error status passes null to setAllRecorded and then reports the code;
                        // a transport failure instead passes null to setAllConcept.
                        recordedListener.setAllRecorded(null);
                        handleError(recordedListener, response.code());
                    }
                }
        
                @Override
                public void onFailure(Call<AllConceptsResponse> call, Throwable t) {
                    recordedListener.loading(false);
                    recordedListener.setAllConcept(null);
                    handleError(recordedListener, 500);
                }
            });
        } else {
            handleError(recordedListener, 1001);
        }
    }
    
}
