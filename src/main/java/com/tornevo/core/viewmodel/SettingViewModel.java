/*
 * Stores and reads the app's language preference. When a language is set, the static
 * Constants.language is updated to match.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.constant.Constants;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import java.lang.reflect.Type;

public class SettingViewModel extends AndroidViewModel {
    Type type;
    private static final String TAG = "SettingViewModel";
    private Api api = RetrofitClient.getInstance().getApi();
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(application);
    }

    public void setLanguage(String language){
        Constants.language = language;
        // commit writes synchronously, so getLanguage can read the new value as soon as
        // setLanguage returns.
        editor.putString("LANGUAGE",language);
        editor.commit();
    }

    public String getLanguage(){
        // Reads only the preference, never Constants.language, and returns "en" until a language
        // has been stored.
        return sharedpreferences.getString("LANGUAGE","en");
    }
}
