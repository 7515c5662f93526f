/*
 * Carries the three values chatkit's IUser interface asks for, each mapped to a JSON key for Gson.
 * The empty constructor lets reflective mappers create an instance before they set the fields. The
 * three-argument constructor builds a complete user directly, and the setters can change any field
 * afterwards.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.stfalcon.chatkit.commons.models.IUser;

/**
 * Author of a help chat message as the chatkit message list shows it: user id, name and avatar
 * URL (may be empty).
 */
public class ChatUser implements IUser {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    public ChatUser() {
    }

    public ChatUser(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
