/*
 * Reads a social sign-in reply, with data parsed as SocialUserData, message as text and status as
 * an int. It has getters only, so Gson fills the fields by reflection and other code can only read
 * them.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class SocialSignInResponse {

    @SerializedName("data")
    private SocialUserData data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private int status;

    public SocialUserData getData(){
        return data;
    }

    public String getMessage(){
        return message;
    }

    public int getStatus(){
        return status;
    }

    @Override
    public String toString() {
        return 
			"SocialSignInResponse{" +
			"data = '" + data + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
    }
}
