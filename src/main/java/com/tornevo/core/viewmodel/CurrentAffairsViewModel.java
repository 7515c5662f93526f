/*
 * Fetches pages of current-affairs bytes from the API, caches the latest successful page as JSON
 * in app preferences, and hands the results to a CurrentAffairBytesListener. currentAffairBytes
 * sends an asynchronous request for a given start offset. On success it overwrites the cached list
 * and passes the page on. getByteList later rebuilds that cached list without a network call, so
 * it only finds data after a successful fetch has committed it.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.listener.CurrentAffairBytesListener;
import com.tornevo.core.model.CurrentAffairBytesModel;
import com.tornevo.core.model.CurrentAffairBytesResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CurrentAffairsViewModel extends AndroidViewModel {
    private static final String TAG = "CurrentAffairsViewModel";

    private Api api = RetrofitClient.getInstance().getApi();

    /**
     * Field initializers run after super(application), so getApplication() already returns the
     * application here.
     */
    private SharedPreferences sharedpreferences = AppUtil.getAppPreferences(getApplication());
    private SharedPreferences.Editor editor = sharedpreferences.edit();
    private LoginManager loginManager = new LoginManager(getApplication());
    Type type;
    public CurrentAffairsViewModel(Application application) {
        super(application);
    }

    public void currentAffairBytes(CurrentAffairBytesListener currentAffairBytesListener, int start) {
        // Stores the literal "en" and commits synchronously, so the read-back used as the
        // request's language argument returns "en" rather than the empty default.
        editor.putString("en", "en");
        editor.commit();
        Timber.e("start : " + start + " " + sharedpreferences.getString("en", ""));

        api.currentAffairBytes(start, sharedpreferences.getString("en", "")).enqueue(new Callback<CurrentAffairBytesResponseModel>() {
            @Override
            public void onResponse(Call<CurrentAffairBytesResponseModel> call, Response<CurrentAffairBytesResponseModel> response) {
                Timber.e( "currentAffairBytes onResponse " + response.code());
                if (response.isSuccessful()) {
                    Timber.e( "Body : " + response.body().toString());

                    // Each successful page replaces the whole cached list, so after loading start
                    // 0 and then a later page, only that later page is stored.
                    editor.putString("BYTES_LIST", new Gson().toJson(response.body().getCurrentAffairBytesModelArrayList()));
                    editor.commit();

                    // A non-2xx response does not update the cache and reaches the listener as no
                    // page (null), which shows the error layout only while no bytes are listed.
                    currentAffairBytesListener.setBytes(response.body().getCurrentAffairBytesModelArrayList());
                } else {
                    currentAffairBytesListener.setBytes(null);
                }
            }

            @Override
            public void onFailure(Call<CurrentAffairBytesResponseModel> call, Throwable t) {
                Timber.e("currentAffairBytes onFailure " + t.getMessage());
                // On a network or conversion failure the listener is not called; the user only
                // sees a toast.
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_bytes_found), Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void getByteList(CurrentAffairBytesListener currentAffairBytesListener) {
        // A TypeToken keeps the generic element type, which ArrayList.class would lose to erasure.
        type = new TypeToken<ArrayList<CurrentAffairBytesModel>>(){}.getType();
        ArrayList<CurrentAffairBytesModel> itemList = new Gson().fromJson(sharedpreferences.getString("BYTES_LIST", null), type);
        // A missing key makes Gson return a null list, and a stored empty array gives size 0; both
        // show the error layout instead.
        if(itemList != null && itemList.size() > 0) {
            currentAffairBytesListener.setBytes(itemList);
        } else {
            currentAffairBytesListener.setLayoutForApiError(getApplication().getResources().getString(R.string.no_bytes_found));
        }
    }
}
