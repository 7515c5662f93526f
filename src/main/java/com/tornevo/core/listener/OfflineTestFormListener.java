package com.tornevo.core.listener;

/**
 * The interface Offline test form listener.
 */
public interface OfflineTestFormListener extends CommonListener {
    /**
     * Posted successfully.
     */
    void postedSuccessfully();
}
