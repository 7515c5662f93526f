/*
 * Runs a search for the logged-in user and routes the reply to a SearchListener. The listener gets
 * one kind of result per reply: free records, paid records, or courses together with test series.
 * Otherwise it gets a no-result or error layout, or a plain dialog dismissal. The dialog is raised
 * synchronously, and everything else arrives later from the Retrofit callback. The constructor
 * sets up preferences and a LoginManager, which supplies the user id for each search.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.listener.SearchListener;
import com.tornevo.core.model.SearchRequestModel;
import com.tornevo.core.model.SearchResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SearchViewModel extends AndroidViewModel {
    Type type;
    private static final String TAG = "SearchViewModel";
    private Api api = RetrofitClient.getInstance().getApi();
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(application);
    }

    public void search(final SearchListener searchListener, SearchRequestModel searchRequestModel) {
        Timber.e("search");
        // The dialog is raised before the network check, so it is shown on the offline path too.
        searchListener.showDialog();
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The caller's request model is changed in place, so the server always sees the
            // current user id.
            searchRequestModel.setUserId(loginManager.getUserId());
            api.search(
                    searchRequestModel
            ).enqueue(new Callback<SearchResponseModel>() {
                @Override
                public void onResponse(Call<SearchResponseModel> call, Response<SearchResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            // Branches are checked in order, so free records win. If both the free
                            // and paid lists have items, only the free list reaches the listener.
                            if (response.body().getFreeRecordsList() != null && response.body().getFreeRecordsList().size() > 0) {
                                searchListener.setFreeRecords(response.body().getFreeRecordsList());
                            }  else if (response.body().getPaidRecordsList() != null && response.body().getPaidRecordsList().size() > 0){
                                searchListener.setPaidRecords(response.body().getPaidRecordsList());
                            } else if ((response.body().getCourseList() != null && response.body().getCourseList().size() > 0) || (response.body().getTestSeriesList() != null && response.body().getTestSeriesList().size() > 0)){
                                searchListener.setCourseList(response.body().getCourseList());
                                if(response.body().getTestSeriesList() != null && response.body().getTestSeriesList().size() > 0)
                                    searchListener.setTestSeriesList(response.body().getTestSeriesList());
                            } else if (searchRequestModel.getStart() == 0) {
                                searchListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_result_found));
                            } else {
                                searchListener.dismissDialog();
                            }
                        }
                    } else {
                        // Non-2xx codes put the server-error text in the result layout, with no
                        // toast.
                        searchListener.setNoResultLayout(getApplication().getResources().getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<SearchResponseModel> call, Throwable t) {
                    // On failure the layout says no result was found, while the toast says server
                    // error.
                    Timber.e("search Failure : " + t.toString());
                    searchListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_result_found));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("search No Network");
            // When offline, no request is sent, and the same no-connection text goes to both the
            // layout and a toast.
            searchListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_connection));
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
