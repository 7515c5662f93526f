/*
 * Sets both ids once in the constructor and offers no getters. Gson serialization is therefore the
 * only way they are read, written out as "test_id" and "user_id".
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body asking the server to allow another attempt of a test by a user.
 */
public class ReattemptTestModel {

    @Expose
    @SerializedName("test_id")
    private String testId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    public ReattemptTestModel(String testId, String userId) {
        this.testId = testId;
        this.userId = userId;
    }
}
