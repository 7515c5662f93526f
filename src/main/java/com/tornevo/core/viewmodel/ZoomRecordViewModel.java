/*
 * Loads Zoom recordings from the backend and passes the list to a ZoomRecordListener. Offline,
 * HTTP and transport problems are reported as error codes through handleError.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import com.tornevo.core.listener.ZoomRecordListener;
import com.tornevo.core.model.ZoomResponseModel;
import com.tornevo.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ZoomRecordViewModel extends CustomViewModel {
    public ZoomRecordViewModel(Application application) {
        super(application);
    }

    public void fetchZoomRecord(ZoomRecordListener listener) {
        Timber.e("fetchZoomRecord");

        if (AppUtil.isNetworkAvailable(getApplication())) {

            getApi().getZoomRecord(0).enqueue(new Callback<ZoomResponseModel>() {
                @Override
                public void onResponse(Call<ZoomResponseModel> call, Response<ZoomResponseModel> response) {
                    Timber.e("fetchZoomRecord Code :%s", response.code());
                    if (response.isSuccessful() && response.code() < 300) {
                        // A successful reply with a null body calls neither the listener nor
                        // handleError.
                        if (response.body() != null) {
                            Timber.e("fetchZoomRecord Response :%s", response.body());
                            // The view gets the list first, even when it is empty; an empty list
                            // then also triggers a 404 error, so both callbacks fire in that
                            // order.
                            listener.setView(response.body().getZoomRecordModelList());
                            if (response.body().getZoomRecordModelList().size() == 0) {
                                handleError(listener, 404);
                            }
                        }
                    } else {
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<ZoomResponseModel> call, Throwable t) {
                    // Every transport failure becomes 500; offline is checked first and yields
                    // 1001 without a request.
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }
}
