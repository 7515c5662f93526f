/*
 * Gson-mapped holder that splits LiveVideoModel entries into an "upcoming" list and a "live" list.
 * Either list stays null when its key is missing from the JSON, so either getter can return null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpcomingLiveModel {

    @SerializedName("upcoming")
    @Expose
    private List<LiveVideoModel> upcoming = null;
    @SerializedName("live")
    @Expose
    private List<LiveVideoModel> live = null;

    /**
     * Gson uses this no-arg constructor to create the object before it sets the fields.
     */
    public UpcomingLiveModel() {
    }

    /**
     * Stores the given list references directly, without copying them.
     */
    public UpcomingLiveModel(List<LiveVideoModel> upcoming, List<LiveVideoModel> live) {
        super();
        this.upcoming = upcoming;
        this.live = live;
    }

    public List<LiveVideoModel> getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(List<LiveVideoModel> upcoming) {
        this.upcoming = upcoming;
    }

    public List<LiveVideoModel> getLive() {
        return live;
    }

    public void setLive(List<LiveVideoModel> live) {
        this.live = live;
    }

    
}
