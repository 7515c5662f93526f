/*
 * Fetches the logged-in user's help entries and gives them to a MyHelpListener, or reports an
 * error code through the inherited handleError. The code is 1001 when offline, the HTTP code for
 * error statuses, 404 when the body or its data list is empty, and 500 when the call itself fails.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.MyHelpListener;
import com.tornevo.core.model.UserHelpResponseModel;
import com.tornevo.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyHelpViewModel extends CustomViewModel {

    public MyHelpViewModel(Application application) {
        super(application);
    }

    public void getUserHelps(MyHelpListener helpListener) {
        if(AppUtil.isNetworkAvailable(getApplication())) {
        // The stored user id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        getApi().getUserHelp(0, Integer.parseInt(getLoginManager().getUserId())).enqueue(new Callback<UserHelpResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<UserHelpResponseModel> call, @NonNull Response<UserHelpResponseModel> response) {
                if (response.isSuccessful() && response.code() < 300) {
                    // A successful response with no entries is reported as 404, the same code as
                    // not found.
                    if (response.body() != null && !response.body().getData().isEmpty()) {
                        helpListener.setView(response.body().getData());
                    } else {
                        handleError(helpListener, 404);
                    }
                } else {
                    handleError(helpListener, response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserHelpResponseModel> call, @NonNull Throwable t) {
                handleError(helpListener, 500);
            }
        });
    }
        else {
        handleError(helpListener, 1001);
    }
    }
}
