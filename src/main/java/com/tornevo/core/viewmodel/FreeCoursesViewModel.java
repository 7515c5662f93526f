/*
 * Each public method checks connectivity, fills the inherited params map when the endpoint needs
 * it, and hands the Retrofit call to send. With the call it passes the function that pulls the
 * list out of the reply and the listener method that shows it. send enqueues the call, so the
 * result comes back on Retrofit's callback executor, the main thread by default on Android. The
 * params map is cleared before each request that uses it, so fields from an earlier request are
 * not sent along.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import com.tornevo.core.communication.YoutubeClassExamListResponse;
import com.tornevo.core.communication.YoutubeClassResponse;
import com.tornevo.core.communication.YoutubeClassStudyResponse;
import com.tornevo.core.listener.FreeCoursesListener;
import com.tornevo.core.model.YoutubeLiveAndUpcomingResponseModel;

import java.util.function.Consumer;
import java.util.function.Function;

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
        // When offline, no request is made: the error handler gets 1001 and the listener gets
        // noData, the same ending as a failed request.
        if (!isOnline()) {
            noConnection(listener);
            return;
        }
        // The exam list takes no parameters, so the params map is left untouched.
        send(getApi().getExamList(), listener, YoutubeClassExamListResponse::getData, listener::setFreeCourses);
    }

    public void getLiveAndUpcomingVideos(String examId, FreeCoursesListener listener) {
        if (!isOnline()) {
            noConnection(listener);
            return;
        }
        // The map is cleared first so that start and type from an earlier getLive call are not
        // sent with examid.
        clearParams();
        params.put("examid", examId);
        send(getApi().getYoutubeClassLiveAndUpcomingVideos(params), listener, YoutubeLiveAndUpcomingResponseModel::getData,
                listener::setLiveAndUpcomingData);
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
        // The result goes to setLiveAndUpcomingData, the same listener method the combined
        // live-and-upcoming request uses.
        send(getApi().getYoutubeClass(params), listener, YoutubeClassResponse::getData, listener::setLiveAndUpcomingData);
    }

    public void getYoutubeClassStudy(String examId, FreeCoursesListener listener) {
        if (!isOnline()) {
            noConnection(listener);
            return;
        }
        clearParams();
        params.put("examid", examId);
        send(getApi().getYoutubeClassStudy(params), listener, YoutubeClassStudyResponse::getData, listener::setStudyData);
    }

    /**
     * Sends the request and hands the list of its reply to the screen: noData when the reply has
     * none, failed on an error reply or no answer.
     */
    private <R, D> void send(Call<R> call, FreeCoursesListener listener, Function<R, D> data, Consumer<D> show) {
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                // A non-2xx reply or an empty body counts as failure under the HTTP status; for
                // example, a 404 reaches handleError as 404.
                if (!response.isSuccessful() || response.body() == null) {
                    failed(listener, response.code());
                    return;
                }
                // A successful reply whose list is null gives noData with no error, while an empty
                // list still goes to show.
                D list = data.apply(response.body());
                if (list == null) {
                    listener.noData();
                } else {
                    show.accept(list);
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                // An outright failure, such as no connection, a timeout or an unreadable body, has
                // no HTTP status, so 500 is passed to the error handler.
                failed(listener, 500);
            }
        });
    }

    private void noConnection(FreeCoursesListener listener) {
        handleError(listener, 1001);
        listener.noData();
    }

    private void failed(FreeCoursesListener listener, int code) {
        // The code is logged before the screen is told.
        Timber.e("Free courses request failed: %s", code);
        handleError(listener, code);
        listener.noData();
    }
}
