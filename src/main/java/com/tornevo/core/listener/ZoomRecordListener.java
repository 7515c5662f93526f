package com.tornevo.core.listener;

import com.tornevo.core.model.ZoomRecordModel;

import java.util.List;

/**
 * The interface Zoom record listener.
 */
public interface ZoomRecordListener extends CommonListener {
    /**
     * Sets view.
     *
     * @param zoomRecordModelList the zoom recordings
     */
    void setView(List<ZoomRecordModel> zoomRecordModelList);

    /**
     * Fetches the Zoom classes again.
     */
    void refresh();
}
