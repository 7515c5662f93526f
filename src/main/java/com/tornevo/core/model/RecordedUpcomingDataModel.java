/*
 * Holds two lists from one JSON payload: recorded items as AllRecordModel and upcoming ones as
 * LiveVideoModel.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordedUpcomingDataModel {

    /**
     * Gson leaves a field untouched when its key is absent, so a list here is null rather than
     * empty if the payload omits recorded or upcoming.
     */
    @SerializedName("recorded")
    private List<AllRecordModel> recorded;

    @SerializedName("upcoming")
    private List<LiveVideoModel> upcoming;

    public void setRecorded(List<AllRecordModel> recorded) {
        this.recorded = recorded;
    }

    public List<AllRecordModel> getRecorded() {
        return recorded;
    }

    public void setUpcoming(List<LiveVideoModel> upcoming) {
        this.upcoming = upcoming;
    }

    public List<LiveVideoModel> getUpcoming() {
        return upcoming;
    }

    @Override
    public String toString() {
        return 
			"RecordedUpcomingDataModel{" +
			"recorded = '" + recorded + '\'' + 
			",upcoming = '" + upcoming + '\'' + 
			"}";
    }
}
