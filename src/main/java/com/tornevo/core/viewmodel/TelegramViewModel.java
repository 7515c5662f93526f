/*
 * Fetches the Telegram entries for one batch and hands them to a TelegramListener. fetch sends the
 * request only when AppUtil reports a network. Because the Retrofit call is enqueued, the listener
 * is called back later, either with the non-empty list or with setNoDataLayout for an empty list
 * or a transport failure.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.listener.TelegramListener;
import com.tornevo.core.model.TelegramResponse;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TelegramViewModel extends AndroidViewModel {
    private static final String TAG = "TelegramViewModel";

    private Api api = RetrofitClient.getInstance().getApi();
    /**
     * Instance field initializers run after the super(application) call, so getApplication()
     * already returns the application when this line runs.
     */
    private LoginManager loginManager = new LoginManager(getApplication());

    public TelegramViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetch(TelegramListener telegramListener, String batchId) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getTelegram(batchId).enqueue(new Callback<TelegramResponse>() {
                @Override
                public void onResponse(@NonNull Call<TelegramResponse> call, @NonNull Response<TelegramResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // An empty data list goes to setNoDataLayout rather than passing an
                            // empty list to setTelegramList.
                            if (response.body().getData().isEmpty())
                                telegramListener.setNoDataLayout();
                            else
                                telegramListener.setTelegramList(response.body().getData());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TelegramResponse> call, @NonNull Throwable t) {
                    // Transport and parsing errors land here; they are logged and then shown as no
                    // data.
                    Timber.e("Telegram Failure : " + t.toString());
                    telegramListener.setNoDataLayout();
                }
            });
        }
    }
}
