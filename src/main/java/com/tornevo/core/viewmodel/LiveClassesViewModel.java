/*
 * Fetches the live class list from the API, caches both the raw list and a grouping by exam in
 * shared preferences, and passes results to a LiveClassListListener. fetchAllLiveVideos writes the
 * cache, and the section, title and list getters only read it back, so they return whatever the
 * last successful fetch stored. Each getter parses the cached JSON again with Gson, so every call
 * builds new lists rather than sharing state between calls.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.listener.LiveClassListListener;
import com.tornevo.core.model.LiveClassSectionModel;
import com.tornevo.core.model.ModelLiveClassesData;
import com.tornevo.core.model.ModelLiveClassesResponse;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LiveClassesViewModel extends AndroidViewModel {
    private static final String TAG ="LiveClassesViewModel";
    private Api api = RetrofitClient.getInstance().getApi();

    /**
     * One preferences file and one editor are used for both cache keys, LIVE_CLASSES_LIST and
     * LIVE_CLASSES_SECTION.
     */
    private SharedPreferences sharedpreferences = AppUtil.getAppPreferences(getApplication());
    private SharedPreferences.Editor editor = sharedpreferences.edit();

    LoginManager loginManager = new LoginManager(getApplication());


    public LiveClassesViewModel(@NonNull Application application) {
        super(application);
    }


    /***
     * Fetch Live Class Videos From API, cache them and group them into sections
     * @param liveClassListListener
     */
    public void fetchAllLiveVideos(LiveClassListListener liveClassListListener) {
        // When offline, only a toast is shown and the listener gets no callback.
        if(AppUtil.isNetworkAvailable(getApplication())) {
            api.getLiveClasses().enqueue(new Callback<ModelLiveClassesResponse>() {
                @Override
                public void onResponse(@NonNull Call<ModelLiveClassesResponse> call, @NonNull Response<ModelLiveClassesResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The raw list is cached for getLiveClassesList and isLiveClassPresent,
                        // and commit() writes it synchronously before the grouping starts.
                        editor.putString("LIVE_CLASSES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();

                        ArrayList<LiveClassSectionModel> sectionList = new ArrayList<>();
                        ArrayList<ModelLiveClassesData> allSectionList = new ArrayList<>();
                        sectionList.add(new LiveClassSectionModel("All",allSectionList));

                        //Getting The All Sections
                        for(ModelLiveClassesData liveClassesData : response.body().getData()){
                            boolean needToAddSection = true;
                            // The exam field is split on commas, and an item joins every existing
                            // section whose title equals one of the tokens. For example, after an
                            // item with exam "SSC" creates section "SSC", a later item with exam
                            // "SSC,Bank" splits to [SSC, Bank] and is added to "SSC" with no new
                            // section.
                            List<String> stringList = Arrays.asList(liveClassesData.getExam().split(","));
                            // New sections are appended only after this loop ends, because adding
                            // to sectionList while iterating it would throw
                            // ConcurrentModificationException.
                            for(LiveClassSectionModel model : sectionList){
                                if(stringList.contains(model.getSectionTitle())) {
                                    model.getVideoList().add(liveClassesData);
                                    needToAddSection = false;
                                }
                            }

                            // Every item goes into "All" whether or not it also matched an exam
                            // section.
                            sectionList.get(0).getVideoList().add(liveClassesData);

                            // A new section takes the whole unsplit exam string as its title. For
                            // example, if "SSC,Bank" came first, the section would be titled
                            // "SSC,Bank", and a later "SSC" item would match neither its title nor
                            // the title "All".
                            if(needToAddSection){
                                ArrayList<ModelLiveClassesData> dataList = new ArrayList<>();
                                dataList.add(liveClassesData);
                                sectionList.add(new LiveClassSectionModel(liveClassesData.getExam(),dataList));
                            }
                        }

                        // This must be committed before setLiveClassesTab runs, since that method
                        // reads the section titles back from preferences rather than from
                        // sectionList.
                        editor.putString("LIVE_CLASSES_SECTION", new Gson().toJson(sectionList));
                        editor.commit();

                        Timber.e("Size of Section List : "+sectionList.size());
                        for(LiveClassSectionModel model : sectionList){
                            Timber.e(model.getSectionTitle()+" "+ model.getVideoList().size());
                        }

                        // A non-successful response or an empty body writes nothing and gives the
                        // listener no callback.
                        if (liveClassListListener!=null) {
                            setLiveClassesTab(liveClassListListener, 0);
                            liveClassListListener.setLiveVideos(sectionList.get(0).getVideoList());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ModelLiveClassesResponse> call, @NonNull Throwable t) {
                    if (liveClassListListener!=null) {
                        liveClassListListener.setLayoutForNoConnection();
                    }
                }
            });
        }
        else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public void setLiveClassesTab(LiveClassListListener liveClassListListener, int position) {
        int selectedTabPosition= position;
        ArrayList<String> titles = getLiveClassSection();
        // Hands the full cached title list to the listener together with the position of the tab
        // to select.
        liveClassListListener.setSection(titles,selectedTabPosition);
    }

    /***
     * Give Fragment liveClassListListener and Title of Section this will set the liveVideos using liveClassListListener SetLiveVideos();
     * @param liveClassListListener
     * @param sectionName
     */
    public void getLiveClassBySection(LiveClassListListener liveClassListListener, String sectionName){
        Type type = new TypeToken<ArrayList<LiveClassSectionModel>>() {}.getType();
        // Every cached section whose title equals sectionName is sent to setLiveVideos, and if no
        // title matches, the listener is not called.
        ArrayList<LiveClassSectionModel> sectionList = new Gson().fromJson(sharedpreferences.getString("LIVE_CLASSES_SECTION", ""), type);
        for(LiveClassSectionModel model : sectionList){
            if(model.getSectionTitle().equals(sectionName)){
                liveClassListListener.setLiveVideos(model.getVideoList());
            }
        }
    }

    public void getLiveClassBySection(LiveClassListListener liveClassListListener, int position){
        Type type = new TypeToken<ArrayList<LiveClassSectionModel>>() {}.getType();
        ArrayList<LiveClassSectionModel> sectionList = new Gson().fromJson(sharedpreferences.getString("LIVE_CLASSES_SECTION", ""), type);
        // position indexes the cached section list directly, so 0 is "All", and a position outside
        // the list throws IndexOutOfBoundsException.
        liveClassListListener.setLiveVideos(sectionList.get(position).getVideoList());
    }

    /**
     * Returns All The Sections of Live Classes from SharedPreferences
     */
    public ArrayList<String> getLiveClassSection(){
        Type type = new TypeToken<ArrayList<LiveClassSectionModel>>() {}.getType();
        ArrayList<LiveClassSectionModel> sectionList = new Gson().fromJson(sharedpreferences.getString("LIVE_CLASSES_SECTION", ""), type);
        ArrayList<String> titles = new ArrayList<>();

        // If parsing yields no list, the result is an empty title list instead of null.
        if(sectionList!=null) {
            for (LiveClassSectionModel model : sectionList) {
                titles.add(model.getSectionTitle());
            }
        }
        return titles;
    }

    /**
     * Return All Live Classes List From SharedPreferences
     */
    public ArrayList<ModelLiveClassesData> getLiveClassesList(){
        Type type = new TypeToken<ArrayList<ModelLiveClassesData>>() {
        }.getType();
        ArrayList<ModelLiveClassesData> modelLiveClassesData = new Gson().fromJson(sharedpreferences.getString("LIVE_CLASSES_LIST", ""), type);

        // Callers always receive a list, so isLiveClassPresent can call size() without a null
        // check.
        if(modelLiveClassesData==null)
            modelLiveClassesData = new ArrayList<>();

        return modelLiveClassesData;
    }

    public boolean isLiveClassPresent(){
        if(getLiveClassesList().size()>0){
            return true;
        }
        return false;
    }
}
