/*
 * Records a lead for a course and module on the server through Retrofit, tagged with the signed-in
 * user id; the reply is only logged. The API client and login manager come from the constructor.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LeadsViewModel extends AndroidViewModel {

    private static final String TAG = "LeadsViewModel";
    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    Type type;


    public LeadsViewModel(Application application) {
        super(application);

        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
    }

    /**
     * No network check is made here; the call is fire-and-forget, and the caller gets no result.
     */
    public void insertLead(int courseId, int moduleId, String remarks){
        Timber.e("Insert Leads : itemId - " +  courseId + " itemType - " + moduleId + " remarks - " + remarks);

        api.insertLeads(loginManager.getUserId(), courseId, moduleId, remarks).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Retrofit fills body only for successful replies, so other statuses pass without
                // a log line.
                if (response.body() != null) {
                    Timber.e("Insert Leads | onResponse Code :  " + response.code() + " Response " + response.body().toString());
                }

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // A transport failure shows its raw message in a long toast.
                Timber.e("Insert Leads | onFailure : " + t.getMessage());
                Toast.makeText(getApplication() , t.getMessage() , Toast.LENGTH_LONG).show();
            }
        });
    }


}
