package com.tornevo.core.listener;

import com.tornevo.core.model.UpcomingLiveModel;

/**
 * The interface Live upcoming listener.
 */
public interface LiveUpcomingListener {
    /**
     * Sets live model.
     *
     * @param classes the classes
     */
    void setLiveModel(UpcomingLiveModel classes);

    /**
     * No data.
     *
     * @param status the status
     */
    void noData(boolean status);
}
