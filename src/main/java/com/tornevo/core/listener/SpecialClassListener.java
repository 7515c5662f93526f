package com.tornevo.core.listener;

import com.tornevo.core.model.LiveUpcomingRecordedModel;
import com.tornevo.core.model.UpcomingLiveModel;

/**
 * The interface Special class listener.
 */
public interface SpecialClassListener {
    /**
     * Get special classes.
     *
     * @param classes the classes
     */
    void getSpecialClasses(UpcomingLiveModel classes);

    /**
     * Get special recorded classes.
     *
     * @param classes the classes
     */
    void getSpecialRecordedClasses(LiveUpcomingRecordedModel classes);

    /**
     * Loading data.
     *
     * @param b the b
     */
    void loadingData(boolean b);
}
