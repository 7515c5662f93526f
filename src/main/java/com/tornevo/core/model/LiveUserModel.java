/*
 * Fully mutable, with a no-argument constructor and a getter and setter for each field, so
 * Firebase and Gson can both build and fill it. The flags are Strings rather than booleans, so any
 * value other than the ones described above is stored as it arrives. toString prints all seven
 * fields.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a live class chat, stored in the Firebase Realtime Database (mapped by its getter
 * and setter names) and cached with Gson. postedAt is ServerValue.TIMESTAMP when written and the
 * server time in epoch milliseconds (a Long) when read back; userTime is the formatted local time.
 * userFlag "0" marks a visible message and pinstatus "1" a pinned one.
 */
public class LiveUserModel {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("userComment")
    private String userComment;

    @Expose
    @SerializedName("userFlag")
    private String userFlag;

    @Expose
    @SerializedName("userTime")
    private String userTime;

    /**
     * Typed Object so that one field can hold the server timestamp placeholder on write and a
     * number on read; code that reads it must check the type before casting. When Gson reads a
     * cached copy back, it turns a JSON number in an Object field into a Double, not a Long, so a
     * cast to Long fails on cached data.
     */
    @Expose
    @SerializedName("postedAt")
    private Object postedAt;

    @Expose
    @SerializedName("pinstatus")
    private String pinstatus;

    /**
     * Firebase needs this to create the object when reading; all fields start null.
     */
    public LiveUserModel() {
    }

    /**
     * Takes every field in declaration order. postedAt accepts any Object, so the caller decides
     * whether to pass the server placeholder or a concrete time.
     */
    public LiveUserModel(String userId, String userName, String userComment, String userFlag, String userTime, Object postedAt, String pinstatus) {
        this.userId = userId;
        this.userName = userName;
        this.userComment = userComment;
        this.userFlag = userFlag;
        this.userTime = userTime;
        this.postedAt = postedAt;
        this.pinstatus = pinstatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public Object getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Object postedAt) {
        this.postedAt = postedAt;
    }

    public String getPinstatus() {
        return pinstatus;
    }

    public void setPinstatus(String pinstatus) {
        this.pinstatus = pinstatus;
    }

    @Override
    public String toString() {
        return "LiveUserModel{userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userComment='" + userComment + '\'' +
                ", userFlag='" + userFlag + '\'' +
                ", userTime='" + userTime + '\'' +
                ", postedAt=" + postedAt +
                ", pinstatus='" + pinstatus + '\'' +
                '}';
    }
}
