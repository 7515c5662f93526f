/*
 * Sends a request-form submission through the shared API client and reports back to a
 * RequestFormListener. On success the listener gets the server's message. Every other outcome
 * becomes a numeric code passed to the inherited handleError.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.RequestFormListener;
import com.tornevo.core.model.GenericModel;
import com.tornevo.core.model.RequestFormPostModel;
import com.tornevo.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestFormViewModel extends CustomViewModel {

    public RequestFormViewModel(@NonNull Application application) {
        super(application);
    }

    public void postRequest(final RequestFormListener listener, RequestFormPostModel request){
        // When offline, no call is made and handleError receives 1001 at once.
        if(AppUtil.isNetworkAvailable(getApplication())){
            getApi().postRequestForm(request).enqueue(new Callback<GenericModel>() {
                @Override
                public void onResponse(Call<GenericModel> call, Response<GenericModel> response) {
                    if(response.isSuccessful() && response.code() < 300){
                        // A 2xx reply with no body still counts as an error and is reported as
                        // 404.
                        if(response.body() != null)
                            listener.postedSuccessfully(response.body().getMessage());
                        else
                            handleError(listener, 404);
                    }
                    else{
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<GenericModel> call, Throwable t) {
                    // Transport failures carry no HTTP status, so 500 is passed in their place.
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }
}
