/*
 * Splits LiveVideoModel entries into recorded, upcoming and live lists, read from the JSON keys of
 * the same names. Any list whose key is absent stays null, so callers check each list before
 * iterating it.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveUpcomingRecordedModel {

    @SerializedName("recorded")
    private List<LiveVideoModel> recorded;

    @SerializedName("upcoming")
    private List<LiveVideoModel> upcoming;

    @SerializedName("live")
    private List<LiveVideoModel> live;

    public LiveUpcomingRecordedModel() {
    }

    public void setRecorded(List<LiveVideoModel> recorded) {
        this.recorded = recorded;
    }

    /**
     * Returns the list object held by this model, so a caller that adds or removes items changes
     * this model as well.
     */
    public List<LiveVideoModel> getRecorded() {
        return recorded;
    }

    public void setUpcoming(List<LiveVideoModel> upcoming) {
        this.upcoming = upcoming;
    }

    public List<LiveVideoModel> getUpcoming() {
        return upcoming;
    }

    public void setLive(List<LiveVideoModel> live) {
        this.live = live;
    }

    public List<LiveVideoModel> getLive() {
        return live;
    }

    @Override
    public String toString() {
        // The printed label is Data, not the class name. Each list is wrapped in quotes and
        // rendered through its own toString.
        return "Data{" +
                "recorded = '" + recorded + '\'' +
                ",upcoming = '" + upcoming + '\'' +
                ",live = '" + live + '\'' +
                "}";
    }
}
