package com.tornevo.core.listener;

import com.tornevo.core.model.FreeClassModel;
import com.tornevo.core.model.Request;

/**
 * The interface Vimeo free live listener.
 */
public interface VimeoFreeLiveListener extends CommonListener {
    /**
     * Sets video links.
     *
     * @param freeClassModel the free class
     * @param request        the vimeo request
     */
    void setVideoLinks(FreeClassModel freeClassModel, Request request);
}
