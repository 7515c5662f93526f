package com.tornevo.core.listener;

import com.tornevo.core.model.QualityResponseDataItem;

import java.util.List;

/**
 * The interface Live streaming listener.
 */
public interface LiveStreamingListener {
    /**
     * Sets quality.
     *
     * @param videos the videos
     */
    void setQuality(List<QualityResponseDataItem> videos);

    /**
     * Is live.
     *
     * @param response the response
     */
    void isLive(String response);
}
