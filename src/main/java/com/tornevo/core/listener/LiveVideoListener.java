/*
 * Callback interface through which a chosen live class is handed to whatever implements it.
 */
package com.tornevo.core.listener;

import com.tornevo.core.model.LiveVideoModel;

/**
 * Told which live class a timetable row opens (TimeTableAdapter), before the player starts.
 */
public interface LiveVideoListener {
    void setSelectedLiveVideoModel(LiveVideoModel liveVideoModel);
}
