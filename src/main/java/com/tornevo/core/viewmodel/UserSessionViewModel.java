/*
 * Sends a session id for the logged-in user to the server, fire and forget. No network check is
 * made, and the reply only produces a log line on success or failure; nothing is returned to the
 * caller.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.model.UserSessionModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UserSessionViewModel extends AndroidViewModel {

    LoginManager loginManager;

    public UserSessionViewModel(@NonNull Application application) {
        super(application);

        // The LoginManager is built once per ViewModel and supplies the user id for each post.
        loginManager = new LoginManager(application);
    }

    public void postUserSession(String sessionId) {
        RetrofitClient.getInstance().getApi().postUserSession(
                loginManager.getUserId(),
                sessionId).enqueue(new Callback<UserSessionModel>() {
            @Override
            public void onResponse(Call<UserSessionModel> call, Response<UserSessionModel> response) {
                if (response.isSuccessful()) {
                    Timber.e("onResponse: User Session Posted Successfully");
                }
            }

            @Override
            public void onFailure(Call<UserSessionModel> call, Throwable t) {
                Timber.e("onFailure: " + t.getMessage());
            }
        });
    }

}
