/*
 * Requests the recorded and upcoming classes of one course and reports them through a
 * RecordedUpcomingListener, with a loading flag around the call. Unlike the other view models
 * here, it sends the request without first checking the network.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.listener.RecordedUpcomingListener;
import com.tornevo.core.model.RecordedUpcomingResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordedUpcomingViewModel extends AndroidViewModel {
    private static final String TAG = "RecordedUpcomingViewModel";
    private final Api api;
    private final SharedPreferences sharedpreferences;
    private final SharedPreferences.Editor editor;
    private final LoginManager loginManager;
    private Type type;

    /**
     * Creates the API client, the app preferences, an editor on them and a LoginManager; the
     * request below uses only the API client.
     */
    public RecordedUpcomingViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(application);
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
    }

    public void getRecordedUpcomingClasses(RecordedUpcomingListener recordedUpcomingListener, String courseId) {
        recordedUpcomingListener.loadingData(true);
        // The first argument is always "-1"; only the course id varies between calls.
        api.getRecordedAndUpcomingClasses("-1", courseId).enqueue(new Callback<RecordedUpcomingResponseModel>() {
            @Override
            public void onResponse(Call<RecordedUpcomingResponseModel> call, Response<RecordedUpcomingResponseModel> response) {
                // An unsuccessful HTTP status calls neither setData nor noData, so the listener
                // only sees loading end.
                if (response.isSuccessful()) {
                    recordedUpcomingListener.setData(response.body().getRecordedUpcomingDataModel());
                }
                recordedUpcomingListener.loadingData(false);
            }

            @Override
            public void onFailure(Call<RecordedUpcomingResponseModel> call, Throwable t) {
                recordedUpcomingListener.loadingData(false);
                // Only a transport failure reports noData, after loading is cleared.
                recordedUpcomingListener.noData(true);
            }
        });
    }
}
