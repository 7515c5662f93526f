package com.tornevo.core.listener;

import com.tornevo.core.model.LiveVideoModel;

import java.util.List;

/**
 * The interface Time table video listener.
 */
public interface TimeTableVideoListener extends CommonListener {
    /**
     * Sets view.
     *
     * @param liveVideoModelList the time table videos
     */
    void setView(List<LiveVideoModel> liveVideoModelList);
}
