/*
 * Keeps three mutable text fields with matching getters and setters, plus a public no-argument
 * constructor. That is the shape Firebase's data mapping needs to create an instance and then fill
 * it. The Gson keys match the property names, so Gson and Firebase read and write the same names.
 * Fields that are never set stay null, and toString prints all three.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact details of a user of the help chat, stored in the Firebase Realtime Database under the
 * user's userDetails node (mapped by its getter and setter names).
 */
public class ChatUserDetails {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone")
    private String phone;

    public ChatUserDetails() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "ChatUserDetails{email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
