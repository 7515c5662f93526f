/*
 * Loads one page of quick links and reports the loading state, the list or an error code to a
 * QuickLinkListener, using the network check, the API and handleError from CustomViewModel.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.QuickLinkListener;
import com.tornevo.core.model.QuickLinkResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class QuickLinkViewModel extends CustomViewModel {
    public QuickLinkViewModel(@NonNull Application application) {
        super(application);
    }
    
    public void getQuickLinks(QuickLinkListener listener,int start) {
        if (isOnline()) {
            // Loading is switched on only when a request is actually sent; the offline branch
            // reports code 1001 instead.
            listener.loading(true);
            getApi().getQuickLinks(start).enqueue(new Callback<QuickLinkResponseModel>() {
                @Override
                public void onResponse(Call<QuickLinkResponseModel> call, Response<QuickLinkResponseModel> response) {
                    Timber.e("Code :%s", response.code());
                    listener.loading(false);
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("Response :%s", response.body());
                            // An empty first page (start 0) is reported as 404, and the empty list
                            // is then still passed to setList; an empty later page goes only to
                            // setList.
                            if(start==0 && response.body().getData().size()==0) {
                                handleError(listener, 404);
                            }
                            listener.setList(response.body().getData());
                        }
                    } else {
                        handleError(listener, response.code());
                    }
                }
                
                @Override
                public void onFailure(Call<QuickLinkResponseModel> call, Throwable t) {
                    // Any transport failure is reported as code 500, after loading is cleared.
                    listener.loading(false);
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }
    
}
