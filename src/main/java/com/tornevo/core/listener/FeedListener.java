package com.tornevo.core.listener;

import com.tornevo.core.model.FeedDataModel;

import java.util.List;

/**
 * The interface Feed listener.
 */
public interface FeedListener extends CommonListener {
    /**
     * Sets view.
     *
     * @param feedList the feed items
     */
    void setView(List<FeedDataModel> feedList);
}
