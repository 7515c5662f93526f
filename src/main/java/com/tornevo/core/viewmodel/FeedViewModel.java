/*
 * Loads a course's feed through the API inherited from CustomViewModel and passes the items to a
 * listener. Each failure goes through the inherited handleError with a numeric code.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import com.tornevo.core.listener.FeedListener;
import com.tornevo.core.model.FeedResponseModel;
import com.tornevo.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public  class FeedViewModel extends CustomViewModel {


  public FeedViewModel(Application application) {
    super(application);
  }

  public void getFeed(String courseId, FeedListener feedListener, Boolean showToast) {
    if (AppUtil.isNetworkAvailable(getApplication())) {
      // params is the map shared from the base class; clearing it first keeps keys from an earlier
      // request out of this one.
      params.clear();
      params.put("course_id",courseId);
      params.put("start","-1");

      getApi().getFeed(params)
          .enqueue(new Callback<FeedResponseModel>() {
            @Override
            public void onResponse(Call<FeedResponseModel> call, Response<FeedResponseModel> response) {
              if (response.isSuccessful() && response.code() < 300) {
                Timber.e("Hi : "+String.valueOf(response.body()));
                // An empty data list is reported as 404, a failed status as its own code, a
                // transport failure as 500 and no network as 1001. With showToast false, all of
                // these are silent.
                if (response.body() != null && !response.body().getData().isEmpty()) {
                  feedListener.setView(response.body().getData());
                } else if (showToast) {
                  handleError(feedListener, 404);
                }
              } else if (showToast) {
                handleError(feedListener, response.code());
              }
            }

            @Override
            public void onFailure(Call<FeedResponseModel> call, Throwable t) {
              if (showToast) {
                handleError(feedListener, 500);
              }
            }
          });
    } else if (showToast) {
      handleError(feedListener, 1001);
    }
  }
}
