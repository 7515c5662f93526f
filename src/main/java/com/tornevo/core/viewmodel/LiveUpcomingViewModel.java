/*
 * Loads a course's upcoming live classes through the API and saves the live video the user
 * selects. Every outcome reports to the listener through noData: false before the data is
 * delivered, and true when offline, on a failed call, on an error status or on an empty body.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.LiveUpcomingListener;
import com.tornevo.core.model.LiveUpcomingResponse;
import com.tornevo.core.model.LiveVideoModel;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveUpcomingViewModel extends CustomViewModel {

    private static final String TAG = "LiveUpcomingViewModel";

    public LiveUpcomingViewModel(Application application) {
        super(application);
    }

    public void getLiveUpcomingClass(String courseId, LiveUpcomingListener liveUpcomingListener ) {
        // The inherited params map is cleared so keys from an earlier request do not leak into
        // this one.
        params.clear();
        params.put("start", "-1");
        params.put("courseid",courseId);

        if(isOnline()){
            getApi().getLiveUpcomingCourses(params).enqueue(new Callback<LiveUpcomingResponse>() {
                @Override
                public void onResponse(@NonNull Call<LiveUpcomingResponse> call, @NonNull Response<LiveUpcomingResponse> response) {
                    if(response.isSuccessful() && response.body()!=null){
                        // noData(false) is sent before the data so the listener can switch to its
                        // content view first.
                        liveUpcomingListener.noData(false);
                        liveUpcomingListener.setLiveModel(response.body().getData());
                    }
                    else {
                        liveUpcomingListener.noData(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LiveUpcomingResponse> call, @NonNull Throwable t) {
                    liveUpcomingListener.noData(true);
                }
            });

        }else {
            liveUpcomingListener.noData(true);
        }

    }


    public void setSelectedLiveVideoModel(LiveVideoModel videoModel) {
        // The model is stored as JSON under SELECTED_LIVE_VIDEO_MODEL for later reading, and
        // commit() writes it synchronously.
        getEditor().putString("SELECTED_LIVE_VIDEO_MODEL",new Gson().toJson(videoModel));
        getEditor().commit();
    }
}
