/*
 * Keeps records of downloaded files as JSON lists in the app preferences, one list per
 * caller-chosen key, plus two single latest records, one for video and one for PDF. Every list
 * operation reads the whole list from preferences, changes a copy and writes it back with a
 * synchronous commit; nothing is held in memory between calls. Records are matched by download
 * link, except in setEncryptionValue, which matches by saved path. getNewDownloadModelByUrl also
 * passes over records whose file is no longer on disk.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import timber.log.Timber;

public class NewDownloadViewModel extends AndroidViewModel {
    private static final String TAG = "NewDownloadViewModel";

    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    /**
     * Scratch field overwritten by each reader with the type it is about to deserialise.
     */
    Type type;

    public NewDownloadViewModel(@NonNull Application application) {
        super(application);

        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
    }

    /**
     * A missing key gives a null string, which Gson turns into null; that becomes a new empty
     * list, so callers can always iterate the result.
     */
    public ArrayList<NewDownloadModel> getNewDownloadModelList(String key) {
        type = new TypeToken<ArrayList<NewDownloadModel>>() {
        }.getType();
        ArrayList<NewDownloadModel> newDownloadModelList = new Gson().fromJson(sharedpreferences.getString(key, null), type);
        return newDownloadModelList == null ? new ArrayList<>() : newDownloadModelList;
    }

    /**
     * Appends without checking for duplicates; calling isDownloadAlreadyPresent first keeps one
     * record per link.
     */
    public void addToDownloadList(NewDownloadModel newDownloadModel, String key) {
        ArrayList<NewDownloadModel> newDownloadModelList = getNewDownloadModelList(key);
        newDownloadModelList.add(newDownloadModel);
        editor.putString(key, new Gson().toJson(newDownloadModelList));
        editor.commit();
    }

    public void setLatestVideoDownloadModel(NewDownloadModel newDownloadModel) {
        editor.putString("LATEST_VIDEO_DOWNLOAD_MODEL", new Gson().toJson(newDownloadModel));
        editor.commit();
    }

    public void setLatestPdfDownloadModel(NewDownloadModel newDownloadModel) {
        editor.putString("LATEST_PDF_DOWNLOAD_MODEL", new Gson().toJson(newDownloadModel));
        editor.commit();
    }

    /**
     * Returns null when no latest video record has been stored.
     */
    public NewDownloadModel getLatestVideoDownloadModel() {
        type = new TypeToken<NewDownloadModel>() {
        }.getType();
        return new Gson().fromJson(sharedpreferences.getString("LATEST_VIDEO_DOWNLOAD_MODEL", null), type);
    }

    /**
     * Returns null when no latest PDF record has been stored.
     */
    public NewDownloadModel getLatestPdfDownloadModel() {
        type = new TypeToken<NewDownloadModel>() {
        }.getType();
        return new Gson().fromJson(sharedpreferences.getString("LATEST_PDF_DOWNLOAD_MODEL", null), type);
    }

    /**
     * Returns the first record that both has its file on disk and matches the URL, or null; a
     * record with the right link but a deleted file is skipped.
     */
    public NewDownloadModel getNewDownloadModelByUrl(String url, String key) {
        ArrayList<NewDownloadModel> newDownloadModelList = getNewDownloadModelList(key);
        NewDownloadModel thisModel = null;
        for (NewDownloadModel model : newDownloadModelList) {
            // The file check runs before the link comparison, so every record visited costs a disk
            // lookup.
            if (checkIfFileExists(model)) {
                if (url.equals(model.getDownloadLink())) {
                    thisModel = model;
                    break;
                }
            }
        }
        return thisModel;
    }

    private boolean checkIfFileExists(NewDownloadModel model) {
        File file = new File(model.getSavedPath());
        return file.exists();
    }

    /**
     * Unlike getNewDownloadModelByUrl, this does not look at the disk, so a record whose file was
     * deleted still counts as present.
     */
    public boolean isDownloadAlreadyPresent(String downloadLink, String key) {
        ArrayList<NewDownloadModel> newDownloadModelList = getNewDownloadModelList(key);
        NewDownloadModel thisModel = null;
        for (NewDownloadModel model : newDownloadModelList) {
            if (downloadLink.equals(model.getDownloadLink())) {
                thisModel = model;
                break;
            }
        }
        return thisModel != null;
    }

    /**
     * Removes every record with the given link, not only the first, and rewrites the list even
     * when nothing matched.
     */
    public void deleteFileFromDownloadList(String downloadLink, String key) {
        ArrayList<NewDownloadModel> newDownloadModelList = getNewDownloadModelList(key);
        ArrayList<NewDownloadModel> temp = new ArrayList<>();
        for (NewDownloadModel model : newDownloadModelList) {
            if (!downloadLink.equals(model.getDownloadLink())) {
                temp.add(model);
            }
        }
        editor.putString(key, new Gson().toJson(temp));
        editor.commit();
    }

    /**
     * Marks every record with the given link with encryption "1" and copies the others unchanged,
     * so the order of the list is kept.
     */
    public void setEncryptFile(String downloadLink, String key) {
        ArrayList<NewDownloadModel> newDownloadModelList = getNewDownloadModelList(key);
        ArrayList<NewDownloadModel> temp = new ArrayList<>();
        for (NewDownloadModel model : newDownloadModelList) {
            if (downloadLink.equals(model.getDownloadLink())) {
                model.setEncryption("1");
                Timber.e(model.toString());
            }
            temp.add(model);
        }
        editor.putString(key, new Gson().toJson(temp));
        editor.commit();
    }

    /**
     * Same rewrite as setEncryptFile, but records are matched by saved path and receive the
     * caller's status value.
     */
    public void setEncryptionValue(String path, String key, String status) {
        ArrayList<NewDownloadModel> newDownloadModelList = getNewDownloadModelList(key);
        ArrayList<NewDownloadModel> temp = new ArrayList<>();
        for (NewDownloadModel model : newDownloadModelList) {
            if (path.equals(model.getSavedPath())) {
                Timber.e("matched");
                model.setEncryption(status);
                Timber.e(model.toString());
            }
            temp.add(model);
        }
        editor.putString(key, new Gson().toJson(temp));
        editor.commit();
    }
}
