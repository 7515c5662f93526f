/*
 * Submits a help request, with an optional image as a Base64 string, through Retrofit. It tells a
 * listener whether it worked and shows a toast for each outcome. Without a network no request is
 * made.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.listener.HelpListener;
import com.tornevo.core.model.HelpResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public  class HelpViewModel extends AndroidViewModel {

  private static final String TAG = "HelpViewModel";

  private Api api;
  private LoginManager loginManager;

  public HelpViewModel(Application application) {
    super(application);
    this.api = RetrofitClient.getInstance().getApi();
    this.loginManager = new LoginManager(getApplication());
  }

  /**
   * Each call reaches the listener with exactly one of onSuccess or onFailure, whether the outcome
   * is a 2xx reply, another status, a transport error or no network.
   */
  public void callHelp(final HelpListener helpListener, String email,String reason, String phone,
                       String issue,String username,String base64Image) {
    if (AppUtil.isNetworkAvailable(getApplication())) {
      api.help(email,reason, phone,issue,username,base64Image).enqueue(new Callback<HelpResponseModel>() {
        @Override
        public void onResponse(Call<HelpResponseModel> call, Response<HelpResponseModel> response) {
          // Only a 2xx reply counts as success; it shows the submitted toast before calling
          // onSuccess.
          if (response.isSuccessful() && response.code() < 300) {
           Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.issue_submitted_successfully), Toast.LENGTH_SHORT).show();
           helpListener.onSuccess();
          } else {
           Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
           helpListener.onFailure();
          }
        }

        @Override
        public void onFailure(Call<HelpResponseModel> call, Throwable t) {
          Timber.e("callHelp Failure : " + t.toString());
          Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
          helpListener.onFailure();
        }
      });
    } else {
      // Here the listener is told before the toast is shown, the reverse of the other failure
      // paths.
      Timber.e("callHelp No Network");
      helpListener.onFailure();
      Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
    }
  }
}
