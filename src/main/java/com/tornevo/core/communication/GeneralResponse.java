/*
 * Only data is mapped, read from a nested JSON object into ProfileData. Other keys are ignored,
 * and toString prints the profile's own toString.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.ProfileData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of get/get_user_dt: the profile of the signed-in user.
 */
public class GeneralResponse {

    /**
     * Null when the key is missing; the caller then reports no data.
     */
    @Expose
    @SerializedName("data")
    private ProfileData data;

    public ProfileData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GeneralResponse{" +
                "data=" + data +
                '}';
    }
}
