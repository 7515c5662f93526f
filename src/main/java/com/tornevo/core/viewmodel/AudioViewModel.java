/*
 * Loads the audio class list and passes it, or an error code, to an AudioListener. No network
 * gives 1001, a non-2xx reply gives its own code, and a transport failure gives 500.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.AudioListener;
import com.tornevo.core.model.AudioResponseModel;
import com.tornevo.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AudioViewModel extends CustomViewModel {
    public AudioViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchAudioList(AudioListener audioListener) {
        Timber.e("fetchAudioList");
        if(AppUtil.isNetworkAvailable(getApplication())){
            getApi().getAudioClasses(-1).enqueue(new Callback<AudioResponseModel>() {
                @Override
                public void onResponse(Call<AudioResponseModel> call, Response<AudioResponseModel> response) {
                    Timber.e("fetchAudioList Code :%s",response.code());
                    if(response.isSuccessful() && response.code() < 300){
                        // A success with a null body reaches neither setView nor handleError.
                        if(response.body()!=null) {
                            Timber.e("fetchAudioList Response :%s",response.body());
                            // An empty list is first given to setView and then also reported as
                            // 404, so the listener receives both calls in that order.
                            audioListener.setView(response.body().getAudioList());
                            if(response.body().getAudioList().size()==0) {
                                handleError(audioListener,404);
                            }
                        }
                    }else {
                        handleError(audioListener,response.code());
                    }
                }

                @Override
                public void onFailure(Call<AudioResponseModel> call, Throwable t) {
                    handleError(audioListener,500);
                }
            });
        }else {
            handleError(audioListener,1001);
        }
    }
}
