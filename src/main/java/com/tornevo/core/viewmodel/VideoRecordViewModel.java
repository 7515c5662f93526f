/*
 * Reports video views and watches to the backend, asks it whether the current user may view a
 * video, and reads or wipes the app's shared preferences. Network calls go through Retrofit and
 * finish asynchronously. A permission check reaches the caller only through a
 * VideoViewPermissionListener, while a view update is only logged. The preferences object and its
 * editor are opened once in the constructor and shared by isUserBlocked and clearData.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import com.tornevo.core.listener.VideoViewPermissionListener;
import com.tornevo.core.model.ConfigurationModel;
import com.tornevo.core.model.PostWatchVideoResponse;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.VideoRestrictionResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VideoRecordViewModel extends CustomViewModel {

    private Api api;
    /**
     * Reassigned on every isUserBlocked call; updateVideoViews has an int parameter of the same
     * name that hides it.
     */
    Type type;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;

    public VideoRecordViewModel(Application application) {
        super(application);
        this.api = RetrofitClient.getInstance().getApi();
        this.sharedpreferences = AppUtil.getAppPreferences(getApplication());
        this.editor = sharedpreferences.edit();
        this.loginManager = new LoginManager(getApplication());
    }

    /**
     * Returns nothing and calls nothing back, and when the device is offline the request is
     * skipped without any signal.
     */
    public void updateVideoViews(String id, int type) {
        Timber.e("updateVideoViews : " + id);

        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.updateVideoViews(id, type).enqueue(new Callback<StatusResponseModel>() {
                @Override
                public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                    Timber.e("updateVideoViews : " + response.code());
                    if (response.isSuccessful() && response.body() != null) {
                        Timber.e("updateVideoViews : " + response.body().toString());
                    }
                }

                @Override
                public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                    Timber.e("updateVideoViews : " + t.getMessage());
                }
            });
        }
    }
    
    public boolean isUserBlocked() {
        type = new TypeToken<ConfigurationModel>(){}.getType();
        // A missing CONFIGURATION_MODEL entry gives null to Gson, which yields null, so the check
        // falls back to not blocked.
        ConfigurationModel obj = new Gson().fromJson(sharedpreferences.getString("CONFIGURATION_MODEL", null), type);
        return obj == null ? false : obj.isUserBlocked();
    }
    
    /**
     * Wipes every key in the app preferences file, not only the ones this class reads, and commit
     * writes synchronously. Afterwards isUserBlocked reports false until the configuration is
     * stored again.
     */
    public void clearData() {
        this.editor.clear();
        this.editor.commit();
    }

    public void getVideoPermission(String id, String courseId, int type, VideoViewPermissionListener listener) {
        if (isOnline()) {
            getApi().getVideoViewRestrictions(getLoginManager().getUserId(), id, courseId, String.valueOf(type)).enqueue(new Callback<VideoRestrictionResponseModel>() {
                @Override
                public void onResponse(Call<VideoRestrictionResponseModel> call, Response<VideoRestrictionResponseModel> response) {
                    // Only an exact 200 grants permission; any other status, like a transport
                    // failure below, counts as denied.
                    listener.setPermission(response.isSuccessful() && response.code() == 200);
                }

                @Override
                public void onFailure(Call<VideoRestrictionResponseModel> call, Throwable t) {
                    listener.setPermission(false);
                }
            });
        } else {
            // When offline, the listener gets no setPermission call; only the error path with code
            // 1001 runs.
            handleError(listener, 1001);
        }
    }
    
    
    public void postWatchVideo(String id, String courseId, int type, VideoViewPermissionListener listener) {
      if (isOnline()) {
        getApi().postWatchVideo(getLoginManager().getUserId(), id, courseId,
                            String.valueOf(type)).enqueue(new Callback<PostWatchVideoResponse>() {
        
          @Override
          public void onResponse(Call<PostWatchVideoResponse> call,
                            Response<PostWatchVideoResponse> response) {
          
          }
          
          @Override
          public void onFailure(Call<PostWatchVideoResponse> call, Throwable t) {
          
          }
        });
      } else {
        handleError(listener, 1001);
      }
    }
}
