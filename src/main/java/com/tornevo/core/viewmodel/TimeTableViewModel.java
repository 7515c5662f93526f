/*
 * Fetches the logged-in user's time table and passes its data to a TimeTableVideoListener. The
 * request is sent only when a network is available. When there is no network, an error status, a
 * missing body or a transport failure, a code goes to the inherited handleError instead.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.communication.TimeTableResponse;
import com.tornevo.core.listener.TimeTableVideoListener;
import com.tornevo.core.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TimeTableViewModel extends CustomViewModel {
    public TimeTableViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchTimeTable(TimeTableVideoListener listener) {
        Timber.e("fetchTimeTable");
        if(AppUtil.isNetworkAvailable(getApplication())) {
            // The request parameters are the user id and a fixed "type" of "1".
            Map<String, String> params = new HashMap<>();
            params.put("userid", getLoginManager().getUserId());
            params.put("type", "1");

            getApi().getTimeTable(params).enqueue(new Callback<TimeTableResponse>() {
                @Override
                public void onResponse(Call<TimeTableResponse> call, @NonNull Response<TimeTableResponse> response) {
                    Timber.e("fetchTimeTable Code :%s", response.code());
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("fetchTimeTable Response :%s", response.body());
                            listener.setView(response.body().getData());
                        } else {
                            // A successful reply with no body counts as not found, so 404 is
                            // reported.
                            handleError(listener, 404);
                        }
                    } else {
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<TimeTableResponse> call, @NonNull Throwable t) {
                    // Transport failures carry no status, so 500 is reported.
                    handleError(listener, 500);
                }
            });
        } else {
            // When offline, no request is made and 1001 is reported.
            handleError(listener, 1001);
        }
    }
}
