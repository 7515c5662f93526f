/*
 * Fetches a quiz's top scorers and the user's pop-ups for the quiz solution screen, and reports
 * each result or an error code to a QuizSolutionListener. Both calls check the network first. They
 * report 1001 when offline, 500 on a transport failure and the HTTP code on an unsuccessful
 * response, through handleError from CustomViewModel.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.QuizSolutionListener;
import com.tornevo.core.model.PopUpResponseModel;
import com.tornevo.core.model.TopScorersResponseModel;
import com.tornevo.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class QuizSolutionViewModel extends CustomViewModel {
    public QuizSolutionViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchQuizTopScorers(QuizSolutionListener solutionListener, int quizId) {
        Timber.e("fetchQuizTopScorers");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            getApi().getQuizTopScorers(quizId).enqueue(new Callback<TopScorersResponseModel>() {
                @Override
                public void onResponse(Call<TopScorersResponseModel> call, Response<TopScorersResponseModel> response) {
                    Timber.e("fetchQuizTopScorers Code :%s", response.code());
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("fetchQuizTopScorers Response :%s", response.body());
                            // Loading is turned off only on this path, once a body has arrived;
                            // the other paths go straight to handleError.
                            solutionListener.loading(false);
                            // An empty scorer list is reported as 404 instead of being passed on.
                            if (response.body().getData().size() == 0)
                                handleError(solutionListener, 404);
                            else solutionListener.setQuizTopScorers(response.body().getData());
                        }
                    } else handleError(solutionListener, response.code());
                }

                @Override
                public void onFailure(Call<TopScorersResponseModel> call, Throwable t) {
                    handleError(solutionListener, 500);
                }
            });
        } else handleError(solutionListener, 1001);
    }

    public void getPopups(QuizSolutionListener solutionListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // Pop-ups are requested from start 0 for the user id held by LoginManager.
            getApi().getPopUps(0, getLoginManager().getUserId()).enqueue(new Callback<PopUpResponseModel>() {
                @Override
                public void onResponse(Call<PopUpResponseModel> call, Response<PopUpResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        // A successful response with no body is passed on as setPopups(null), so
                        // the listener must accept null.
                        if (response.body() != null) {
                            solutionListener.setPopups(response.body().getPopUpModelArrayList());
                        } else solutionListener.setPopups(null);
                    } else {
                        handleError(solutionListener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<PopUpResponseModel> call, Throwable t) {
                    handleError(solutionListener, 500);
                }
            });
        } else handleError(solutionListener, 1001);
    }
}
