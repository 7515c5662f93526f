package com.tornevo.core.listener;

import com.tornevo.core.model.AllRecordYoutubeClassModel;
import com.tornevo.core.model.Progressive;

import java.util.List;

/**
 * The interface Vimeo free record listener.
 */
public interface VimeoFreeRecordListener extends CommonListener {
    /**
     * Sets video links.
     *
     * @param model           the record
     * @param progressiveList the progressive links
     */
    void setVideoLinks(AllRecordYoutubeClassModel model, List<Progressive> progressiveList);
}
