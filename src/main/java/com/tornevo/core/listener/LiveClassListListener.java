package com.tornevo.core.listener;

import com.tornevo.core.model.ModelLiveClassesData;

import java.util.ArrayList;

/**
 * The interface Live class list listener.
 */
public interface LiveClassListListener {
    /**
     * Sets live videos.
     *
     * @param liveClasses the live classes
     */
    void setLiveVideos(ArrayList<ModelLiveClassesData> liveClasses);

    /**
     * Sets layout for no connection.
     */
    void setLayoutForNoConnection();

    /**
     * Sets section.
     *
     * @param list     the list
     * @param position the position
     */
    void setSection(ArrayList<String> list,int position);
}
