/*
 * Maps a password-login reply through Gson: status, message and user each come from their own key
 * and are read back only through getters, with toString printing all three for logs.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.SignInModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a password login: the status code and, on success, the signed-in user.
 */
public class SignInResponse {

    /**
     * 200 on success; 101, 102 and 103 name an e-mail, phone or username already registered.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Null when the reply has no "message" key.
     */
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no "data" key, so check it before reading the user.
     */
    @Expose
    @SerializedName("data")
    private SignInModel data;

    /**
     * Reads 0 when "status" is missing, as an int cannot be null.
     */
    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SignInModel getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SignInResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
