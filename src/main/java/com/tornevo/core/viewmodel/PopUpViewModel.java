/*
 * Fetches pop-ups from the server and keeps them as a JSON list in app preferences. New server
 * entries are merged into what is already stored, so each pop-up's shown flag survives a refresh.
 * fetchPopUps merges and saves the list and the server's total count, then hands the listener only
 * the entries not yet shown, via getFilteredList. updatePopUpList marks one entry shown and
 * rewrites the stored list, and isPopUpPresent reads the saved count. Every read decodes a fresh
 * list from preferences, and every write commits through the one editor created in the
 * constructor.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.listener.PopUpListener;
import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.PopUpResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PopUpViewModel extends AndroidViewModel {

    private static final String TAG = "PopUpViewModel";
    /**
     * Reassigned on each getPopUps call to the Gson type token for a list of PopUpModel.
     */
    Type type;
    private final Api api;
    private final SharedPreferences sharedpreferences;
    /**
     * One editor is shared by all writers, and each write ends in commit, which saves before
     * returning.
     */
    private final SharedPreferences.Editor editor;
    private final LoginManager loginManager;

    public PopUpViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(application);
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
    }

    public void fetchPopUps(PopUpListener popUpListener) {
        Timber.e("fetchPopUps");
        // When offline, no request is sent and only a toast is shown; the listener is not called.
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The request asks from start 0 for the logged-in user's id.
            api.getPopUps(0, loginManager.getUserId()).enqueue(new Callback<PopUpResponseModel>() {
                @Override
                public void onResponse(Call<PopUpResponseModel> call, Response<PopUpResponseModel> response) {
                    Timber.e("PopUp : %s", response.code());
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        // These are two separate decodes of the stored list. popUpModels is only
                        // read for id checks, while compareModels receives the new items: stored
                        // ids a,b and server ids b,c give a,b,c, with a and b keeping their stored
                        // shown flags.
                        List<PopUpModel> popUpModels = getPopUps();
                        List<PopUpModel> compareModels = getPopUps();
                        if (popUpModels.size() > 0) {
                            for (PopUpModel apiModel : response.body().getPopUpModelArrayList()) {
                                boolean isPresent = false;
                                for (PopUpModel popUpModel : popUpModels) {
                                    if (popUpModel.getId().equals(apiModel.getId()))
                                        isPresent = true;
                                }
                                if (!isPresent) compareModels.add(apiModel);
                            }
                        } else compareModels = response.body().getPopUpModelArrayList();
                        Timber.e("Pop Up Size : %s", compareModels.size());
                        editor.putString("POP_UP_LIST", new Gson().toJson(compareModels));
                        // The server total is stored as a string, and isPopUpPresent parses it
                        // later.
                        editor.putString("POP_UP_COUNT", response.body().getTotal());
                        editor.commit();
                        if (popUpListener != null) {
                            // The listener sees only entries whose shown flag is false.
                            popUpListener.setPopUps(getFilteredList(compareModels));
                        }
                    }
                }

                @Override
                public void onFailure(Call<PopUpResponseModel> call, Throwable t) {
                    Timber.e("fetchPopUps Failure : %s", t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchPopUps No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public List<PopUpModel> getPopUps() {
        type = new TypeToken<List<PopUpModel>>() {
        }.getType();
        // When no list is stored, or the JSON parses to null, a new empty ArrayList is returned,
        // so callers can always iterate over the result and add to it.
        List<PopUpModel> popUpModels = new Gson().fromJson(sharedpreferences.getString("POP_UP_LIST", ""), type);
        if (popUpModels == null) return new ArrayList<>();
        else return popUpModels;
    }

    public boolean isPopUpPresent() {
        String data = sharedpreferences.getString("POP_UP_COUNT","0");
        // A stored value that is not a decimal integer makes parseInt throw NumberFormatException;
        // with no value saved yet, the default "0" gives false.
        return Integer.parseInt(data != null ? data : "0") > 0;
    }

    public void setSelectedPopUp(PopUpModel popUpModel) {
        editor.putString("SELECTED_POP_UP", new Gson().toJson(popUpModel));
        editor.commit();
    }

    public List<PopUpModel> getFilteredList(List<PopUpModel> popUpModels) {
        List<PopUpModel> filteredPopUps = new ArrayList<>();
        for (PopUpModel popUpModel : popUpModels) {
            if (!popUpModel.isShown()) filteredPopUps.add(popUpModel);
        }
        return filteredPopUps;
    }

    public void updatePopUpList(String id) {
        List<PopUpModel> popUpModels = getPopUps();
        List<PopUpModel> updatedList = new ArrayList<>();
        for (PopUpModel popUpModel : popUpModels) {
            // id must be non-null because equals is called on it. Every stored entry with that id
            // is marked, and all entries, marked or not, are written back in their order.
            if (id.equals(popUpModel.getId())) popUpModel.setShown(true);
            updatedList.add(popUpModel);
        }
        editor.putString("POP_UP_LIST", new Gson().toJson(updatedList));
        editor.commit();
    }
}
