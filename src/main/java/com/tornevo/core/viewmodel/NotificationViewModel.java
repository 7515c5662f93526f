/*
 * Stores received notifications as one JSON list under "NOTIFICATION_LIST", reached through the
 * preferences and editor that CustomViewModel supplies, and skips any whose id is already stored.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.db.entity.NotificationEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NotificationViewModel extends CustomViewModel {

    public NotificationViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The stored list is read here and again in isNotificationAlreadyPresent, then rewritten even
     * for a duplicate; with ids 3 and 5 stored, adding id 5 leaves the two entries unchanged.
     */
    public void addNotifications(NotificationEntity notificationEntity) {
        ArrayList<NotificationEntity> notificationEntityList = getNotificationEntityList();
        if (!isNotificationAlreadyPresent(notificationEntity.getId())) {
            notificationEntityList.add(notificationEntity);
        }
        getEditor().putString("NOTIFICATION_LIST", new Gson().toJson(notificationEntityList));
        getEditor().commit();
    }

    /**
     * A linear scan of the freshly read list; the first entry with an equal id ends the loop.
     */
    public boolean isNotificationAlreadyPresent(int id) {
        ArrayList<NotificationEntity> list = getNotificationEntityList();
        NotificationEntity tempEntity = null;
        for (NotificationEntity entity : list) {
            if (id == entity.getId()) {
                tempEntity = entity;
                break;
            }
        }
        return tempEntity != null;
    }

    public ArrayList<NotificationEntity> getNotificationEntityList() {
        Type type = new TypeToken<ArrayList<NotificationEntity>>() {
        }.getType();
        ArrayList<NotificationEntity> list = new Gson().fromJson(getSharedPreferences().getString("NOTIFICATION_LIST", null), type);
        return list == null ? new ArrayList<>() : list;
    }

}
