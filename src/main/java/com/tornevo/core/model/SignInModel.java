/*
 * Gson fills the user's id, name, email, phone, username and token from the reply. There are no
 * setters, so an instance cannot change once parsed, and any field whose key is missing is null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the login, OTP and sign-up replies return it. Every value is a String.
 */
public class SignInModel {

    /**
     * User id as text. The same value comes under "userid" in SocialUserData, so the two replies
     * use different keys.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("username")
    private String username;

    /**
     * The token sent back in the Authorization header.
     */
    @Expose
    @SerializedName("token")
    private String token;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the token exactly as parsed, with nothing added in front of it.
     */
    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "SignInModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
