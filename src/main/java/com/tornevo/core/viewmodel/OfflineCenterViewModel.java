/*
 * Requests the list of offline centres and the courses of one centre from the API and hands the
 * data to an OfflineCenterListener. Both calls do nothing at all when the network is unavailable:
 * no request, no message and no listener call. A transport failure shows a server-error toast,
 * while an unsuccessful response is ignored silently. The class also overrides getLoginManager to
 * return the LoginManager created in its own constructor.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tornevo.core.R;
import com.tornevo.core.listener.OfflineCenterListener;
import com.tornevo.core.model.OfflineCenterCourseResponse;
import com.tornevo.core.model.OfflineCentersResponse;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineCenterViewModel extends CustomViewModel {
    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    LoginManager loginManager;


    public OfflineCenterViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
    }

    /**
     * Returns the instance made in this class's constructor.
     */
    @Override
    public LoginManager getLoginManager() {
        return loginManager;
    }

    /**
     * Success with a body is the only path that reaches the listener.
     */
    public void getOfflineCenters(OfflineCenterListener listener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getOfflineCenters().enqueue(new Callback<OfflineCentersResponse>() {
                @Override
                public void onResponse(@NotNull Call<OfflineCentersResponse> call, @NotNull Response<OfflineCentersResponse> response) {
                    // Both the HTTP status and the presence of a body are checked before
                    // getData is called on it.
                    if (response.isSuccessful() && response.body() != null) {
                        listener.setCenters(response.body().getData());
                    }
                }

                @Override
                public void onFailure(@NotNull Call<OfflineCentersResponse> call, @NotNull Throwable t) {
                    // The listener is not called on failure, so it keeps showing whatever it had
                    // before.
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * centerId is passed to the API unchanged, and the listener receives that centre's courses
     * only on a successful response with a body.
     */
    public void getOfflineCenterCourses(OfflineCenterListener listener, String centerId) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getOfflineCenterCourses(centerId).enqueue(new Callback<OfflineCenterCourseResponse>() {
                @Override
                public void onResponse(@NotNull Call<OfflineCenterCourseResponse> call, @NotNull Response<OfflineCenterCourseResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        listener.setCenterCourses(response.body().getData());
                    }
                }

                @Override
                public void onFailure(@NotNull Call<OfflineCenterCourseResponse> call, @NotNull Throwable t) {
                    // As for the centre list, a failure shows the server-error toast and leaves
                    // the listener untouched.
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
