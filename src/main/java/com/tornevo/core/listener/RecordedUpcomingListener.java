package com.tornevo.core.listener;

import com.tornevo.core.model.RecordedUpcomingDataModel;

/**
 * The interface Recorded upcoming listener.
 */
public interface RecordedUpcomingListener {

    /**
     * Sets data.
     *
     * @param dataModel the data model
     */
    void setData(RecordedUpcomingDataModel dataModel);

    /**
     * Loading data.
     *
     * @param status the status
     */
    void loadingData(boolean status);

    /**
     * No data.
     *
     * @param status the status
     */
    void noData(boolean status);
}
