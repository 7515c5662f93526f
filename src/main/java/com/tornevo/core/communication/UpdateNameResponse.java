/*
 * Reads a message and a data string from an update reply through Gson; both are held as Strings
 * and handed back unchanged, and toString quotes them for logs.
 */
package com.tornevo.core.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a name, password or security change: a message and a data value.
 */
public class UpdateNameResponse {

    /**
     * Null when the reply has no "message" key.
     */
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Null when the server changed nothing; callers check only that it is present.
     */
    @Expose
    @SerializedName("data")
    private String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UpdateNameResponse{" +
                "message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
