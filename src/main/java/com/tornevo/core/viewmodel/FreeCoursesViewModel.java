package com.tornevo.core.viewmodel;

import android.app.Application;

import com.tornevo.core.communication.YoutubeClassExamListResponse;
import com.tornevo.core.communication.YoutubeClassResponse;
import com.tornevo.core.communication.YoutubeClassStudyResponse;
import com.tornevo.core.listener.FreeCoursesListener;
import com.tornevo.core.model.YoutubeLiveAndUpcomingResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Fetches the free (YouTube) classes: the exams that have them, an exam's live, upcoming and
 * live-and-upcoming classes, and its study subjects. Every request ends in one listener call: the
 * list the server sent (it may be empty), or noData for no list, an error or no connection (errors
 * are also shown through the shared error handler).
 */
public class FreeCoursesViewModel extends CustomViewModel {

    public FreeCoursesViewModel(Application application) {
        super(application);
    }

    public void getFreeCourses(FreeCoursesListener listener) {
        if (!isOnline()) {
            noConnection(listener);
            return;
        }
        getApi().getExamList().enqueue(new Callback<YoutubeClassExamListResponse>() {
            @Override
            public void onResponse(Call<YoutubeClassExamListResponse> call, Response<YoutubeClassExamListResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    failed(listener, response.code());
                } else if (response.body().getData() == null) {
                    listener.noData();
                } else {
                    listener.setFreeCourses(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<YoutubeClassExamListResponse> call, Throwable t) {
                failed(listener, 500);
            }
        });
    }

    public void getLiveAndUpcomingVideos(String examId, FreeCoursesListener listener) {
        if (!isOnline()) {
            noConnection(listener);
            return;
        }
        clearParams();
        params.put("examid", examId);
        getApi().getYoutubeClassLiveAndUpcomingVideos(params).enqueue(new Callback<YoutubeLiveAndUpcomingResponseModel>() {
            @Override
            public void onResponse(Call<YoutubeLiveAndUpcomingResponseModel> call, Response<YoutubeLiveAndUpcomingResponseModel> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    failed(listener, response.code());
                } else if (response.body().getData() == null) {
                    listener.noData();
                } else {
                    listener.setLiveAndUpcomingData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<YoutubeLiveAndUpcomingResponseModel> call, Throwable t) {
                failed(listener, 500);
            }
        });
    }

    /**
     * The classes of one type of an exam (type "1" live, "2" upcoming), all of them (start -1).
     */
    public void getLive(String examId, String type, FreeCoursesListener listener) {
        if (!isOnline()) {
            noConnection(listener);
            return;
        }
        clearParams();
        params.put("start", "-1");
        params.put("type", type);
        params.put("examid", examId);
        getApi().getYoutubeClass(params).enqueue(new Callback<YoutubeClassResponse>() {
            @Override
            public void onResponse(Call<YoutubeClassResponse> call, Response<YoutubeClassResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    failed(listener, response.code());
                } else if (response.body().getData() == null) {
                    listener.noData();
                } else {
                    listener.setLiveAndUpcomingData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<YoutubeClassResponse> call, Throwable t) {
                failed(listener, 500);
            }
        });
    }

    public void getYoutubeClassStudy(String examId, FreeCoursesListener listener) {
        if (!isOnline()) {
            noConnection(listener);
            return;
        }
        clearParams();
        params.put("examid", examId);
        getApi().getYoutubeClassStudy(params).enqueue(new Callback<YoutubeClassStudyResponse>() {
            @Override
            public void onResponse(Call<YoutubeClassStudyResponse> call, Response<YoutubeClassStudyResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    failed(listener, response.code());
                } else if (response.body().getData() == null) {
                    listener.noData();
                } else {
                    listener.setStudyData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<YoutubeClassStudyResponse> call, Throwable t) {
                failed(listener, 500);
            }
        });
    }

    private void noConnection(FreeCoursesListener listener) {
        handleError(listener, 1001);
        listener.noData();
    }

    private void failed(FreeCoursesListener listener, int code) {
        Timber.e("Free courses request failed: %s", code);
        handleError(listener, code);
        listener.noData();
    }
}
