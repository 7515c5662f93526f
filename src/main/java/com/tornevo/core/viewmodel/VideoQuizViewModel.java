/*
 * Loads the quiz tied to a title id for the logged-in user and delivers it to a VideoQuizListener.
 * fetchingData(true) is signalled before anything else. Every outcome ends with
 * fetchingData(false): data, a 400, an empty reply, a transport failure or no network. As a
 * result, a loading indicator driven by it is always cleared. Problems are shown to the user as
 * short toasts rather than passed to the listener.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.listener.VideoQuizListener;
import com.tornevo.core.model.QuizTitleByIdResponse;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VideoQuizViewModel extends AndroidViewModel {

    private static final String TAG = "VideoQuizViewModel";

    private Api api = RetrofitClient.getInstance().getApi();
    /**
     * This initializer runs after super(application) returns, so getApplication() is already set.
     */
    LoginManager loginManager = new LoginManager(getApplication());

    public VideoQuizViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchQuizByTitleId(VideoQuizListener videoQuizListener, String titleId) {
        videoQuizListener.fetchingData(true);
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getQuizTitleById(titleId,
                            loginManager.getUserId())
                    .enqueue(new Callback<QuizTitleByIdResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<QuizTitleByIdResponse> call, @NonNull Response<QuizTitleByIdResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                Timber.e("onResponse: " + response.body().toString());
                                videoQuizListener.setQuizTitleModel(response.body().getData());
                                videoQuizListener.fetchingData(false);
                            } else if (response.code() == 400) {
                                Timber.e("onResponse: 400");
                                Toast.makeText(getApplication(), "No Data from Api", Toast.LENGTH_SHORT).show();
                                videoQuizListener.fetchingData(false);
                            } else if (response.body() == null) {
                                Toast.makeText(getApplication(), "No Data from Api", Toast.LENGTH_SHORT).show();
                                videoQuizListener.fetchingData(false);
                            }

                        }

                        @Override
                        public void onFailure(@NonNull Call<QuizTitleByIdResponse> call, @NonNull Throwable t) {
                            Timber.e("onFailure: " + t);
                            Toast.makeText(getApplication(), "Failed to fetch quiz", Toast.LENGTH_SHORT).show();
                            videoQuizListener.fetchingData(false);
                        }
                    });
        } else {
            // When offline, no request is made, but the toast and fetchingData(false) still end
            // the loading state.
            Toast.makeText(getApplication(), "Please check your connection", Toast.LENGTH_SHORT).show();
            videoQuizListener.fetchingData(false);
        }
    }

}
