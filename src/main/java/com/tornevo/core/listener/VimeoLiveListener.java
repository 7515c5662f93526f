package com.tornevo.core.listener;

import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.model.Request;

/**
 * The interface Vimeo live listener.
 */
public interface VimeoLiveListener extends CommonListener {
    /**
     * Sets video links.
     *
     * @param liveVideoModel the live video
     * @param request        the vimeo request
     */
    void setVideoLinks(LiveVideoModel liveVideoModel, Request request);
}
