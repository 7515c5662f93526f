/*
 * A plain bean with an empty constructor and a getter and setter for each field, which is what
 * lets a bean mapper create it and fill it property by property. The @SerializedName keys equal
 * the Java field names, so Gson JSON of this class uses the same names as the bean properties.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Details of a user, stored in the Firebase Realtime Database under the user details node (mapped
 * by its getter and setter names).
 */
public class UserDetailModel {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * The no-argument constructor must stay for reflective creation; all fields then start null.
     */
    public UserDetailModel() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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
}
