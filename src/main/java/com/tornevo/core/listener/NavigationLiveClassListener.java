/*
 * Delivers live-class items, reports loading start or end, and signals a no-connection layout.
 */
package com.tornevo.core.listener;

import com.tornevo.core.model.NavigationLiveClassDataModel;

import java.util.List;

public interface NavigationLiveClassListener {
    void setLiveVideos(List<NavigationLiveClassDataModel>liveVideos);
    void loadingData(boolean loading);
    void setLayoutForNoConnection();


}
