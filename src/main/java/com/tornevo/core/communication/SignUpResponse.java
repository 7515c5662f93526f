/*
 * Maps a sign-up reply through Gson into a boxed status, a message and a user, all read-only
 * through getters; the status getter's name differs from its field, so look for getError, not
 * getStatus.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.SignInModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a sign-up or its e-mail OTP check; the code comes back through getError.
 */
public class SignUpResponse {

    /**
     * The "status" value under the name getError; null when the key is missing. Callers treat 101,
     * 102 and 103 as taken fields and 200 as a verified OTP.
     */
    @Expose
    @SerializedName("status")
    private Integer status;

    /**
     * Null when the reply has no "message" key.
     */
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * The new user; callers read it without a null check on success.
     */
    @Expose
    @SerializedName("data")
    private SignInModel data;

    /**
     * Returns the boxed status; unboxing it, as in a switch or a comparison with an int, throws
     * NullPointerException when the key was missing.
     */
    public Integer getError() {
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
        return "SignUpResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
