package com.tornevo.core.listener;

import com.tornevo.core.model.ProfileData;

/**
 * The interface User profile listener.
 */
public interface UserProfileListener {
    /**
     * Sets profile.
     *
     * @param profileData the profile
     */
    void setProfile(ProfileData profileData);

    /**
     * No data (offline, failure or empty response).
     */
    void noData();
}
