/*
 * Sends the user's eligibility criteria to the server through Retrofit. It reports back to a
 * listener either the matching course and test series lists or a no-result message. A network
 * check gates the request, and each outcome maps to one listener call, with toasts added for
 * transport failure and no connection. The API client and login manager are created once in the
 * constructor and reused.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.listener.NewEligibilityListener;
import com.tornevo.core.model.EligibilityCalculatorModel;
import com.tornevo.core.model.SearchResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class EligibilityCalculatorViewModel extends AndroidViewModel {
    public static String TAG = "EligibilityCalculatorViewModel";

    private Api api;
    private LoginManager loginManager;



    public EligibilityCalculatorViewModel(Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        AppUtil.getAppPreferences(getApplication()).edit();
        loginManager = new LoginManager(getApplication());

    }

    /**
     * Stamps the signed-in user id onto the caller's model before it is sent, so the passed object
     * is changed.
     */
    public void fetch(final NewEligibilityListener newDashboardListener, EligibilityCalculatorModel eligibilityCalculatorModel) {
        Timber.e("search");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            eligibilityCalculatorModel.setUserId(loginManager.getUserId());
            api.fetchEligibilityCourses(eligibilityCalculatorModel).enqueue(new Callback<SearchResponseModel>() {
                @Override
                public void onResponse(Call<SearchResponseModel> call, Response<SearchResponseModel> response) {
                    // A 2xx reply goes on to the list check; any other status shows the
                    // server_error text in the no-result layout.
                    if (response.isSuccessful() && response.code() < 300) {

                        // The view is filled when at least one list is non-empty (a missing list is
                        // passed on as empty); otherwise the no-result layout is shown.
                        if (response.body() != null && ((response.body().getCourseList() != null && response.body().getCourseList().size() > 0) || (response.body().getTestSeriesList() != null && response.body().getTestSeriesList().size() > 0))) {
                            // A null list is replaced with an empty one, so the listener always
                            // gets two non-null lists.
                            newDashboardListener.setEligibilityListView(response.body().getCourseList() != null ? response.body().getCourseList() : Collections.emptyList(),
                                    response.body().getTestSeriesList() != null ? response.body().getTestSeriesList() : Collections.emptyList());
                        } else {
                            newDashboardListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_result_found));
                        }


                    } else {
                        newDashboardListener.setNoResultLayout(getApplication().getResources().getString(R.string.server_error));
                    }
                }

                // A transport failure shows no_result_found in the layout but a server_error
                // toast.
                @Override
                public void onFailure(Call<SearchResponseModel> call, Throwable t) {
                    Timber.e("search Failure : " + t.toString());
                    newDashboardListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_result_found));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // Without a network nothing is sent, and the no_connection text goes both to the
            // layout and to a toast.
            Timber.e("search No Network");
            newDashboardListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_connection));
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

    }

}
