/*
 * Holds the fields Gson fills from a social sign-in reply; none can change afterwards, and each is
 * null when its key is missing. The user id comes from the "userid" key, where SignInModel uses
 * "id". Code that handles both replies has to call getUserid here and getId there.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's details returned by a social (Google or Facebook) sign-in; all values are
 * Strings as sent by the server.
 */
public class SocialUserData {

    @Expose
    @SerializedName("userid")
    private String userid;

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

    @Expose
    @SerializedName("token")
    private String token;

    public String getUserid() {
        return userid;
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

    public String getToken() {
        return token;
    }

    /**
     * Prints userid, name, email, phone and username, each quoted; token is the one field left
     * out.
     */
    @Override
    public String toString() {
        return "SocialUserData{" +
                "userid='" + userid + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
