/*
 * Maps an OTP-check reply through Gson: status, message and the signed-in user are each read from
 * their own key and exposed only through getters, with toString printing all three.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.SignInModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an OTP check: the status code and, on success, the signed-in user.
 */
public class OTPSignInResponse {

    /**
     * 200 on success; 101, 102 and 103 name an e-mail, phone or username already registered, 404 no
     * user.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Text sent with the status; null when the reply has no "message" key.
     */
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Null when the OTP did not sign anyone in.
     */
    @Expose
    @SerializedName("data")
    private SignInModel data;

    /**
     * Reads 0 when "status" is missing, because an int field keeps its default.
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
        return "OTPSignInResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
