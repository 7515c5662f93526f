package com.tornevo.core.listener;

import com.tornevo.core.model.YoutubeDataApiModel;

/**
 * The interface Youtube channel listener.
 */
public interface YoutubeChannelListener {
    /**
     * Sets data.
     *
     * @param youtubeDataApiModel the youtube data api model
     */
    void setData(YoutubeDataApiModel youtubeDataApiModel);
}
