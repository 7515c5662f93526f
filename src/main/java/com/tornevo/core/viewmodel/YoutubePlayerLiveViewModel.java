/*
 * Hands out a class's comments, loaded by the Firebase database manager, as LiveData; the view
 * model holds no state of its own.
 */
package com.tornevo.core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.model.LiveUserModel;

import java.util.List;

public class YoutubePlayerLiveViewModel extends ViewModel {


    public LiveData<List<LiveUserModel>> getLiveData(String classid, String text, String name){
        return FireBaseDatabaseManager.getInstance(Appx.getContext()).getClassAllComments(classid, text, name);
    }
}
