/*
 * Loads special-class video data for a course through the API's getLiveUpcomingCourses and
 * getLiveUpcomingRecordedCourses calls, and hands it to a SpecialClassListener. Both methods fill
 * one shared parameter map and raise the listener's loading flag before enqueueing. Any
 * unsuccessful outcome lowers that flag again. Each result reaches a separate listener method, so
 * callers tell the two lists apart by which method is invoked.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.listener.SpecialClassListener;
import com.tornevo.core.model.LiveUpcomingRecordedResponse;
import com.tornevo.core.model.LiveUpcomingResponse;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@SuppressWarnings("ALL")
public class SpecialClassViewModel extends AndroidViewModel {

    private static final String TAG = "SpecialClassViewModel";
    /**
     * Both fetch methods share this map. Each call overwrites the same two keys, so it holds only
     * the latest course id.
     */
    Map<String, String> params;
    private Api api;
    private Type type;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;

    public SpecialClassViewModel(@NonNull Application application) {
        super(application);
        loginManager = new LoginManager(application);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        api = RetrofitClient.getInstance().getApi();
        params = new HashMap<>();
    }

    public void getSpecialClassVideos(String courseid, SpecialClassListener specialClassListener) {
        params.put("start", "-1");
        params.put("courseid", courseid);
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // Loading is raised only on the online path, so the offline branch lowers a flag that
            // this method never raised.
            specialClassListener.loadingData(true);
            api.getLiveUpcomingCourses(params).enqueue(new Callback<LiveUpcomingResponse>() {
                @Override
                public void onResponse(Call<LiveUpcomingResponse> call, Response<LiveUpcomingResponse> response) {
                    // A non-success or empty-body response stops loading; otherwise
                    // getSpecialClasses is expected to clear it.
                    if (response.isSuccessful() && response.body() != null) {
                        // On every successful reply the server's message is logged at error level
                        // before the data is passed on.
                        Timber.e(response.body().getMessage());
                        specialClassListener.getSpecialClasses(response.body().getData());
                    } else {
                        specialClassListener.loadingData(false);
                    }
                }

                @Override
                public void onFailure(Call<LiveUpcomingResponse> call, Throwable t) {
                    // Failures and the offline path also stop loading; no error detail
                    // is passed on.
                    specialClassListener.loadingData(false);
                }
            });
        } else {
            // When offline, the listener only sees loading turned off: no request is made and no
            // message is given.
            specialClassListener.loadingData(false);
        }
    }

    /**
     * Same flow as getSpecialClassVideos, but it calls the recorded-course endpoint and delivers
     * the data to getSpecialRecordedClasses.
     */
    public void getHorizontalSpecialClassVideos(String courseid, SpecialClassListener specialClassListener) {
        params.put("start", "-1");
        params.put("courseid", courseid);
        if (AppUtil.isNetworkAvailable(getApplication())) {
            specialClassListener.loadingData(true);
            api.getLiveUpcomingRecordedCourses(params).enqueue(new Callback<LiveUpcomingRecordedResponse>() {
                @Override
                public void onResponse(Call<LiveUpcomingRecordedResponse> call, Response<LiveUpcomingRecordedResponse> response) {
                    // The HTTP status is logged for every reply, unsuccessful ones included,
                    // before the body is checked.
                    Timber.e("getHorizontalSpecialClassVideos : %s", response.code());
                    if (response.isSuccessful() && response.body() != null) {
                        Timber.e(response.body().getMessage());
                        specialClassListener.getSpecialRecordedClasses(response.body().getData());
                    } else {
                        specialClassListener.loadingData(false);
                    }
                }

                @Override
                public void onFailure(Call<LiveUpcomingRecordedResponse> call, Throwable t) {
                    // As in the first method, a failed call only clears loading.
                    specialClassListener.loadingData(false);
                }
            });
        } else {
            specialClassListener.loadingData(false);
        }
    }
}
