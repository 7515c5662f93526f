/*
 * Fetches live class lists from the API one page at a time, keeps them in memory and caches each
 * list as JSON in the app preferences so it can be read back later without a request.
 * fetchNavigationLiveClasses serves a single list held in featuredData under a fixed key.
 * fetchDanceLiveClasses serves one list per type, stored under a key from AppUtil.getPrefName, and
 * uses classDataPrefName to record which key classData currently mirrors. A start index of 0
 * replaces the list and drives the listener's loading state, -1 only asks the listener for its
 * no-connection layout, and any other value inserts the new page at that position. The getters
 * rebuild lists from the preferences, and the is...Present methods test them for emptiness.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.listener.NavigationLiveClassListener;
import com.tornevo.core.model.NavigationLiveClassDataModel;
import com.tornevo.core.model.NavigationLiveClassModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NavigationLiveClassViewModel extends AndroidViewModel {

    /**
     * In-memory copy of the navigation list: replaced by the first page, extended by later pages,
     * and written back under "NAVIGATION_LIVE_CLASS" after each change.
     */
    private List<NavigationLiveClassDataModel> featuredData = new ArrayList<>();
    /**
     * Holds the list of only one type at a time; classDataPrefName names the preference key it
     * came from, so a later page for another type reloads that type's cache first.
     */
    private List<NavigationLiveClassDataModel> classData = new ArrayList<>();
    private String classDataPrefName;
    private Api api;
    private SharedPreferences sharedpreferences;
    /**
     * One editor is shared by every write in this class; commit writes to disk synchronously
     * before returning.
     */
    private SharedPreferences.Editor editor;
    LoginManager loginManager;
    public NavigationLiveClassViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager=new LoginManager(getApplication());
    }

    /**
     * The request is asynchronous and its result reaches the caller only through the listener.
     * With no network nothing is requested and a short toast is shown instead, even when
     * startIndex is -1.
     */
    public void fetchNavigationLiveClasses(NavigationLiveClassListener liveClassListListener, int startIndex) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // First page: a full reload, bracketed by loadingData(true) and loadingData(false).
            if (startIndex == 0) {
                liveClassListListener.loadingData(true);
                api.fetchNavigationLiveClass(startIndex).enqueue(new Callback<NavigationLiveClassModel>() {
                    @Override
                    public void onResponse(@NotNull Call<NavigationLiveClassModel> call, @NotNull Response<NavigationLiveClassModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The list is cleared before adding, so the first page replaces the
                            // old content instead of appending to it; the cache is then
                            // overwritten with the same content.
                            featuredData.clear();
                            featuredData.addAll(response.body().getData());
                            editor.putString("NAVIGATION_LIVE_CLASS", new Gson().toJson(featuredData));
                            editor.commit();
                            liveClassListListener.setLiveVideos(featuredData);
                            liveClassListListener.loadingData(false);
                        } else {
                            // An error status or empty body pushes an empty list, so the listener
                            // shows no items rather than stale ones; the cached JSON is left as it
                            // was.
                            featuredData.clear();
                            liveClassListListener.setLiveVideos(featuredData);
                            liveClassListListener.loadingData(false);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<NavigationLiveClassModel> call, @NotNull Throwable t) {
                        // On a transport failure the list is neither changed nor pushed; only the
                        // loading state is ended.
                        Timber.e(" " + t.getMessage());
                        liveClassListListener.loadingData(false);
                    }
                });
            } else if (startIndex == -1) {
                liveClassListListener.setLayoutForNoConnection();
            } else {
                // Later pages do not call loadingData(true), so the listener gets no loading
                // signal for them.
                api.fetchNavigationLiveClass(startIndex).enqueue(new Callback<NavigationLiveClassModel>() {
                    @Override
                    public void onResponse(@NotNull Call<NavigationLiveClassModel> call, @NotNull Response<NavigationLiveClassModel> response) {
                        // An empty page changes nothing and does not notify the listener.
                        if (response.isSuccessful() && response.body() != null && !response.body().getData().isEmpty()) {
                            // If memory is empty, for example after the view model was recreated,
                            // the cached list is restored first so that startIndex refers to the
                            // items already shown.
                            if (featuredData.isEmpty()) {
                                featuredData = getLiveClassesList();
                            }
                            // The page is inserted at startIndex, not appended at the end; with 10
                            // items held and startIndex 10, a page of 10 fills positions 10 to 19,
                            // giving 20 items, which are then cached and pushed.
                            featuredData.addAll(startIndex, response.body().getData());
                            editor.putString("NAVIGATION_LIVE_CLASS", new Gson().toJson(featuredData));
                            editor.commit();
                            Timber.e("Yo : " + featuredData.size());
                            liveClassListListener.setLiveVideos(featuredData);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<NavigationLiveClassModel> call, @NotNull Throwable t) {
                        Timber.e(" " + t.getMessage());
                        liveClassListListener.loadingData(false);
                    }
                });
            }
        } else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }
    
    public void fetchDanceLiveClasses(NavigationLiveClassListener liveClassListListener, int startIndex, String type) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The key is computed once and captured by both callbacks, so each response is saved
            // under the key of the type it was requested for.
            String pref_name= AppUtil.getPrefName(type);
            if (startIndex == 0) {
                liveClassListListener.loadingData(true);
                api.fetchDanceLiveClass(startIndex, type).enqueue(new Callback<NavigationLiveClassModel>() {
                    @Override
                    public void onResponse(@NotNull Call<NavigationLiveClassModel> call, @NotNull Response<NavigationLiveClassModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            classData.clear();
                            classData.addAll(response.body().getData());
                            // Records which type's key classData now mirrors, for the check in
                            // later pages.
                            classDataPrefName = pref_name;
                            editor.putString(pref_name, new Gson().toJson(classData));
                            editor.commit();
                            liveClassListListener.setLiveVideos(classData);
                            liveClassListListener.loadingData(false);
                        } else {
                            // As with the navigation list, an error status or empty body pushes an
                            // empty list and leaves the cache untouched.
                            classData.clear();
                            liveClassListListener.setLiveVideos(classData);
                            liveClassListListener.loadingData(false);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<NavigationLiveClassModel> call, @NotNull Throwable t) {
                        liveClassListListener.loadingData(false);
                    }
                });
            } else if (startIndex == -1) {
                liveClassListListener.setLayoutForNoConnection();
            } else {
                Timber.e("fetchDanceLiveClasses:%s ", startIndex);
                api.fetchDanceLiveClass(startIndex, type).enqueue(new Callback<NavigationLiveClassModel>() {
                    @Override
                    public void onResponse(@NotNull Call<NavigationLiveClassModel> call, @NotNull Response<NavigationLiveClassModel> response) {
                        if (response.isSuccessful() && response.body() != null && !response.body().getData().isEmpty()) {
                            // Reloads from the cache when memory is empty or holds another type;
                            // e.g. classData filled for type A and page 2 of type B arriving loads
                            // B's cached list before inserting, so A's items never end up under
                            // B's key.
                            if (classData.isEmpty() || !TextUtils.equals(pref_name, classDataPrefName)) {
                                classData = getDanceClassesList(type);
                                classDataPrefName = pref_name;
                            }
                            classData.addAll(startIndex, response.body().getData());
                            editor.putString(pref_name, new Gson().toJson(classData));
                            editor.commit();
                            liveClassListListener.setLiveVideos(classData);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<NavigationLiveClassModel> call, @NotNull Throwable t) {
                        liveClassListListener.loadingData(false);
                    }
                });
            }
        } else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A missing key or a null parse result yields a new empty list, so callers never receive null.
     */
    public ArrayList<NavigationLiveClassDataModel> getLiveClassesList() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // NavigationLiveClassDataModel items rather than untyped maps.
        Type type = new TypeToken<ArrayList<NavigationLiveClassDataModel>>() {
        }.getType();
        ArrayList<NavigationLiveClassDataModel> list = new Gson().fromJson(sharedpreferences.getString("NAVIGATION_LIVE_CLASS", ""), type);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Deserialises the whole cached list on each call just to test whether it has items.
     */
    public boolean isLiveClassPresent() {
        return getLiveClassesList().size() > 0;
    }

    public boolean isDanceClassPresent(String course_type) {
        return getDanceClassesList(course_type).size() > 0;
    }

    /**
     * Uses the same AppUtil.getPrefName key as fetchDanceLiveClasses, so it reads exactly what
     * that method wrote for the given type.
     */
    public ArrayList<NavigationLiveClassDataModel> getDanceClassesList(String course_type) {
        Type type = new TypeToken<ArrayList<NavigationLiveClassDataModel>>() {
        }.getType();
        ArrayList<NavigationLiveClassDataModel> list = new Gson().fromJson(sharedpreferences.getString(AppUtil.getPrefName(course_type), ""), type);
        return list == null ? new ArrayList<>() : list;
    }

}
