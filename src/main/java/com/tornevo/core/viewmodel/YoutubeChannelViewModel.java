/*
 * Fetches a fixed YouTube channel's videos, newest first, 50 per page, and caches the first page
 * in shared preferences as JSON. getYoutubeVideos must run before getNextYoutubeVideos. It saves
 * the next page token in the static Constants.YOUTUBE_NEXT_PAGE_TOKEN, which later pages read and
 * overwrite, so every instance shares one paging position. Cached data is read back with
 * getFromSharedPreferences; later pages go only to the listener and are not cached.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.constant.Constants;
import com.tornevo.core.listener.YoutubeChannelListener;
import com.tornevo.core.model.YoutubeDataApiModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitYoutube;
import com.tornevo.core.utils.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class YoutubeChannelViewModel extends AndroidViewModel {

    private String YOUTUBE_API = Constants.YOUTUBE_API_KEY;
    private String TAG="YoutubeChannelViewModel";
    private String CHANNEL_ID = "UC3lY58Jb6jycvsowicsvQew";
    private Api api;
    private String nextPageToken;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Built once in the constructor so the cached JSON can be parsed back into
     * YoutubeDataApiModel.
     */
    private Type type; 

    public YoutubeChannelViewModel(Application application){
        super(application);
        this.api = RetrofitYoutube.getInstance().getApi();
        this.sharedPreferences = AppUtil.getAppPreferences(application);
        this.editor = this.sharedPreferences.edit();
        type = new TypeToken<YoutubeDataApiModel>(){}.getType();
    }

    /**
     * Takes no listener: the outcome shows only through the cache and the shared token, and
     * failures are dropped silently.
     */
    public void getYoutubeVideos(){
        api.getChannelVideos("snippet,id", YOUTUBE_API,CHANNEL_ID,"date",50)
                .enqueue(new Callback<YoutubeDataApiModel>() {
            @Override
            public void onResponse(Call<YoutubeDataApiModel> call, Response<YoutubeDataApiModel> response) {
                Log.d("URL",response.raw().request().url().toString());
                if(response.isSuccessful() && response.body()!= null){
                    // A channel with zero results leaves both the earlier cache and the old token
                    // untouched.
                    if (response.body().getYoutubeChannelVideoPageInfoModel().getTotalResults() > 0) {
                        editor.putString("YOUTUBE_RESPONSE", new Gson().toJson(response.body()));
                        editor.commit();
                        // Overwrites any token left from earlier paging, so after a refresh the
                        // next call fetches page two again.
                        Constants.YOUTUBE_NEXT_PAGE_TOKEN = response.body().getNextPageToken();
                        Timber.e("onResponse: Stored in preferences");
                    }
                }
            }

            @Override
            public void onFailure(Call<YoutubeDataApiModel> call, Throwable t) { }
        });
    }

    public void getNextYoutubeVideos(YoutubeChannelListener youtubeChannelListener){
        // A null token means either no first page has loaded yet or the last page was reached;
        // both give the listener null.
        if(Constants.YOUTUBE_NEXT_PAGE_TOKEN!= null){
            api.getChannelVideosNext("snippet,id", YOUTUBE_API,CHANNEL_ID,"date",
                    Constants.YOUTUBE_NEXT_PAGE_TOKEN, 50)
                    .enqueue(new Callback<YoutubeDataApiModel>() {
                        @Override
                        public void onResponse(Call<YoutubeDataApiModel> call, Response<YoutubeDataApiModel> response) {
                            if(response.isSuccessful() && response.body()!= null){
                                // Advances the shared token before delivering, so the next call
                                // fetches the following page; on the last page it becomes null.
                                Constants.YOUTUBE_NEXT_PAGE_TOKEN = response.body().getNextPageToken();
                                Timber.e("onResponse: "+ Constants.YOUTUBE_NEXT_PAGE_TOKEN);
                                youtubeChannelListener.setData(response.body());
                            } else if(response.code() == 403){
                                Toast.makeText(getApplication(),"Error in response - " + response.code(), Toast.LENGTH_SHORT).show();
                            } else if(response.code() == 400){
                                Toast.makeText(getApplication(),"Invalid Channel ID" + response.code(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplication(), "No Videos", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<YoutubeDataApiModel> call, Throwable t) {
                            Timber.e(t, "onFailure: next page");
                            youtubeChannelListener.setData(null);
                        }
                    });
        } else {
            youtubeChannelListener.setData(null);
        }
    }

    public YoutubeDataApiModel getFromSharedPreferences(){
        // Returns null when nothing has been cached, since Gson parses a null string to null.
        return new Gson().fromJson(this.sharedPreferences.getString("YOUTUBE_RESPONSE", null), type);
    }

}
