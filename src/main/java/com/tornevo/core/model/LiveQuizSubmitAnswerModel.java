/*
 * Carries the answering user's identity and a long timestamp. Firebase needs the public
 * no-argument constructor and the getter and setter pairs to create the object and to read or
 * write each property. The six-argument constructor builds a complete answer in code in one step.
 * Gson is given the same names, so JSON output uses identical keys, and toString prints every
 * field.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user's answer to a live quiz question, pushed to the Firebase Realtime Database under
 * livequiz/&lt;quizId&gt;/attempts/&lt;questionId&gt; (mapped by its getter and setter names). It
 * records who answered and when (epoch milliseconds, device time).
 */
public class LiveQuizSubmitAnswerModel {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * A primitive long, so an answer read back without this key gets 0 rather than null.
     */
    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Firebase needs this to create an instance when reading data back; every field starts at its
     * default.
     */
    public LiveQuizSubmitAnswerModel() {
    }

    /**
     * The parameters follow the field order. The five identity values are all Strings, so swapping
     * two of them still compiles.
     */
    public LiveQuizSubmitAnswerModel(String userId, String username, String name, String email, String phone, long timestamp) {
        this.userId = userId;
        this.username = username;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "LiveQuizSubmitAnswerModel{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
