package com.tornevo.core.listener;

import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.Progressive;

import java.util.List;

/**
 * The interface Vimeo listener.
 */
public interface VimeoListener extends CommonListener {
    /**
     * Fetches vimeo urls.
     *
     * @param allRecordModel the record
     */
    void fetchVimeoUrls(AllRecordModel allRecordModel);

    /**
     * Sets video links.
     *
     * @param allRecordModel  the record
     * @param progressiveList the progressive links
     */
    void setVideoLinks(AllRecordModel allRecordModel, List<Progressive> progressiveList);
}
