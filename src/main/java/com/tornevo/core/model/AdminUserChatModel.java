/*
 * Plain mutable record for one help-chat message. Every field has a matching getter and setter,
 * and there is a public no-argument constructor, which reflective mappers need to build instances.
 * Values are stored exactly as passed, with no checks or conversions, so callers decide what each
 * string holds. postedAt is typed Object so that the same field can carry a write-time placeholder
 * and a read-back number.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of the help chat between a user and the admin, stored in the Firebase Realtime
 * Database (mapped by its getter and setter names). postedAt is ServerValue.TIMESTAMP when written
 * and the server time in epoch milliseconds (a Long) when read back; userTime is the formatted
 * local time. userFlag "0" marks a visible message, readStatus "1" a read one, and image is the
 * storage path of an attached picture or null.
 */
public class AdminUserChatModel {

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
     * Declared as Object rather than Long, so callers must check the type before casting: a
     * freshly written model and one read back hold different kinds of value here.
     */
    @Expose
    @SerializedName("postedAt")
    private Object postedAt;

    @Expose
    @SerializedName("userEmail")
    private String userEmail;

    @Expose
    @SerializedName("userPhone")
    private String userPhone;

    @Expose
    @SerializedName("readStatus")
    private String readStatus;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Left empty for deserializers, which fill the fields through the setters afterwards; a model
     * built this way has every field null.
     */
    public AdminUserChatModel() {
    }

    /**
     * Takes both userTime and postedAt, so the caller sets the displayed local time and the stored
     * server time separately.
     */
    public AdminUserChatModel(String userId, String userName, String userComment, String userFlag, String userTime, Object postedAt, String userEmail, String userPhone, String readStatus, String image) {
        this.userId = userId;
        this.userName = userName;
        this.userComment = userComment;
        this.userFlag = userFlag;
        this.userTime = userTime;
        this.postedAt = postedAt;
        this.userEmail = userEmail;
        this.userPhone = userPhone;
        this.readStatus = readStatus;
        this.image = image;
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

    /**
     * Accepts any object; nothing checks that it is the timestamp placeholder or a number.
     */
    public void setPostedAt(Object postedAt) {
        this.postedAt = postedAt;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getReadStatus() {
        return readStatus;
    }

    /**
     * No conversion is done, so any string can be stored here, not only the read marker.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Lists every field, and prints postedAt without quotes because it need not be a String.
     */
    @Override
    public String toString() {
        return "AdminUserChatModel{userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userComment='" + userComment + '\'' +
                ", userFlag='" + userFlag + '\'' +
                ", userTime='" + userTime + '\'' +
                ", postedAt=" + postedAt +
                ", userEmail='" + userEmail + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", readStatus='" + readStatus + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
