/*
 * Wraps one data object that holds both class lists. The getter returns it as parsed, with no
 * copying, and there is no setter to replace it.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response for a course's recorded and upcoming classes, both held in one data object.
 */
public class RecordedUpcomingResponseModel {

    /**
     * Null when the JSON has no "data" object.
     */
    @Expose
    @SerializedName("data")
    private RecordedUpcomingDataModel recordedUpcomingDataModel;

    public RecordedUpcomingDataModel getRecordedUpcomingDataModel() {
        return recordedUpcomingDataModel;
    }
}
